/*
 * Builds the personal-center header and routes each row tap to its page. Login state is read from
 * Constants.userId at every step, so the header, the user request and the click routing all follow
 * whatever that field holds at the time. showUserInfo draws the header from the cached Constants
 * name and avatar. requestUserInfo then fetches the full user record, which parseUserInfo stores
 * in userBean and writes back into that cache. EventBus registration starts in createView and ends
 * in onDestroyView, and both the response callback and the event handler skip work once the views
 * are unbound.
 */
package pridera.pridera.Fragment.Main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.MePage.ArticleCollectionActivity;
import pridera.pridera.Activity.MePage.AssociatorActivity;
import pridera.pridera.Activity.MePage.HideImageActivity;
import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Activity.MePage.MeAccountActivity;
import pridera.pridera.Activity.MePage.MeCouponsActivity;
import pridera.pridera.Activity.MePage.MeCourseActivity;
import pridera.pridera.Activity.MePage.MeMessageActivity;
import pridera.pridera.Activity.MePage.MeModifyActivity;
import pridera.pridera.Activity.MePage.MyCollectionActivity;
import pridera.pridera.Activity.MePage.MyOrderActivity;
import pridera.pridera.Activity.MePage.SystemSetActivity;
import pridera.pridera.BaiJiaYun.Download.DownloadActivity;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.LoginPageEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "我的"页：头像、昵称和个人中心的入口。
 * Logged out (Constants.userId == 0) it shows the login button, and every row that needs a
 * user sends the user to LoginPageActivity instead. Logged in it shows the cached name and avatar,
 * then loads the user record that HideImageActivity ("个人信息") edits. It refreshes when a
 * "Login" (login, registration, binding, messages read) or "Hide" (avatar or profile changed)
 * MessageEvent arrives.
 */
public class MeFragment extends BaseFragment {

    /**
     * Base for the user request and for avatar paths that the server sends without a scheme.
     */
    private static final String HOST = "https://www.portal.example";

