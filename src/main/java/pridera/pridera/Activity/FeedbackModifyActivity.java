package pridera.pridera.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Adapter.CheckModifyAdapter;
import pridera.pridera.Entity.CheckModifyEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 查看反馈：老师对这次批改的反馈（说明和图片）。Sibling of CheckModifyActivity on the same endpoint
 * and layout, asking for type "feedback" instead of "picture". Gets the String extra "detailsId".
 */
public class FeedbackModifyActivity extends Activity {

    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rlPic;
    private TextView tvNote;
    private CheckModifyAdapter adapter;
    private List<CheckModifyEntity.EntityBean.ImgListBean> imageList = new ArrayList<>();
    private String detailsId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_modify);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlPic = (RecyclerView) findViewById(R.id.rl_pic);
        tvNote = (TextView) findViewById(R.id.tv_note);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("查看反馈");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlPic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CheckModifyAdapter(this, imageList);
        rlPic.setAdapter(adapter);

        detailsId = getIntent().getStringExtra("detailsId");
        requestFeedback();
    }

    // 请求反馈内容
    private void requestFeedback() {
        OkHttpUtils.get()
                .url("https://www.service.example/webapp/uc/essay/back?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("type", "feedback")
                .addParams("detailsId", detailsId)
                .addParams("detailsUser", String.valueOf(Constants.sessionState))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "查看反馈失败==" + e);
                        Toast.makeText(FeedbackModifyActivity.this, "查看失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "查看反馈==" + response);
                        CheckModifyEntity entity;
                        try {
                            entity = new Gson().fromJson(response, CheckModifyEntity.class);
                        } catch (RuntimeException e) {
                            Toast.makeText(FeedbackModifyActivity.this, "查看失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (entity != null && entity.isSuccess() && entity.getEntity() != null) {
                            if (entity.getEntity().getImgList() != null) {
                                imageList.addAll(entity.getEntity().getImgList());
                                adapter.notifyDataSetChanged();
                            }
                            tvNote.setText(entity.getEntity().getDescription());
                        } else {
                            Toast.makeText(FeedbackModifyActivity.this,
                                    entity != null && entity.getMessage() != null ? entity.getMessage() : "查看失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
