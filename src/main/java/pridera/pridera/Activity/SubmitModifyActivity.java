/*
 * Lets the user pick up to nine answer pictures and send them with a note for marking. The picked
 * paths live in picPaths, the same list ModifyPicAdapter shows; the adapter's events open the
 * multi-image picker or report a removal, and onActivityResult merges new picks into the list. The
 * submit button is enabled only when at least one picture is held and no submission is running. A
 * submit builds one multipart POST with the form fields and every picture, and on success notifies
 * the essay list and closes.
 */
package pridera.pridera.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Adapter.ModifyPicAdapter;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交批改：选择最多9张答题图片，加一段说明，提交给老师批改。Gets the String extra "detailsId".
 * The pictures go in one multipart request as "imgFile" parts; after a successful submit the
 * essay list is told to reload with "refreshMeModifyActivity".
 */
public class SubmitModifyActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for the picker; onActivityResult ignores results that carry any other code.
     */
    private static final int REQUEST_IMAGE = 1;
    /**
     * Cap used both for the picker's count and when merging results, so the list never grows past
     * nine.
     */
    private static final int MAX_PICTURES = 9;

    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rlPic;
    private EditText etNote;
    private Button btnSubmit;

    private ProgressDialog progressDialog;
    private ModifyPicAdapter adapter;
    // 已选图片的本地路径，适配器共用这个列表
    private List<String> picPaths = new ArrayList<>();
    private String detailsId = "";
    /**
     * True from the start of a submit until either callback runs; it keeps the button disabled in
     * between.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_modify);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlPic = (RecyclerView) findViewById(R.id.rl_pic);
        etNote = (EditText) findViewById(R.id.et_note);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        // "addmore" and "refreshlist" come from ModifyPicAdapter
        EventBus.getDefault().register(this);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("提交批改");
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);

        rlPic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ModifyPicAdapter(this, picPaths);
        rlPic.setAdapter(adapter);
        // Run once here so the button starts disabled while no picture is held.
        updateSubmitButton();

        // May be null when the extra is missing; submit sends an empty value in that case.
        detailsId = getIntent().getStringExtra("detailsId");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Example: with 4 pictures held the picker is opened with a limit of 5.
        if ("addmore".equals(messageEvent.message)) {
            // 还能选几张就让选几张
            MultiImageSelector.create().count(MAX_PICTURES - picPaths.size()).multi().start(this, REQUEST_IMAGE);
        } else if ("refreshlist".equals(messageEvent.message)) {
            // the adapter has already removed the picture
            updateSubmitButton();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the list unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            List<String> result = data.getStringArrayListExtra("select_result");
            if (result != null) {
                for (String path : result) {
                    // Skips paths already held and stops at the cap: with 8 held and 3 new picks,
                    // only the first new one is added.
                    if (picPaths.size() < MAX_PICTURES && !picPaths.contains(path)) {
                        picPaths.add(path);
                    }
                }
                // The adapter shares picPaths, so notifying it is enough to show the additions.
                adapter.notifyDataSetChanged();
                updateSubmitButton();
            }
        }
    }

    private void updateSubmitButton() {
        btnSubmit.setEnabled(!picPaths.isEmpty() && !submitting);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    // 提交批改
    private void submit() {
        // Guards a click that arrives while the list is empty, even though the button is normally
        // disabled then.
        if (picPaths.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        submitting = true;
        // Disables the button before the request so a second tap cannot start another upload.
        updateSubmitButton();
        Utils.showLoadingDialog(progressDialog);
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://www.service.example/webapp/uc/essay/submit?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("detailsId", detailsId == null ? "" : detailsId)
                .addParams("detailsUser", String.valueOf(Constants.userId))
                .addParams("description", etNote.getText().toString());
        for (String path : picPaths) {
            // The part's file name is the text after the last slash, e.g. /a/b/c.jpg gives c.jpg;
            // a path without a slash is used whole because lastIndexOf returns -1.
            builder.addFile("imgFile", path.substring(path.lastIndexOf("/") + 1), new File(path));
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "提交批改失败==" + e);
                Utils.dismissDialog(progressDialog);
                // Cleared so the user can submit again with the same pictures.
                submitting = false;
                updateSubmitButton();
                Toast.makeText(SubmitModifyActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("TAG", "提交批改==" + response);
                Utils.dismissDialog(progressDialog);
                // Reset before parsing, so the button comes back even when the body is not JSON.
                submitting = false;
                updateSubmitButton();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    // optString gives an empty string when message is absent, which falls back to
                    // the generic failure toast below.
                    String message = jsonObject.optString("message");
                    if (success) {
                        Toast.makeText(SubmitModifyActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        // 通知我的申论列表刷新
                        EventBus.getDefault().post(new MessageEvent("refreshMeModifyActivity", ""));
                        finish();
                    } else {
                        Toast.makeText(SubmitModifyActivity.this,
                                TextUtils.isEmpty(message) ? "提交失败" : message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SubmitModifyActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the screen goes away while an upload is still running, so it is not
        // left on a window that no longer exists.
        Utils.dismissDialog(progressDialog);
        // Pairs with the register in onCreate so adapter events stop reaching this finished
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
