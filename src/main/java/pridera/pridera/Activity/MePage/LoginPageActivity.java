/*
 * Sign-in screen offering account-and-password login plus QQ, WeChat and Weibo sign-in through
 * ShareSDK. Password login posts the credentials with the app token. On success,
 * handleLoginResponse copies the user into the static Constants fields, writes it through
 * CacheUtils, posts a Login event on the default EventBus and closes the screen. Third-party
 * sign-in shows the progress dialog and lets ShareSDK authorize; onComplete then passes the
 * platform account to thirdPartyLogin, whose server reply either logs a bound user in the same way
 * or sends the user to BundingLoginActivity. The cache keys written here are read back in onCreate
 * to prefill the account field and the avatar.
 */
package pridera.pridera.Activity.MePage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Entity.LoginEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlatformActionListener so each platform object set up in onViewClicked reports its
 * result back to onComplete, onError or onCancel on this activity.
 */
public class LoginPageActivity extends AppCompatActivity implements PlatformActionListener {

    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.ll_weibo)
    LinearLayout llWeibo;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.ll_forget_pwd)
    RelativeLayout LlForgetPwd;
    /**
     * One Intent is shared by every navigation; setClass only changes the destination, so extras
     * added in thirdPartyLogin remain on it.
     */
    private Intent intent = new Intent();
    private ProgressDialog progressDialog;
    /**
     * Filled by login just before the request is sent; handleLoginResponse later reads account to
     * cache it.
     */
    private String account, password;
    private Platform qqPlatform, wechatPlatform, weiboPlatform;
    /**
     * Written only by handleLoginResponse, from the entity of a successful password login.
     */
    private LoginEntity.EntityBean userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        ButterKnife.bind(this);
        // ShareSDK is initialized here, before any platform lookup in onViewClicked.
        ShareSDK.initSDK(this);

        // One dialog serves every third-party sign-in: it is shown when the flow starts and
        // dismissed by whichever callback ends it; password login does not show it.
        progressDialog = new ProgressDialog(this);


        ///缓存中取数据
        String userName = CacheUtils.getString2(this, "https://www.exam-portal.example/webapp/login?&account=&password=ZH");
        // The key ending in ZH is the one handleLoginResponse fills with the last account used, so
        // a returning user sees it prefilled; an empty or missing value leaves the field as
        // inflated.
        if (!TextUtils.isEmpty(userName)) {
            etUser.setText(userName);
        }

        //取缓存里的头像
        String avatarPath = CacheUtils.getString2(this, "https://www.exam-portal.example/webapp/login?&account=&password=NAMEIMG");
        // The cached value is a relative path, so it is appended to the site's base address; the
        // same drawable serves as placeholder while loading and as fallback on failure.
        if (!TextUtils.isEmpty(avatarPath)) {
            Glide
                    .with(this)
                    .load("https://www.exam-portal.example" + avatarPath)
                    .placeholder(R.drawable.head_img)
                    .error(R.drawable.head_img)
                    .centerCrop()
                    .into(ivHead);
        }
    }

    /**
     * One handler covers all listed views and dispatches on the view id; each case either starts a
     * login flow or opens another screen.
     */
    @OnClick({R.id.bt_login, R.id.tv_registered, R.id.ll_weixin, R.id.ll_qq, R.id.ll_weibo, R.id.ll_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_registered:
                intent.setClass(this, RegisteredActivity.class);
                startActivity(intent);
                // Registration replaces this screen, while forgot-password below opens on top and
                // leaves this screen on the back stack.
                finish();
                break;
            case R.id.ll_qq:
                Utils.showDialog(progressDialog);
                // Each third-party case registers this activity as the listener before starting,
                // so the outcome arrives in onComplete, onError or onCancel.
                qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                qqPlatform.setPlatformActionListener(this);
                qqPlatform.authorize();
                break;
            case R.id.ll_weixin:
                Utils.showDialog(progressDialog);
                wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                wechatPlatform.setPlatformActionListener(this);
                // A still-valid WeChat authorization is removed first, so showUser goes through a
                // fresh sign-in instead of reusing the previous account.
                if (wechatPlatform.isAuthValid()) {
                    wechatPlatform.removeAccount(true);
                }
                wechatPlatform.showUser(null);
                break;
            case R.id.ll_weibo:
                Utils.showDialog(progressDialog);
                weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                weiboPlatform.setPlatformActionListener(this);
                weiboPlatform.SSOSetting(false);
                weiboPlatform.authorize();
                break;
            case R.id.ll_forget_pwd:
                intent.setClass(this, ForgetPwdActivity.class
                );
                startActivity(intent);
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Both inputs are trimmed before they are checked and sent, so leading or trailing spaces
        // never count toward the length rule.
        account = etUser.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Utils.showToast(this, "用户名不能为空");
        } else if (TextUtils.isEmpty(password)) {
            Utils.showToast(this, "密码不能为空");
        } else if (password.length() < 6) {
            Utils.showToast(this, "密码不能少于六位");
        } else {
            // The token and tokenTime from Constants go with every request to the server, both
            // here and in thirdPartyLogin.
            OkHttpUtils.post().url("https://www.exam-portal.example/webapp/login?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTokenTime())
                    .addParams("account", account)
                    .addParams("password", password)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String s, int i) {
                            handleLoginResponse(s);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // A network failure is only logged; no toast appears and the screen
                            // stays open.
                            Log.e("TAG", "登录页面有错误==" + e);
                        }
                    });
        }
    }

    /**
     * Reads the reply twice: JSONObject for message and the success flag, then Gson into
     * LoginEntity only when success is true. message is read before the flag, so a reply without
     * it ends in the catch and nothing is shown.
     */
    private void handleLoginResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                userEntity = new Gson().fromJson(result, LoginEntity.class).getEntity();
                // The static Constants fields hold the session in memory, and isLogin is set only
                // after the user fields; the cached copies below are what onCreate reads on a
                // later visit.
                Constants.userId = userEntity.getUserId();
                Constants.displayName = userEntity.getDisplayName();
                Constants.avatarPath = userEntity.getPicImg();
                Constants.isLogin = true;

                //存储数据到缓存
                CacheUtils.putString2(this, "https://www.exam-portal.example/webapp/login?&account=&password=ID", String.valueOf(userEntity.getUserId()));
                CacheUtils.putString2(this, "https://www.exam-portal.example/webapp/login?&account=&password=NAME", String.valueOf(userEntity.getDisplayName()));
                CacheUtils.putString2(this, "https://www.exam-portal.example/webapp/login?&account=&password=NAMEIMG", String.valueOf(userEntity.getPicImg()));
                CacheUtils.putString2(this, "https://www.exam-portal.example/webapp/login?&account=&password=ZH", account);
                // 发送消息
                EventBus.getDefault().post(new MessageEvent("https://www.gongkaow.com/webapp/login?", "Login"));
                finish();
            } else {
                // On a failed login the server's own message becomes the toast text.
                Utils.showToast(LoginPageActivity.this, message);
            }
        } catch (JSONException e) {
            // A malformed reply is only printed, and the user gets no feedback.
            e.printStackTrace();
        }
    }

    /**
     * 第三方登录 提交信息
     *
     * @param loginValue  第三方用户标识 微信和QQ为unionid 其他为userId
     * @param profileType 登录方式 微信   QQ   微博
     * @param avatar      头像
     * @param name        用户名
     */
    private void thirdPartyLogin(final String name, final String loginValue, String avatar, final String profileType) {
        // Callers pass the arguments in declared order: display name, platform id, avatar, then
        // profile type.
        OkHttpUtils.post().url("https://www.exam-portal.example/webapp/thirdLogin/return?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("loginValue", loginValue)
                .addParams("profileType", profileType)
                .addParams("avator", avatar)
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("TAG", "王五最丑，最烦人===" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            final String message = jsonObject.getString("message");
                            if (success) {
                                LoginEntity loginEntity = new Gson().fromJson(s, LoginEntity.class);

                                // isBinding arrives as text, so it is compared with the string
                                // "false"; any other value takes the bound branch.
                                if (loginEntity.getEntity().getIsBinding().equals("false")) {
                                    // 未绑定，跳转到绑定页面
                                    int userProfileId = loginEntity.getEntity().getUserProfileId();
                                    intent.setClass(LoginPageActivity.this, BundingLoginActivity.class);
                                    intent.putExtra("userProfileId", String.valueOf(userProfileId));
                                    intent.putExtra("name", profileType);
                                    intent.putExtra("userIcon", loginEntity.getEntity().getUserProfileAvatar());
                                    intent.putExtra("userName", name);
                                    startActivity(intent);
                                    // runOnUiThread runs the dismissal at once if already on the
                                    // main thread, otherwise queues it there; finish follows
                                    // without waiting for it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.dismissDialog(progressDialog);
                                        }
                                    });
                                    finish();
                                } else {
                                    //已绑定了的
                                    LoginEntity.EntityBean.UserBean userBean = loginEntity.getEntity().getUser();
                                    Constants.userId = userBean.getUserId();
                                    Constants.displayName = userBean.getDisplayName();
                                    Constants.avatarPath = userBean.getPicImg();
                                    Constants.isLogin = true;
                                    //存储数据到缓存
                                    CacheUtils.putString2(LoginPageActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=ID", String.valueOf(userBean.getUserId()));
                                    CacheUtils.putString2(LoginPageActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=NAME", String.valueOf(userBean.getDisplayName()));
                                    CacheUtils.putString2(LoginPageActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=NAMEIMG", String.valueOf(userBean.getPicImg()));
                                    // 发送消息
                                    EventBus.getDefault().post(new MessageEvent("https://www.gongkaow.com/webapp/login?", "Login"));

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.dismissDialog(progressDialog);
                                        }
                                    });
                                    finish();
                                }
                            } else {
                                // On a failure reply the dialog closes and the server's message is
                                // shown, leaving the screen open for another attempt.
                                Utils.dismissDialog(progressDialog);
                                Utils.showToast(LoginPageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // An unparseable reply closes the dialog and shows a generic failure
                            // toast.
                            e.printStackTrace();
                            Utils.dismissDialog(progressDialog);
                            Utils.showToast(LoginPageActivity.this, "登录失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure only closes the dialog, with no toast.
                        Log.e("TAG", "提交第三方登录信息联网错误=" + e);
                        Utils.dismissDialog(progressDialog);
                    }
                });
    }


    @Override
    public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
        Log.e("TAG", "onComplete: ");
        String name = platform.getName();
        String userName = platform.getDb().getUserName();
        String userId = platform.getDb().getUserId();
        String userIcon = platform.getDb().getUserIcon();
        // 通过unionid来获取数据
        if (TextUtils.equals(name, "QQ") && platform.getDb().getToken() != null) {
            Log.e("TAG", "6666666:=== ");
            // Setting the unionid parameter to 1 asks for the unionid field that is read from the
            // reply below.
            OkHttpUtils.get().url("https://graph.qq.com/oauth2.0/me")
                    .addParams("access_token", platform.getDb().getToken())
                    .addParams("unionid", String.valueOf(1))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String s, int i) {
                            Log.e("TAG", "onResponse: " + s);
                            try {
                                // The reply wraps a JSON object in other text, so only the span
                                // from the first '{' through the first '}' is kept; for example,
                                // callback( {"unionid":"u1"} ); becomes {"unionid":"u1"}.
                                s = s.substring(s.indexOf("{"), s.indexOf("}") + 1);
                                Log.e("TAG", "onResponse: substring===" + s);
                                JSONObject jsonObject = new JSONObject(s);
                                // getString throws JSONException when the key is absent, so a
                                // missing unionid ends in the catch and thirdPartyLogin is not
                                // called.
                                String string = jsonObject.getString("unionid");
                                Log.e("TAG", "onResponse: unionid==" + string);
                                if (string != null) {
                                    Log.e("TAG", "getNetSubmit(userName, unionid, userIcon, name);" + "userName==" + userName + "unionid==" + string);
                                    // name still holds "QQ" here and is sent as the profile type.
                                    thirdPartyLogin(userName, string, userIcon, name);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.e("TAG", "onError: " + e);
                        }
                    });
        } else if (TextUtils.equals(name, "Wechat")) {
            // WeChat always sends the profile type WEIXIN instead of the platform name, with the
            // unionid from the platform record as the id.
            thirdPartyLogin(userName, platform.getDb().get("unionid"), userIcon, "WEIXIN");
        } else {
            Log.e("TAG", "onComplete: " + "userName==" + userName + "userId==" + userId + "platform.getName()" + name);
            thirdPartyLogin(userName, userId, userIcon, name);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The dialog is dismissed through runOnUiThread; a WeChat failure is reported as a missing
        // client, and every other platform gets a generic failure toast.
        Log.e("TAG", "onError: " + throwable.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.dismissDialog(progressDialog);
            }
        });
        if (platform.getName().equals("Wechat")) {
            Utils.showToast(this, "亲，请安装微信客户端");
        } else {
            Utils.showToast(this, "登录失败");
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling the platform sign-in ends the flow: the dialog closes and a cancellation
        // toast is shown.
        Log.e("TAG", "onCancel: ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.dismissDialog(progressDialog);
            }
        });
        Utils.showToast(this, "取消登录");
    }
}
