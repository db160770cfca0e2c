/*
 * Shows the signed-in user's account balance and a paged list of account entries, fetched with one
 * POST per page of ten rows. Every request goes through requestAccounts, and its reply is parsed
 * in parseAccountResponse and applied according to refreshMode. Mode 11 installs a new adapter, 22
 * refills from page 1, and 33 appends the next page. refreshMode and currentPage are shared state:
 * whoever starts a request sets them, and they are read when the reply or failure arrives. Tapping
 * the right-hand title text opens BuyNowActivity with type_pay set to ACCOUNT.
 */
package pridera.pridera.Activity.MePage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.BuyNowActivity;
import pridera.pridera.Entity.MeAccountEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我的账户
 * */
public class MeAccountActivity extends AppCompatActivity
{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.lv_account)
    PullableListView lvAccount;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Created by a non-empty first load, or empty by ensureAdapter; it keeps its own row list
     * across pages.
     */
    private MeAccountAdapter adapter;

    /**
     * Holds only the rows of the most recent reply; the adapter holds the rows accumulated on
     * screen.
     */
    private List<MeAccountEntity.EntityBean.AccListBean> accountList;
    /**
     * Paging info of the latest successful reply; while it is null, load-more ends at once with
     * NO_MORE.
     */
    private MeAccountEntity.EntityBean.PageBean pageBean;

    //当前页数
    private int     currentPage = 1;
    //刷新模式，默认为首次加载
    private int     refreshMode = 11;
    /**
     * One Intent is reused for every tap on the right text; setClass and putExtra overwrite its
     * earlier values.
     */
    private Intent  intent      = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_account);
        // Must precede the view calls below, which use the fields it fills.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("充值");
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人账户");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Runs with refreshMode at its initial 11, so the reply installs a fresh adapter.
        reloadAccounts();           // 第一次请求接口数据
        setupRefresh();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
        EventBus.getDefault().unregister(this);
    }

    //支付返回
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 99)
    public void onEventMainThread(MessageEvent event)
    {
        // "payzf" is the event's type (its second argument); any other type is ignored. The reload
        // is applied as a first load, so page 1 replaces the rows whatever the last gesture was.
        if (event.type.equals("payzf")) {refreshMode = 11; reloadAccounts();}
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                intent.setClass(this, BuyNowActivity.class);
                intent.putExtra("type_pay", "ACCOUNT");
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置刷新控件
     */
    private void setupRefresh()
    {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
            {
                // 下拉刷新
                refreshMode = 22;
                // Pull-down goes through reloadAccounts, which resets currentPage to 1 before
                // sending.
                reloadAccounts();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
            {
                // 上拉加载
                refreshMode = 33;
                // Example: with getTotalPageSize() 3 and currentPage 2, page 3 is requested; at
                // currentPage 3 nothing is sent and the footer shows NO_MORE.
                if (pageBean != null && currentPage < pageBean.getTotalPageSize()) {
                    // Advanced before the reply arrives; finishLoading steps it back on failure,
                    // so the next pull retries the same page.
                    currentPage++;
                    StringBuilder url = new StringBuilder();
                    // userId, page number and page size travel in the query string, while the
                    // token pair is sent as POST parameters.
                    url.append("https://www.service.example/webapp/myAccount?userId=").append(Constants.userId).append("&currentPage=").append(currentPage).append("&pageSize=10");
                    requestAccounts(url.toString());
                } else {
                    refreshView.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestAccounts(String urlInterface)
    {
        OkHttpUtils
                .post()
                .url(urlInterface)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // A failure is logged and ends the loading; no message is shown.
                        Log.e("TAG", "我的账户联网失败==" + e);
                        // unbind in onDestroy sets refreshView to null, so a reply arriving after
                        // the screen is destroyed is dropped here.
                        if (refreshView != null) {
                            finishLoading();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // Same guard as onError, because parsing writes to tvMoney, the list and
                        // refreshView, which are null after unbind.
                        if (refreshView != null) {
                            parseAccountResponse(response);
                        }
                    }
                });
    }

    /**
     * 从头开始加载数据
     */
    private void reloadAccounts()
    {
        // Resetting the page makes later load-more steps count from 1 again.
        currentPage = 1;
        StringBuilder url = new StringBuilder();
        url.append("https://www.service.example/webapp/myAccount?userId=").append(Constants.userId).append("&currentPage=").append(currentPage).append("&pageSize=10");
        requestAccounts(url.toString());
    }

    /**
     * 解析接口数据
     */
    private void parseAccountResponse(String response)
    {
        try {
            JSONObject mainObj = new JSONObject(response);
            String msgInfo = mainObj.getString("message");
            // "message" is read before the success check so it can be toasted on failure. If
            // either key is missing, a JSONException is printed and the loading ends as failed.
            boolean success = mainObj.getBoolean("success");
            if (success) {
                Gson gson = new Gson();
                MeAccountEntity accountEntity = gson.fromJson(response, MeAccountEntity.class);
                // Gson builds the typed entity from the same text that was just checked by hand.
                accountList = accountEntity.getEntity().getAccList();
                pageBean = accountEntity.getEntity().getPage();

                MeAccountEntity.EntityBean.UserAccountBean account = accountEntity.getEntity().getUserAccount();
                tvMoney.setText(String.valueOf(account.getBalance()));      // 显示账户余额

                // 按刷新模式更新列表和刷新控件
                applyRefreshMode(refreshMode);
            } else {
                // Shows the server's message, then ends the refresh or the load as failed under
                // the current mode.
                Utils.showToast(this, msgInfo);
                finishLoading();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishLoading();
        }

    }

    private void finishLoading()
    {
        // Example: a load-more for page 3 fails and currentPage goes back from 3 to 2. Any other
        // mode ends the pull-down indicator with FAIL instead.
        if (refreshMode == 33) {
            currentPage--;
            refreshView.loadMoreFinish(PullToRefreshLayout.FAIL);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    private void ensureAdapter()
    {
        // Gives modes 22 and 33 an empty adapter to fill when no first load has produced one yet.
        if (adapter == null) {
            adapter = new MeAccountAdapter(this, new ArrayList<MeAccountEntity.EntityBean.AccListBean>());
            lvAccount.setAdapter(adapter);
        }
    }

    /**
     * 使用刷新模式
     *
     * @param mode 11 首次加载，22 下拉刷新，33 上拉加载
     */

    public void applyRefreshMode(int mode)
    {
        // Each case ends its own indicator: 11 and 22 finish the pull-down refresh, and 33
        // finishes the load-more footer.
        switch (mode) {
            case 11:
                // An empty first page leaves the list without an adapter, but the refresh still
                // ends with SUCCEED.
                if (accountList != null && accountList.size() > 0) {
                    // The adapter takes accountList itself as its backing list, so later clear and
                    // addAccounts calls change that list object.
                    adapter = new MeAccountAdapter(this, accountList);
                    lvAccount.setAdapter(adapter);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 22:
                currentPage = 1;
                if (accountList != null && accountList.size() > 0) {
                    ensureAdapter();
                    // Clearing first makes the pull-down result replace the rows shown instead of
                    // extending them.
                    adapter.clear();
                    adapter.addAccounts(accountList);
                }
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                break;
            case 33:
                if (accountList != null && accountList.size() > 0) {
                    // New rows are appended after those already shown, and
                    // loadMoreFinish(SUCCEED) ends the load even when the page was empty.
                    ensureAdapter();
                    adapter.addAccounts(accountList);
                }
                refreshView.loadMoreFinish(PullToRefreshLayout.SUCCEED);
                break;
        }
    }

    /**
     * adapter
     */
    public class MeAccountAdapter extends BaseAdapter
    {
        private Context                                  context;
        private List<MeAccountEntity.EntityBean.AccListBean> accounts;

        public MeAccountAdapter(Context context, List<MeAccountEntity.EntityBean.AccListBean> accounts)
        {
            this.context = context;
            // Stored as given, so clear and addAccounts change the caller's list too.
            this.accounts = accounts;
        }

        public void clear()
        {
            // Needs a non-null list; both places in this activity that construct the adapter pass
            // one.
            accounts.clear();
            notifyDataSetChanged();
        }

        public void addAccounts(List<MeAccountEntity.EntityBean.AccListBean> accounts)
        {
            // A null or empty page leaves the rows unchanged and triggers no redraw.
            if (accounts != null && accounts.size() > 0) {
                this.accounts.addAll(accounts);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount()
        {
            return accounts == null ? 0 : accounts.size();
        }

        @Override
        public Object getItem(int i)
        {
            return getItemId(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            AccountHolder accountHolder;
            // Recycled rows carry their holder in the tag, so only new rows are inflated and
            // bound.
            if (view == null) {
                view = View.inflate(context, R.layout.item_account, null);
                accountHolder = new AccountHolder(view);
                view.setTag(accountHolder);
            } else {
                accountHolder = (AccountHolder) view.getTag();
            }

            accountHolder.tvAccountTitle.setText(accounts.get(i).getDescription());
            accountHolder.tvAccountTime.setText(accounts.get(i).getFormateCreateTime());

            double trxAmount = accounts.get(i).getTrxAmount();

            // Positive amounts get a plus sign and color_05, while zero and negative amounts use
            // color_0a and print as they are. Example: 12.5 shows +12.5, -3.0 shows -3.0, and 0.0
            // shows 0.0.
            if (trxAmount > 0) {
                accountHolder.tvAccountMoney.setTextColor(ContextCompat.getColor(context, R.color.color_05));
                accountHolder.tvAccountMoney.setText("+" + String.valueOf(trxAmount));
            } else {
                accountHolder.tvAccountMoney.setTextColor(ContextCompat.getColor(context, R.color.color_0a));
                accountHolder.tvAccountMoney.setText(String.valueOf(trxAmount));
            }
            return view;
        }

        class AccountHolder
        {
            @BindView(R.id.tv_account_title)
            TextView tvAccountTitle;
            @BindView(R.id.tv_account_time)
            TextView tvAccountTime;
            @BindView(R.id.tv_account_money)
            TextView tvAccountMoney;

            AccountHolder(View view)
            {
                // Fills the three TextViews once per inflated row; getView rewrites their text on
                // every call.
                ButterKnife.bind(this, view);
            }
        }
    }
}
