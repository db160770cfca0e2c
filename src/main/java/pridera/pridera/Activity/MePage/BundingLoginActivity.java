/*
 * Lets a user who arrived through a third-party sign-in either link that profile to an existing
 * account or register a new account for it. onCreate reads the profile from the intent extras,
 * shows its avatar, nickname and platform label, and then asynchronously fetches the site's
 * registration switches. Every click goes through onViewClicked. The two tabs flip
 * isOldAccountMode and the visible input rows, the code button requests an SMS code, and the
 * submit button posts either the existing-account or the new-account binding with userProfileId. A
 * successful binding stores the user's id, name and avatar in Constants and the cache, posts a
 * Login event on the default EventBus and closes the screen.
 */
package pridera.pridera.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Entity.LoginEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.TimeCountUtil;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class BundingLoginActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bunding)
    CircleImageView ivBunding;
    @BindView(R.id.tv_name_bunging)
    TextView tvNameBunging;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.tv_old_account)
    TextView tvOldAccount;
    @BindView(R.id.tv_new_account)
    TextView tvNewAccount;
    @BindView(R.id.et_old_account)
    EditText etOldAccount;
    @BindView(R.id.et_new_email)
    EditText etNewEmail;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_bunding)
    EditText etBunding;
    @BindView(R.id.bt_bunding)
    Button btBunding;
    @BindView(R.id.ll_bunding)
    RelativeLayout llBunding;
    @BindView(R.id.bt_bd_registered)
    Button btBdRegistered;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;
    @BindView(R.id.rl_mobile_email)
    RelativeLayout rlMobileEmail;
    @BindView(R.id.et_new_account)
    EditText etNewAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;

    /**
     * Third-party profile id from the intent, sent unchanged as userProfileId with both binding
     * requests.
     */
    private String userProfileId;
    /**
     * Filled from the "name" extra, so it holds the sign-in platform code, not a person's name.
     */
    private String loginPlatform;
    /**
     * Relative avatar path from the intent. It is prefixed with the site address for display and
     * reused as the avatar after an existing-account binding.
     */
    private String userIcon;
    /**
     * Third-party nickname. It is shown in the header and cached as the display name after an
     * existing-account binding.
     */
    private String userName;
    /**
     * Current tab: true, the start value, means submit binds an existing account; false means
     * submit registers a new one. The settings response also reads it to decide whether to apply
     * the switches at once.
     */
    private boolean isOldAccountMode=true;
    /**
     * Registration switches copied from the server, each compared with "ON" or "OFF". They stay
     * null until loadRegisterSettings succeeds, and the new-account tab treats a non-null
     * nameRegister as the sign that they are loaded.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String phoneProving;
    private String mobileRecovery;
    private String emailRecovery;

    /**
     * 显示第三方用户信息
     */
    private void showUserInfo() {
        Log.e("TAG", "userIcon=https://www.app-host.example" + userIcon);
        // A null or empty path skips the image load and leaves ivBunding as the layout draws it.
        if (!TextUtils.isEmpty(userIcon)) {
            // The path is appended straight to the base address with no separator added, so it is
            // expected to start with a slash.
            Glide.with(this)
                    .load("https://www.app-host.example" + userIcon)
                    .into(ivBunding);
        }
        // A null or empty nickname keeps the text set in the layout.
        if (!TextUtils.isEmpty(userName)) {
            tvNameBunging.setText(userName);
        }
        // Only the three listed platform names change the label (LoginPageActivity passes WeChat as
        // "WEIXIN"). Any other value leaves it as laid out.
        if (!TextUtils.isEmpty(loginPlatform)) {
            if (loginPlatform.equals("WEIXIN")) {
                tvLoginName.setText("微信登录");
            }
            if (loginPlatform.equals("QQ")) {
                tvLoginName.setText("QQ登录");
            }
            if (loginPlatform.equals("SinaWeibo")) {
                tvLoginName.setText("微博登录");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bunding_login);
        // Binding has to come before any view access below. showUserInfo and the tab logic would
        // otherwise meet null fields.
        ButterKnife.bind(this);
        // Any extra may be absent, which leaves its field null. showUserInfo checks icon, name and
        // platform for emptiness before using them.
        Intent intent = getIntent();
        userProfileId = intent.getStringExtra("userProfileId");
        loginPlatform = intent.getStringExtra("name");
        userIcon = intent.getStringExtra("userIcon");
        userName = intent.getStringExtra("userName");

        // The shared title bar's back icon and title are hidden by default in this layout's
        // header, so both are shown here. The back icon's click finishes the activity through
        // onViewClicked.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");

        // The profile is drawn at once from the extras. The switches arrive later and only matter
        // for the new-account tab.
        showUserInfo();
        loadRegisterSettings();
    }

    /**根据注册开关显示可以注册的信息*/
    private void applyRegisterSettings() {

        // Callers call this only once the switches are loaded. The username row shows only on an
        // exact "ON", and any other value hides it.
        if (nameRegister.equals("ON")) {
            rlAccount.setVisibility(View.VISIBLE);
        } else {
            rlAccount.setVisibility(View.GONE);
        }

        // Phone and email rows work the other way: they are hidden only on an exact "OFF" and
        // shown for every other value.
        if (phoneRegister.equals("OFF")) {
            Log.e("TAG","这里走没有");
            rlMobile.setVisibility(View.GONE);
        } else {
            rlMobile.setVisibility(View.VISIBLE);

            // The code row follows phoneProving only while phone registration is on. When it is
            // "OFF", llBunding keeps whatever visibility it had, such as the GONE set by the
            // old-account tab.
            if (phoneProving.equals("ON")){
                Log.e("TAG","phoneProving="+phoneProving);
                llBunding.setVisibility(View.VISIBLE);
            }else {
                llBunding.setVisibility(View.GONE);
            }
        }

        if (emailRegister.equals("OFF")) {
            rlEmail.setVisibility(View.GONE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
        }
    }

    /**获取网站注册开关设置**/
    private void loadRegisterSettings() {
        // Posts the token pair with type "registerController" and copies six switch values from
        // the response's entity object. On a network error or success=false the fields keep their
        // previous values, null on first load, so the new-account tab will not apply them.
        OkHttpUtils
                .post()
                .url("https://www.app-host.example/webapp/websiteProfile/info")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "联网获取注册开关联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getBoolean, getString and getJSONObject throw JSONException when a
                            // key is absent. The catch then only prints the trace, and no
                            // visibility changes.
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                JSONObject jsonObject = object.getJSONObject("entity");
                                nameRegister = jsonObject.getString("nameRegister");
                                emailRegister = jsonObject.getString("emailRegister");
                                phoneRegister = jsonObject.getString("phoneRegister");
                                phoneProving= jsonObject.getString("phoneProving");
                                mobileRecovery = jsonObject.getString("mobileRecovery");
                                emailRecovery = jsonObject.getString("emailRecovery");

                                // Visibility is applied only when the new-account tab is current;
                                // otherwise switching to that tab applies it.
                                if (!isOldAccountMode) {
                                    applyRegisterSettings();
                                }

                            } else {
                                // A rejected request shows the server's message as a toast, and
                                // the switches stay unset.
                                Utils.showToast(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.bt_bd_registered,R.id.iv_back,R.id.tv_new_account,R.id.tv_old_account,R.id.bt_bunding})
    public void onViewClicked(View view) {
        // One handler serves the five bound views, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.bt_bd_registered:

                // Both tabs share one submit button, so the current mode decides which endpoint is
                // called.
                if (isOldAccountMode){
                    bindOldAccount();
                }else {
                    bindNewAccount();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_old_account:
                // Marks the selected tab with button_bunding and color_53 and the other with
                // button_empty and color_66. The new-account branch below mirrors this.
                tvOldAccount.setBackgroundResource(R.drawable.button_bunding);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvNewAccount.setBackgroundResource(R.drawable.button_empty);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));

                // Old-account mode shows rlMobileEmail and hides the phone, email and code rows
                // whatever the server switches say.
                rlEmail.setVisibility(View.GONE);
                rlMobile.setVisibility(View.GONE);
                rlMobileEmail.setVisibility(View.VISIBLE);
                llBunding.setVisibility(View.GONE);

                isOldAccountMode=true;

                break;
            case R.id.tv_new_account:
                tvNewAccount.setBackgroundResource(R.drawable.button_bunding);
                tvNewAccount.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                tvOldAccount.setBackgroundResource(R.drawable.button_empty);
                tvOldAccount.setTextColor(ContextCompat.getColor(this, R.color.color_66));

                // Switching to new-account mode re-applies the server switches once they are
                // loaded; until then their answer applies them.
                rlMobileEmail.setVisibility(View.GONE);

                // The mode is set before the null check. A settings response that is still in
                // flight will then see false and apply the switches itself when it arrives.
                isOldAccountMode=false;
                // nameRegister stands in as the loaded flag because it is the first switch
                // assigned from a successful response.
                if (nameRegister != null) {
                    applyRegisterSettings();
                }

                break;
            case R.id.bt_bunding:
                // Requests a code for whatever is in the new-mobile field. Nothing here checks its
                // format or emptiness.
                sendPhoneCode();
                break;

        }
    }

    /**发送手机验证码*/
    private void sendPhoneCode() {

        // Posts the trimmed mobile number with the token pair. On success it starts a countdown on
        // btBunding of 60000 ms total in 1000 ms steps, that is 60 ticks, and shows the server
        // message. On failure only the message is shown.
        OkHttpUtils
                .post()
                .url("https://www.app-host.example/webapp/sendPhoneRegister?")
                .addParams("mobile", String.valueOf(etNewMobile.getText().toString().trim()))
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                // The returned entity is read only to require it. If the key is
                                // absent, getString throws and neither the countdown nor the
                                // success toast runs.
                                object.getString("entity");

                                //开始倒计时
                                TimeCountUtil timeCountUtil = new TimeCountUtil(BundingLoginActivity.this, 60000L, 1000L, btBunding);
                                // A new countdown object is built for each successful send, each
                                // bound to the same btBunding button.
                                timeCountUtil.start();

                                Utils.showToast(BundingLoginActivity.this, message);
                            } else {

                                Utils.showToast(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**注册显示的是第三方登录过来的*/
    private void bindNewAccount() {

        // Gathers every new-account input, trimmed. The password comes from etOldPwd, which both
        // tabs share. Empty fields go out as empty strings, and nothing here checks them; a
        // rejection only surfaces as the server's toast.
        String account = etNewAccount.getText().toString().trim();
        String email = etNewEmail.getText().toString().trim();
        String mobile = etNewMobile.getText().toString().trim();
        String pwd = etOldPwd.getText().toString().trim();
        String mobileCode = etBunding.getText().toString().trim();

        OkHttpUtils
                .post()
                .url("https://www.app-host.example/webapp/user/bundingNew?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userName", account)
                .addParams("email", email)
                .addParams("mobile", mobile)
                .addParams("mobileCode", mobileCode)
                .addParams("password", pwd)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The body is parsed twice: org.json reads the success flag and
                            // message, then Gson maps the same text into LoginEntity for the user
                            // data.
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                Gson gson = new Gson();
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                LoginEntity.EntityBean entity1 = loginEntity.getEntity();
                                // A new account takes its id, display name and avatar from
                                // entity.user. bindOldAccount instead reads id and name straight
                                // off entity and keeps the third-party avatar.
                                LoginEntity.EntityBean.UserBean user = entity1.getUser();

                                //存储需要的信息
                                Constants.userId = user.getUserId();
                                Constants.displayName = user.getDisplayName();
                                Constants.avatarPath = user.getPicImg();
                                Constants.debugMode = true;

                                // These are the same three cache keys written in bindOldAccount.
                                // They hold the bound user's id as a string, the display name and
                                // the avatar path.
                                CacheUtils.putString2(BundingLoginActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=ID", String.valueOf(user.getUserId()));
                                CacheUtils.putString2(BundingLoginActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=NAME", user.getDisplayName());
                                CacheUtils.putString2(BundingLoginActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=NAMEIMG", user.getPicImg());

                                // Constants and the cache are updated before the Login event is
                                // posted, so a subscriber that handles it can already read the new
                                // user.
                                EventBus.getDefault().post(new MessageEvent("https://www.app-host.example/webapp/login?", "Login"));

                                // The screen closes only after a successful registration; a
                                // rejection keeps the form open for correction.
                                finish();

                            } else {
                                Utils.showToast(BundingLoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Here a malformed body also shows a generic registration-failed
                            // toast, while the other requests in this class only print the trace.
                            Utils.showToast(BundingLoginActivity.this, "注册失败");
                        }

                    }
                });
    }

    /**绑定已有的账号要传username*/
    private void bindOldAccount() {

        // Links the third-party profile to an existing account named in the account field, using
        // the password field that both tabs share.
        String username = etOldAccount.getText().toString().trim();
        String pwd = etOldPwd.getText().toString().trim();

        OkHttpUtils
                .post()
                .url("https://www.app-host.example/webapp/user/bundingOld?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("account", username)
                .addParams("password", pwd)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                Gson gson = new Gson();
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                // Constants takes id and display name from entity, while userName
                                // goes into the cache as the name and userIcon becomes the avatar
                                // in both Constants and the cache. The server's name for the
                                // account is therefore stored only in Constants.
                                LoginEntity.EntityBean entity1 = loginEntity.getEntity();

                                //存储需要的信息
                                Constants.userId = entity1.getUserId();
                                Constants.displayName = entity1.getDisplayName();
                                Constants.avatarPath = userIcon;
                                Constants.debugMode = true;

                                // 缓存信息
                                CacheUtils.putString2(BundingLoginActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=ID", String.valueOf(entity1.getUserId()));
                                CacheUtils.putString2(BundingLoginActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=NAME", userName);
                                CacheUtils.putString2(BundingLoginActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=NAMEIMG", userIcon);
                                EventBus.getDefault().post(new MessageEvent("https://www.app-host.example/webapp/login?", "Login"));

                                finish();

                            } else {
                                // A rejection keeps the form open and shows the server's message.
                                Utils.showToast(BundingLoginActivity.this, message);

                            }
                        } catch (JSONException e) {
                            // A malformed body only prints the stack trace, and no message reaches
                            // the user.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
