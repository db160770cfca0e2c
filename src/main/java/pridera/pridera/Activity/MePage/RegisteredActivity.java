/*
 * Runs the registration form. On creation it asks the server for the registration switches, stores
 * them in fields and uses them to show or hide the account, phone, verification-code and email
 * rows. Until that response succeeds, the rows keep their layout visibility. The code button sends
 * the trimmed phone number and starts a 60-second countdown on success. The register button posts
 * all fields; on success it puts the new user's id, name and avatar into Constants and CacheUtils,
 * posts an EventBus message and closes the screen.
 */
package pridera.pridera.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends AppCompatActivity {

    @BindView(R.id.et_user_zh)
    EditText etUserZh;
    @BindView(R.id.et_user_sj)
    EditText etUserSj;
    @BindView(R.id.et_user_yx)
    EditText etUserYx;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_validation)
    EditText etValidation;
    @BindView(R.id.bt_validation)
    Button btValidation;
    @BindView(R.id.bt_registered)
    Button btRegistered;
    @BindView(R.id.ll_number)
    LinearLayout ll_number;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.ll_validation)
    LinearLayout ll_validation;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    /**
     * These six switch values stay null until the switch request succeeds. applyVisibility reads
     * them, so it runs only after they have been assigned.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String phoneProving;
    private String mobileRecovery;
    private String emailRecovery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        ButterKnife.bind(this);

        loadRegisterSwitches();
    }

    private void loadRegisterSwitches() {
        OkHttpUtils.post()
                .url("https://www.courses.example/webapp/websiteProfile/info")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the switches are only logged, and the rows keep their layout
                        // visibility.
                        Log.e("TAG", "联网获取注册开关联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseSwitches(response, id);
                    }

                    private void parseSwitches(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                 // getString throws JSONException when a key is missing. The catch
                                 // below then skips applyVisibility, although the fields assigned
                                 // before the missing key keep their new values.
                                 nameRegister = entity.getString("nameRegister");
                                 emailRegister = entity.getString("emailRegister");
                                 phoneRegister = entity.getString("phoneRegister");
                                 phoneProving = entity.getString("phoneProving");
                                 mobileRecovery = entity.getString("mobileRecovery");
                                 emailRecovery = entity.getString("emailRecovery");

                                applyVisibility();

                            } else {
                                Utils.showToast(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });


    }

    private void applyVisibility() {
        //Name  ON显示！
        if (nameRegister.equals("ON")){
            ll_account.setVisibility(View.VISIBLE);
        }else {
            ll_account.setVisibility(View.GONE);
        }

        //mobile  OFF隐藏！
        if (phoneRegister.equals("OFF")){
            ll_number.setVisibility(View.GONE);
        }else {
            ll_number.setVisibility(View.VISIBLE);
            //验证码 PhoneProving  ON显示！
            if (phoneProving.equals("ON")) {
                Log.e("TAG", "phoneProving=" + phoneProving);
                ll_validation.setVisibility(View.VISIBLE);
            } else {
                ll_validation.setVisibility(View.GONE);
            }
        }



        //Email OFF隐藏！
        if (emailRegister.equals("OFF")){
            ll_email.setVisibility(View.GONE);
        }else {
            ll_email.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.bt_validation, R.id.bt_registered})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the clicked view's id chooses the action.
        switch (view.getId()) {
            case R.id.bt_validation:
                //发送验证码
                sendValidationCode();
                break;
            case R.id.bt_registered:
                //注册
                register();
                break;
        }
    }

    private void register() {
        // Every field is trimmed and sent as is, even when empty. Any rejection comes back in the
        // server's message and is shown as a toast.
        String phone =  etUserSj.getText().toString().trim();
        String email = String.valueOf(etUserYx.getText()).trim();
        String validation = etValidation.getText().toString().trim();
        String userName = etUserZh.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();

        OkHttpUtils.post()
                .url("https://www.courses.example/webapp/createuser?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userName", userName)
                .addParams("email", email)
                .addParams("password", pwd)
                .addParams("mobile", phone)
                .addParams("mobileCode", validation)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, with no toast to the user.
                        Log.e("TAG", "发送注册失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseRegister(response, id);
                    }

                    private void parseRegister(String response, int i) {
                        Log.e("TAG", "没时间===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");

                            if (success) {
                                Gson gson = new Gson();
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                LoginEntity.EntityBean entityBean = loginEntity.getEntity();
                                LoginEntity.EntityBean.UserBean userBean = entityBean.getUser();

                                // Fills the global session fields in Constants with the new user's
                                // id, name and avatar and sets debugMode to true.
                                Constants.userId = userBean.getUserId();
                                Constants.displayName = userBean.getDisplayName();
                                Constants.avatarPath = userBean.getPicImg();
                                Constants.debugMode = true;

                                // The same id, name and avatar are also saved through
                                // CacheUtils.putString2 under three fixed keys.
                                CacheUtils.putString2(RegisteredActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=ID", String.valueOf(userBean.getUserId()));
                                CacheUtils.putString2(RegisteredActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=NAME", userBean.getDisplayName());
                                CacheUtils.putString2(RegisteredActivity.this, "https://www.exam-portal.example/webapp/login?&account=&password=NAMEIMG", userBean.getPicImg());

                                //通知成功,关闭当前页面
                                EventBus.getDefault().post(new MessageEvent("https://www.courses.example/webapp/login?", "Login"));
                                finish();
                            } else {
                                Utils.showToast(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.showToast(RegisteredActivity.this, "注册失败");
                        }
                    }
                });

    }

    private void sendValidationCode() {
        String phone = etUserSj.getText().toString().trim();
        Log.e("TAG","手机号，=="+phone);
        OkHttpUtils.post()
                .url("https://www.courses.example/webapp/sendPhoneRegister?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("mobile", String.valueOf(phone))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseValidation(response, id);
                    }

                    private void parseValidation(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // The value is discarded, but a missing "entity" key throws here.
                                // In that case the countdown never starts and no toast appears.
                                jsonObject.getString("entity");

                                //设置点击效果
                                TimeCountUtil countDownTimer = new TimeCountUtil(RegisteredActivity.this, 60 * 1000L, 1000L, btValidation);
                                countDownTimer.start();

                                //提示
                                Utils.showToast(RegisteredActivity.this, message);
                            } else {
                                Utils.showToast(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // A malformed response is only printed. No toast is shown and no
                            // countdown starts.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
