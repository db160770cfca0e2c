/*
 * Lets the user set a new password in one of two modes, picked by the "Forgetpwd" int extra that
 * onCreate reads. With value 1 the old-password row is hidden, and the new password is posted with
 * the "Forget" extra as forgetToken. Any other value posts the old password, the new one and its
 * confirmation with the user id from Constants. onCreate must run before any click, because it
 * binds the views and stores the forgetPwdFlag and forgetExtra that onViewClicked reads. A
 * response with success true shows its message and closes the screen; a false one shows the
 * message as a toast or in the warning row.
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
import pridera.pridera.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_original)
    EditText etOldOriginal;
    @BindView(R.id.et_one_original)
    EditText etOneOriginal;
    @BindView(R.id.et_two_original)
    EditText etTwoOriginal;
    @BindView(R.id.rl_warning)
    RelativeLayout rlWarning;
    @BindView(R.id.bt_modify)
    Button btModify;
    @BindView(R.id.rl_old_pwd)
    RelativeLayout rlOldPwd;
    @BindView(R.id.tv_modify_null)
    TextView tvModifyNull;
    private Intent intent;
    /**
     * A value of 1 selects the reset flow. Any other value, including the default 0 when the extra
     * is absent, selects the change flow.
     */
    private int forgetPwdFlag;
    /**
     * Sent as forgetToken in the reset flow. It is null when the extra is absent.
     */
    private String forgetExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);


        intent = getIntent();
        forgetPwdFlag = intent.getIntExtra("Forgetpwd", 0);
        //有token参数
        forgetExtra = intent.getStringExtra("Forget");
        // Logs only whether the reset token is present, never its value.
        Log.e("TAG", "forget=" + !TextUtils.isEmpty(forgetExtra));
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);

        // Example: an intent with Forgetpwd=1 gets the input title and no old-password row, while
        // a missing extra reads as 0 and shows the full three-field form.
        if (forgetPwdFlag == 1) {
            tvTitle.setText("输入密码");
            //无需填写原密码
            rlOldPwd.setVisibility(View.GONE);
        } else {
            tvTitle.setText("修改密码");
            rlOldPwd.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.iv_back, R.id.bt_modify})
    public void onViewClicked(View view) {
        // All three fields are read for either button, before the switch. The back branch does not
        // use them.
        String oldPwd = etOldOriginal.getText().toString();
        String onePwd = etOneOriginal.getText().toString();
        String twoPwd = etTwoOriginal.getText().toString();

        switch (view.getId()) {
            case R.id.iv_back:
                //finish掉当前页面
                finish();
                break;
            case R.id.bt_modify:
                if (forgetPwdFlag == 1) {
                    // The reset flow only compares the two new entries. TextUtils.equals treats
                    // two empty fields as equal, so empty entries also pass this check.
                    if (TextUtils.equals(onePwd, twoPwd)) {
                        //两次密码输入一致，上传到服务器
                        OkHttpUtils.post().url("https://www.courses.example/webapp/user/changePwd?").addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTokenTime()).addParams("forgetToken", forgetExtra)
                                .addParams("password", twoPwd).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "token 修改密码联网失败=" + e);
                                Utils.showToast(ModifyPwdActivity.this, "修改密码联网错误");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // A body without "message" or "success" throws JSONException,
                                // which is only printed, so the screen stays as it was with no
                                // feedback.
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String message = jsonObject.getString("message");
                                    boolean success = jsonObject.getBoolean("success");
                                    if (success) {
                                        Utils.showToast(ModifyPwdActivity.this, message);
                                        finish();
                                    } else {
                                        Utils.showToast(ModifyPwdActivity.this, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    } else {
                        // A mismatch in the reset flow is reported by toast, not in the warning
                        // row.
                        Utils.showToast(this, "两次密码不一样");
                    }
                } else {
                    //个人中心的修改密码
                    if (TextUtils.isEmpty(onePwd)) {
                        // The warning row's text view is shared by every local check and by server
                        // rejections in the change flow, so each case overwrites the previous
                        // text.
                        tvModifyNull.setText("输入密码不能为空");
                        rlWarning.setVisibility(View.VISIBLE);
                    } else {
                        // Only the first entry is checked for emptiness; equality with it then
                        // covers the confirmation. The old password is not checked locally and is
                        // posted as entered.
                        if (TextUtils.equals(onePwd, twoPwd)) {
                            // confirmPwd repeats the value sent as newPassword, since the two were
                            // just found equal. userId is sent as text.
                            OkHttpUtils.post().url("https://www.courses.example/webapp/updatePwd?").addParams("token", Constants.getToken())
                                    .addParams("tokenTime", Constants.getTokenTime()).addParams("userId",
                                    String.valueOf(Constants.userId)).addParams("nowPassword", oldPwd).addParams("newPassword", onePwd).
                                    addParams("confirmPwd", twoPwd).build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Log.e("TAG", "修改密码联网错误==" + e);
                                            Utils.showToast(ModifyPwdActivity.this, "修改密码联网错误");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                boolean success = jsonObject.getBoolean("success");
                                                String message = jsonObject.getString("message");
                                                if (success) {
                                                    Utils.showToast(ModifyPwdActivity.this, message);

                                                    finish();
                                                } else {
                                                    // A rejected change keeps the screen open and puts
                                                    // the server's message in the same warning row used
                                                    // by the local checks.
                                                    tvModifyNull.setText(message);
                                                    rlWarning.setVisibility(View.VISIBLE);
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                        } else {
                            tvModifyNull.setText("两次密码输入不一致");
                            rlWarning.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }
}
