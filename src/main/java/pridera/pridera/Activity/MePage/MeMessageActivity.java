/*
 * Shows a paged list of letters from the web service, with pull-to-refresh, load-more and per-row
 * delete. onCreate binds the views and calls reload for page 1. Each response goes through
 * handleResponse, which parses the body with Gson and passes the page to applyRefreshState. There
 * refreshState picks whether to build the adapter, replace its rows or append to them: 78 for the
 * first load, 89 after a pull, 90 after a load-more. currentPage and page are shared between the
 * load-more check and the request URL. The adapter shows each letter and, after a confirmation
 * popup, asks the server to delete it before removing the row.
 */
package pridera.pridera.Activity.MePage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Entity.MeMessageEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.PopupWindowUtils;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MeMessageActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_me_message)
    PullableListView lvMeMessage;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    /**
     * Rows of the latest successful response only; each success replaces it, so it never holds
     * more than one page.
     */
    private List<MeMessageEntity.EntityBean.QueryLetterListBean> letters;
    /**
     * Paging data from the latest successful response; while it is null, load-more ends with
     * NO_MORE and sends no request.
     */
    private MeMessageEntity.EntityBean.PageBean page;
    /**
     * Selects the branch in applyRefreshState and finishLoading. It stays 78 until the first pull
     * or load-more, and it is not reset after a request, so any later response is handled in the
     * mode of the last gesture.
     */
    private int refreshState = 78;
    /**
     * 1-based page index sent as currentPage. It moves forward only in onLoadMore, steps back when
     * that request fails, and goes back to 1 in reload() and in mode 89.
     */
    private int currentPage = 1;
    /**
     * Stays null until a successful response carries at least one row.
     */
    public MeMessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_message);
        // Must run before the bound views are touched below or in the request callbacks.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统消息");
        // The first response is handled with refreshState still 78, so it builds the adapter
        // rather than appending.
        reload();
        initRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a MessageEvent with a login URL and a tag to the default EventBus, where any
        // subscriber for that event type receives it.
        EventBus.getDefault().post(new MessageEvent("https://www.service.example/webapp/login?", "Login"));
        Log.e("TAG", "onDestroy===");
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The right-hand text is bound to this handler but its click does nothing.
                break;
        }
    }

    // 初始化刷新
    private void initRefresh() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Mode 89 makes the coming response replace the adapter's rows instead of adding
                // to them.
                refreshState = 89;
                reload();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshState = 90;
                // Example: with totalPageSize 3, pages 2 and 3 are fetched in turn; at currentPage
                // 3 the gesture ends with NO_MORE and no request. currentPage is raised before the
                // request so the URL names the next page.
                if (page != null && currentPage < page.getTotalPageSize()) {
                    currentPage += 1;
                    // Same URL shape as reload, with pageSize fixed at 10.
                    String url = "https://www.service.example/webapp/letter?userId=" + Constants.userId + "&currentPage=" + currentPage + "&pageSize=10";
                    requestLetters(url);
                } else {
                    refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                }
            }
        });
    }

    // 联网请求
    private void requestLetters(String url) {
        // userId and the paging values travel in the URL; only the token and its time are sent as
        // form parameters.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure a log is written and the refresh/load-more indicator is
                        // finished.
                        Log.e("TAG", "我的课程联网失败==" + e);
                        finishLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response);
                    }
                });
    }

    // 处理联网
    private void handleResponse(String response) {
        // message and success are read before the Gson parse. A body without either key throws
        // JSONException, which ends the indicator and shows a short notice.
        try {
            // A body that is not JSON also throws here and takes the JSONException path.
            JSONObject jbsonObject = new JSONObject(response);
            String message = jbsonObject.getString("message");
            boolean success = jbsonObject.getBoolean("success");
            if (success) {
                // The body is parsed a second time, now into the entity, once success is known to
                // be true.
                MeMessageEntity meMessageEntity = new Gson().fromJson(response, MeMessageEntity.class);
                letters = meMessageEntity.getEntity().getQueryLetterList();
                page = meMessageEntity.getEntity().getPage();
                // The page is applied in the mode of the gesture that started the request.
                applyRefreshState(refreshState);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishLoading();
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 刷新
    public void reload() {
        // Always starts again from page 1 with the current Constants.userId.
        currentPage = 1;
        String url = "https://www.service.example/webapp/letter?userId=" + Constants.userId + "&currentPage=" + currentPage + "&pageSize=10";
        requestLetters(url);
    }

    // 结束刷新
    private void finishLoading() {
        // A failed load-more gives back its page so the same page is asked for next time.
        if (refreshState == 90) {
            // Example: a load-more raised currentPage from 1 to 2 and then failed; it drops back
            // to 1, so the next load-more asks for page 2 again.
            currentPage -= 1;
            refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            // Modes 78 and 89 both started from the pull-down indicator, so that indicator is the
            // one closed.
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    // 刷新状态
    public void applyRefreshState(int state) {
        // Every branch closes the indicator with SUCCEED, even when the page has no rows.
        switch (state) {
            case 78:
                // An empty first page leaves the list with no adapter at all.
                if (letters != null && letters.size() > 0) {
                    messageAdapter = new MeMessageAdapter(this, letters);
                    lvMeMessage.setAdapter(messageAdapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 89:
                // Matches the page 1 that reload asked for, so a later load-more goes on from page
                // 2.
                currentPage = 1;
                if (letters != null && letters.size() > 0) {
                    if (messageAdapter == null) {
                        messageAdapter = new MeMessageAdapter(this, letters);
                        lvMeMessage.setAdapter(messageAdapter);
                    } else {
                        // Clearing and then adding keeps the adapter's own list object and only
                        // swaps its contents.
                        messageAdapter.clear();
                        messageAdapter.addLetters(letters);
                    }
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 90:
                if (letters != null && letters.size() > 0) {
                    // Appends the new page below the rows already shown; this needs an adapter
                    // built by an earlier response.
                    messageAdapter.addLetters(letters);
                }
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }
    }

    // 我的消息适配器
    public class MeMessageAdapter extends BaseAdapter {
        private Context context;
        /**
         * The list passed in at construction, held as is; clear, addLetters and a successful
         * delete all change this object directly.
         */
        private List<MeMessageEntity.EntityBean.QueryLetterListBean> letters;
        /**
         * Set on every showDeletePopup call, so these refer to the popup opened last.
         */
        private PopupWindow popupWindow;
        private Button confirmButton;
        private TextView popupTitle, popupPrompt;
        private Button cancelButton;
        private View popupView;

        public MeMessageAdapter(Context context, List<MeMessageEntity.EntityBean.QueryLetterListBean> letters) {
            this.context = context;
            this.letters = letters;
        }

        // 弹出删除消息的确认框
        private void showDeletePopup(int letterId, int position) {
            // Inflated with no parent, so each call gets a fresh view tree.
            popupView = LayoutInflater.from(MeMessageActivity.this)
                    .inflate(R.layout.exit_login_papawin, null);
            // The last argument makes the popup focusable, so it takes key and touch input while
            // shown.
            popupWindow = new PopupWindow(popupView,
                    android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //设置PopupWindow的View
            popupWindow.setContentView(popupView);
            //显示PopupWindow
            boolean show = true;
            new PopupWindowUtils().showPopupWindow(MeMessageActivity.this, popupWindow, show);
            // Must come after popupView is assigned, because bindPopup looks up the buttons inside
            // it.
            bindPopup(letterId, position);
            View customView = LayoutInflater.from(MeMessageActivity.this)
                    .inflate(R.layout.activity_hide_image, null);
            // Centered on the screen with no offset.
            popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
        }

        //绑定pupopwindow每一控件
        private void bindPopup(final int letterId, final int position) {
            popupTitle = (TextView) popupView.findViewById(R.id.tv_tilte_papa);
            popupPrompt = (TextView) popupView.findViewById(R.id.tv_prompt);
            popupTitle.setText("删除消息");
            popupPrompt.setText("确定删除");
            cancelButton = (Button) popupView.findViewById(R.id.bt_login_cancel);
            confirmButton = (Button) popupView.findViewById(R.id.bt_login_determine);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Confirm does not close the popup itself; the delete response does that.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteLetter(letterId, position);
                }
            });
        }

        // 删除消息
        private void deleteLetter(final int letterId, final int position) {
            // Any response closes the popup; the row at position is removed only on success.
            // On a network error the popup stays open and the row stays.
            OkHttpUtils
                    .post()
                    .url("https://www.service.example/webapp/delLetterInbox?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTokenTime())
                    .addParams("userId", String.valueOf(Constants.userId))
                    .addParams("id", String.valueOf(letterId))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "删除个人信息失败==" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            popupWindow.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getBoolean("success")) {
                                    // position is an int, so this is List.remove(int) and removes
                                    // by index, using the index the row had when its listener was
                                    // set.
                                    letters.remove(position);
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        // 清除一遍
        public void clear() {
            // Empties the shared list in place and redraws at once, so the list shows no rows
            // until new ones are added.
            letters.clear();
            notifyDataSetChanged();
        }

        // 添加letters
        public void addLetters(List<MeMessageEntity.EntityBean.QueryLetterListBean> letters) {
            // Null or empty input adds nothing and skips the redraw.
            if (letters != null && letters.size() > 0) {
                this.letters.addAll(letters);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return letters == null ? 0 : letters.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A row view is inflated only when there is no recycled one; its holder is made once,
            // kept in the tag and reused on later binds.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_me_message, null);
                convertView.setTag(new MeMessageHolder(convertView));
            }

            MeMessageHolder holder = (MeMessageHolder) convertView.getTag();
            holder.tvMeTime.setText(letters.get(position).getAddTime());
            // The overload with flags exists from API 24 (N); older versions use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tvMessageContent.setText(Html.fromHtml(letters.get(position).getContent(),Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.tvMessageContent.setText(Html.fromHtml(letters.get(position).getContent()));
            }
            // The listener is replaced on every bind, so a recycled row deletes by its current
            // position.
            holder.rlFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The letter id is read at click time from the adapter's list.
                    showDeletePopup(letters.get(position).getId(), position);
                }
            });
            return convertView;
        }

        //优化viewholder
        class MeMessageHolder {
            @BindView(R.id.tv_me_time)
            TextView tvMeTime;
            @BindView(R.id.iv_new)
            ImageView ivNew;
            @BindView(R.id.iv_prompt)
            ImageView ivPrompt;
            @BindView(R.id.tv_mssage_title)
            TextView tvMssageTitle;
            @BindView(R.id.tv_message_content)
            TextView tvMessageContent;
            @BindView(R.id.rl_flag)
            RelativeLayout rlFlag;

            MeMessageHolder(View view) {
                // Fills the six fields from the row view.
                ButterKnife.bind(this, view);
            }
        }
    }
}
