/*
 * Runs a two-step password recovery screen. The user types a mobile number or an email into one
 * field and asks for a code, then submits that code to be checked. sendValidationCode picks the
 * request by testing the text against the mobile pattern first and the email pattern second, and
 * shows a format-error toast when neither matches. checkFindPassCode posts the account and the
 * code. On success it reads a token from the response entity, hands it to ModifyPwdActivity and
 * closes this screen. Every request carries the shared token and tokenTime from Constants.
 */
package pridera.pridera.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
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

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.TimeCountUtil;
import pridera.pridera.Utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码Activity
 */

public class ForgetPwdActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds either a mobile number or an email address; the same text goes into both the send
     * request and the check request.
     */
    @BindView(R.id.et_forget)
    EditText etForget;//验证文本框
    @BindView(R.id.et_forget_validation)
    EditText etForgetValidation;//输入的验证码
    @BindView(R.id.bt_forget_validation)
    Button btForgetValidation;//发送验证码按钮
    @BindView(R.id.bt_forget_registered)
    Button btForgetRegistered;//确定按钮
    @BindView(R.id.validation_error)
    RelativeLayout validationError;//验证码错误
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binding looks up each
        // annotated id in it and fails when an id is absent.
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        // Turns on the back arrow and the title in the shared title bar layout, then names the
        // screen.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("忘记密码");

    }

    /**
     * One handler serves the three bound views; the generated binding forwards each click here and
     * the view id picks the action.
     */
    @OnClick({R.id.iv_back,R.id.bt_forget_validation,R.id.bt_forget_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_forget_validation://发送验证码
                sendValidationCode();
                break;
            case R.id.bt_forget_registered://确定
                checkFindPassCode();
                break;
        }
    }

    // 效验验证码
    private void checkFindPassCode() {
        // Values are trimmed but not validated here, so an empty account or code is still posted
        // and the server's message decides the outcome.
        String sEtForget = etForget.getText().toString().trim();//输入的账号
        String sEtForgetValidation = etForgetValidation.getText().toString().trim();//输入的验证码

        // Both values are checked on the server together; on success the response entity carries
        // the token needed to set a new password.
        OkHttpUtils
                .post()
                .url("https://www.portal.example/webapp/user/findPassCheck?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("emailOrMobile", String.valueOf(sEtForget))
                .addParams("randomCode", sEtForgetValidation)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is logged and shown to the user as a toast.
                        Log.e("TAG","获取修改密码token联网失败="+e);
                        Utils.showToast(ForgetPwdActivity.this,"网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that is not JSON, or that lacks message or success, throws
                        // JSONException; it is printed and no toast appears.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if(success){
                                Utils.showToast(ForgetPwdActivity.this,message);
                                // The token sits inside the entity object, so a response without
                                // entity throws before any navigation happens.
                                JSONObject jObTokenEntity = jsonObject.getJSONObject("entity");
                                String token = jObTokenEntity.getString("token");
                                //忘记密码开始截取数据。
                                Intent intent = new Intent(ForgetPwdActivity.this,ModifyPwdActivity.class);
                                // The token travels under the key Forget, together with the int
                                // extra Forgetpwd set to 1.
                                Bundle bundle = new Bundle();
                                bundle.putInt("Forgetpwd",1);
                                bundle.putString("Forget",token);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Finishing removes this form from the back stack, so leaving the
                                // modify screen does not return to it.
                                ForgetPwdActivity.this.finish();
                            }else {
                                Utils.showToast(ForgetPwdActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    //发送验证码
    private void sendValidationCode() {
        String sEtForget = etForget.getText().toString().trim();
        // The mobile test runs first; the two patterns cannot both match, because the mobile one
        // allows only digits and the email one needs an @.
        if (isMobileNumber(sEtForget)) {
            // Calls isMobileNumber again only to log it; inside this branch it is always true.
            Log.e("TAG", "isMobileNO(sEtForget)==" + isMobileNumber(sEtForget));
            // Phone route: sendType findpass separates this code request from other uses of the
            // same endpoint.
            OkHttpUtils
                    .post()
                    .url("https://www.portal.example/webapp/sendPhoneRegister?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTokenTime())
                    .addParams("mobile", String.valueOf(sEtForget))
                    .addParams("sendType", "findpass")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure on this send is only logged, so the user gets no
                            // toast.
                            Log.e("TAG", "忘记密码发送验证码联网失败==" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jobj = new JSONObject(response);
                                boolean success = jobj.getBoolean("success");
                                String message = jobj.getString("message");
                                if (success) {
                                    String entity = jobj.getString("entity");
                                    // The countdown starts only after the server accepts the send,
                                    // so a rejected request leaves the button as it was; the email
                                    // branch starts none.
                                    new TimeCountUtil(ForgetPwdActivity.this,60000,1000,btForgetValidation).start();//开始倒计时
                                    Utils.showToast(ForgetPwdActivity.this, message);
                                } else {
                                    Utils.showToast(ForgetPwdActivity.this, message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if (isEmail2(sEtForget)) {
            Log.e("TAG", "isEmail(sEtForget)==" + isEmail2(sEtForget));
            // Email route: a different endpoint that takes the address under the email key and no
            // sendType.
            OkHttpUtils
                    .post()
                    .url("https://www.portal.example/webapp/user/sendEmailCode?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTokenTime())
                    .addParams("email", sEtForget)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "找回密码邮箱验证码联网失败=" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jobj = new JSONObject(response);
                                boolean success = jobj.getBoolean("success");
                                String message = jobj.getString("message");
                                if (success) {
                                    String entity = jobj.getString("entity");
                                    Utils.showToast(ForgetPwdActivity.this, message);
                                } else {
                                    Utils.showToast(ForgetPwdActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // Reached when the text is empty or matches neither pattern, so no request is sent.
            Utils.showToast(ForgetPwdActivity.this, "您输入的格式不正确");
        }
    }

    //邮箱效验
    public boolean isEmail2(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|" +
                "(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }



    //手机号效验
    public static boolean isMobileNumber(String mobiles) {
        if(TextUtils.isEmpty(mobiles)) return false;
        String regExp = "[1][3578]\\d{9}";
        return mobiles.matches(regExp);
    }
}
