/*
 * Membership screen: it shows the cached user name and avatar, then sends one POST for membership
 * data. That data fills a summary line and two lists, one built from the opened member list with
 * flag 0 and one from the not-opened list with flag 1. The right title button opens RecordActivity
 * and back finishes the screen. The Unbinder returned by ButterKnife.bind is kept and released in
 * onDestroy.
 */
package pridera.pridera.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Adapter.AssociatorAdapter;
import pridera.pridera.Entity.MyAssociatorEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.CircleImageView;
import pridera.pridera.View.MyScrollView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociatorActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;
    @BindView(R.id.tv_name_associator)
    TextView tvNameAssociator;
    /**
     * Held so onDestroy can release the bindings; after that, every bound view field is null.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_associator)
    CircleImageView ivAssociator;
    @BindView(R.id.lv_asociator)
    ListView lvAsociator;
    @BindView(R.id.lv_no_asociator)
    ListView lvNoAsociator;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * One Intent is reused for every record click; its class is set again each time.
     */
    private Intent recordIntent = new Intent();
    /**
     * Set by the last successful response and used to fill both lists.
     */
    private MyAssociatorEntity.EntityBean memberEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associator);
        unbinder = ButterKnife.bind(this);
        scrollView.smoothScrollBy(0,0);
        initViews();

        // Sent after initViews, so the title bar and profile views are already set up when the
        // response arrives.
        loadAssociatorInfo();
    }

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("开通会员");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("开通记录");

        String userName = CacheUtils.getString2(this, "https://www.exam-portal.example/webapp/login?&account=&password=NAME");
        // Two cached strings are read; the image value is appended to the site base before Glide
        // loads it.
        String userImage = CacheUtils.getString2(this, "https://www.exam-portal.example/webapp/login?&account=&password=NAMEIMG");
        Glide.with(this).load("https://www.portal.example" +  userImage).into(ivAssociator);
        tvNameAssociator.setText(userName);
    }

    // 获取会员类型和开通记录
    private void loadAssociatorInfo() {
        OkHttpUtils
                .post()
                .url("https://www.portal.example/webapp/user/associator?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error is only logged, so the lists stay empty.
                        Log.e("TAG", "获取会员类型和开通记录联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "我的会员==" + response);
                        // unbind in onDestroy nulls the view fields, so a null here means the
                        // screen is gone and the response is ignored.
                        if (tvTimeName == null) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            // Read before success is checked; a response without "message" throws
                            // JSONException and nothing is shown.
                            String message = jsonObject.getString("message");
                            if (success) {
                                Gson gson = new Gson();
                                MyAssociatorEntity entity = gson.fromJson(response, MyAssociatorEntity.class);
                                memberEntity = entity.getEntity();
                                tvTimeName.setText(memberEntity.getMemberShowInfo());
                                // Both adapters get the same show info; the third argument is the
                                // only thing that tells the opened list (0) from the not-opened
                                // list (1).
                                AssociatorAdapter adapter = new AssociatorAdapter(AssociatorActivity.this,  memberEntity.getOpenedMemberList(), 0, memberEntity.getMemberShowInfo());
                                lvAsociator.setAdapter(adapter);
                                AssociatorAdapter adapter2 = new AssociatorAdapter(AssociatorActivity.this,  memberEntity.getNoOpenedMemberList(), 1, memberEntity.getMemberShowInfo());
                                lvNoAsociator.setAdapter(adapter2);
                            } else {
                                // On failure the server's message is shown as a toast.
                                Utils.showToast(AssociatorActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; any callback after this sees null views and returns at the
        // null check.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // setClass must be called before each start because the Intent is a shared field.
                recordIntent.setClass(this, RecordActivity.class);
                startActivity(recordIntent);
                break;
        }
    }

}