    Unbinder unbinder;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_lever_1)
    TextView tvLever1;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.rl_me_course)
    RelativeLayout rlMeCourse;
    @BindView(R.id.iv_me_download)
    ImageView ivMeDownload;
    @BindView(R.id.rl_me_order)
    RelativeLayout rlMeOrder;
    @BindView(R.id.rl_me_vip)
    RelativeLayout rlMeVip;
    @BindView(R.id.rl_me_coupons)
    RelativeLayout rlMeCoupons;
    @BindView(R.id.rl_me_card)
    RelativeLayout rlMeCard;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.rl_me_live)
    RelativeLayout rlMeLive;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.iv_prompt_message)
    ImageView ivPromptMessage;
    @BindView(R.id.tv_me_personal_center)
    TextView tvMePersonalCenter;
    @BindView(R.id.rl_me_modify)
    RelativeLayout rlMeModify;

    /**
     * 当前用户的资料，传给个人信息页；未登录或还没加载到时为 null
     */
    private LoginPageEntity.EntityBean.UserBean userBean;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.mepage, null);
        unbinder = ButterKnife.bind(this, view);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("我的");
        // The guard avoids the exception EventBus throws when one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        showUserInfo();
    }

    /**
     * 按登录状态显示头部
     */
    private void showUserInfo() {
        // A userId of 0 means logged out. userBean is cleared too, so after a logout and a new
        // login the profile entry waits for the new user's record instead of showing the old one.
        if (Constants.userId == 0) {
            //未登录
            userBean = null;
            btLogin.setVisibility(View.VISIBLE);
            tvMeName.setVisibility(View.GONE);
            tvLever1.setVisibility(View.GONE);
            ivHead.setImageResource(R.drawable.me_head);
        } else {
            btLogin.setVisibility(View.GONE);
            tvMeName.setVisibility(View.VISIBLE);
            tvLever1.setVisibility(View.VISIBLE);
            // The cached name and avatar appear at once; the request below may replace them when
            // its reply arrives.
            showNameAndAvatar(Constants.displayName, Constants.avatarPath);
            requestUserInfo();
        }
    }

    private void showNameAndAvatar(String name, String picImg) {
        tvMeName.setText(TextUtils.isEmpty(name) ? "" : name);
        if (TextUtils.isEmpty(picImg)) {
            ivHead.setImageResource(R.drawable.me_head);
        } else {
            // Relative paths get the host prepended, e.g. "/upload/a.jpg" becomes HOST +
            // "/upload/a.jpg". Anything starting with "http", including "https", is used
            // unchanged.
            String url = picImg.startsWith("http") ? picImg : HOST + picImg;
            // The default head image covers both loading and a failed load, so a slow or broken
            // address still shows the default head.
            Glide.with(context).load(url).placeholder(R.drawable.me_head).error(R.drawable.me_head).into(ivHead);
        }
    }

    /**
     * 加载当前用户的资料（昵称、头像、用户名、邮箱、手机）
     */
    private void requestUserInfo() {
        // The id is captured now so the reply can be matched against the user who asked for it.
        final int userId = Constants.userId;
        OkHttpUtils
                .post()
                .url(HOST + "/webapp/user/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure only logs; the header keeps the cached name and avatar, and
                        // userBean stays as it was.
                        Log.e("TAG", "个人资料联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 期间退出页面或换了用户就不再显示
                        if (tvMeName == null || userId != Constants.userId) {
                            return;
                        }
                        parseUserInfo(response);
                    }
                });
    }

    private void parseUserInfo(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws JSONException when "success" is missing, which lands in the catch
            // and leaves the header untouched.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                LoginPageEntity entity = new Gson().fromJson(response, LoginPageEntity.class);
                if (entity.getEntity() != null && entity.getEntity().getUser() != null) {
                    userBean = entity.getEntity().getUser();
                    // Only non-empty values overwrite the shared cache, so a reply with a blank
                    // name or avatar keeps the ones already cached.
                    if (!TextUtils.isEmpty(userBean.getDisplayName())) {
                        Constants.displayName = userBean.getDisplayName();
                    }
                    if (!TextUtils.isEmpty(userBean.getPicImg())) {
                        Constants.avatarPath = userBean.getPicImg();
                    }
                    showNameAndAvatar(Constants.displayName, Constants.avatarPath);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录、注册、绑定、看过消息（"Login"）或修改了头像资料（"Hide"）后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other event types are ignored; the null check skips a redraw after the views are
        // unbound.
        if (TextUtils.equals(event.type, "Login") || TextUtils.equals(event.type, "Hide")) {
            if (tvMeName != null) {
                showUserInfo();
            }
        }
    }

    public void onViewClicked(View view) {
        // Each case sets the target class on this one intent; a case that returns instead leaves
        // the click without navigation.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_login://登录
                intent.setClass(context, LoginPageActivity.class);
                break;
            case R.id.rl_me_downble://我的下载（本地，不用登录）
                intent.setClass(context, DownloadActivity.class);
                break;
            case R.id.rl_me_system_set://系统设置
                intent.setClass(context, SystemSetActivity.class);
                break;
            case R.id.rl_me_card:
                // 学习卡：没有对应的页面
                return;
            default:
                // Every id not listed above needs a login; while logged out, the tap opens the
                // login page whatever row it was.
                if (Constants.userId == 0) {
                    //其他入口都要先登录
                    intent.setClass(context, LoginPageActivity.class);
                    break;
                }
                // When logged in, the id is mapped to a page. False means there is no page for it
                // or the profile is not loaded yet, so nothing starts.
                if (!setUserTarget(view.getId(), intent)) {
                    return;
                }
                break;
        }
        // Reached only when a case set a class, since every path without one returns first.
        context.startActivity(intent);
    }

    /**
     * 已登录时各入口对应的页面；返回 false 表示不跳转
     */
    private boolean setUserTarget(int viewId, Intent intent) {
        switch (viewId) {
            case R.id.iv_head:
            case R.id.rl_me_personal_set://个人信息
                // The profile page receives userBean itself, so it can't open before
                // requestUserInfo's reply has been parsed.
                if (userBean == null) {
                    // 资料还没加载到，再请求一次
                    Utils.showToast(context, "正在获取个人信息，请稍后再试");
                    requestUserInfo();
                    return false;
                }
                intent.setClass(context, HideImageActivity.class);
                intent.putExtra("hideImage", userBean);
                return true;
            case R.id.rl_me_course://我的课程
                intent.setClass(context, MeCourseActivity.class);
                // The course and live rows open the same page and differ only by the "mecourse"
                // extra, 1 here and 2 below.
                intent.putExtra("mecourse", 1);
                return true;
            case R.id.rl_me_live://我的直播
                intent.setClass(context, MeCourseActivity.class);
                intent.putExtra("mecourse", 2);
                return true;
            case R.id.rl_me_order://我的订单
                intent.setClass(context, MyOrderActivity.class);
                return true;
            case R.id.rl_me_vip://开通会员
                intent.setClass(context, AssociatorActivity.class);
                return true;
            case R.id.rl_me_coupons://优惠券
                intent.setClass(context, MeCouponsActivity.class);
                return true;
            case R.id.rl_me_modify://我的申论
                intent.setClass(context, MeModifyActivity.class);
                return true;
            case R.id.rl_me_collection://我的收藏（课程）
                intent.setClass(context, MyCollectionActivity.class);
                return true;
            case R.id.rl_article_collection://收藏的帖子
                intent.setClass(context, ArticleCollectionActivity.class);
                return true;
            case R.id.rl_me_account://个人账户
                intent.setClass(context, MeAccountActivity.class);
                return true;
            case R.id.iv_news:
            // The news icon and the message row lead to the same page.
            case R.id.rl_me_message://系统消息
                intent.setClass(context, MeMessageActivity.class);
                return true;
        }
        // Unknown ids fall through to false, so a new clickable row does nothing until a case is
        // added here.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before unbinding, so no event is delivered to this fragment after its views
        // are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        // Nulled so the old Unbinder is not kept after the view is destroyed.
        unbinder = null;
    }
}
