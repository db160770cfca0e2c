/*
 * Collects feedback text and an optional contact, posts them with the token pair and user id, and
 * closes the screen when the server reports success. One click handler serves both the back arrow
 * and the submit button, telling them apart by view id. The submit button is disabled while a
 * request is in flight and enabled again in both callbacks.
 */
package pridera.pridera.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈：填写意见（必填）和联系方式（选填）后提交。Started from SystemSetActivity with no extras.
 */
public class OpinionActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etOpinion;
    private EditText etContact;
    private Button btOpinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        etOpinion = (EditText) findViewById(R.id.et_opinion);
        etContact = (EditText) findViewById(R.id.et_contact);
        btOpinion = (Button) findViewById(R.id.bt_opinion);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("意见反馈");
        ivBack.setOnClickListener(this);
        btOpinion.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in onCreate reach this switch; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_opinion:
                submitOpinion();
                break;
        }
    }

    /**
     * 提交反馈。The content must not be empty; the user id is 0 when nobody is logged in.
     */
    private void submitOpinion() {
        // Both fields are trimmed, so input made only of spaces counts as empty content and a
        // blank contact is sent blank.
        String content = etOpinion.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Utils.showToast(this, "反馈内容不能为空");
            return;
        }
        // No second submit while this one is on its way.
        btOpinion.setEnabled(false);
        // The user id is sent as text through String.valueOf, next to the token pair and the two
        // trimmed fields.
        OkHttpUtils.post()
                .url("https://www.exam-portal.example/webapp/feedback?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("content", content)
                .addParams("contact", contact)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "意见反馈联网失败==" + e);
                        // Re-enabled so the user can try again with the typed text still in place.
                        btOpinion.setEnabled(true);
                        Utils.showToast(OpinionActivity.this, "提交失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Enabled before parsing, so even an unreadable reply leaves the button
                        // usable.
                        btOpinion.setEnabled(true);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            // getString throws when "message" is missing, so a reply without it
                            // shows no toast and keeps the screen open.
                            String message = jsonObject.getString("message");
                            Utils.showToast(OpinionActivity.this, message);
                            // On failure the screen stays open with the text kept, after the
                            // server's message has been shown.
                            if (success) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
