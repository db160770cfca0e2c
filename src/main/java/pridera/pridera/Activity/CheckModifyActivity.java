/*
 * Shows a grid of correction images and a note for one item. onCreate inflates the layout, binds
 * views with ButterKnife and prepares an empty list shared with the RecyclerView adapter. It then
 * reads the detailsId extra and issues a GET request. The response is parsed with Gson; on success
 * its image list is appended to the shared list, the adapter is told to redraw, and the
 * description fills tvNote. initViews must run before the request because the callback writes into
 * imageList and adapter.
 */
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Adapter.CheckModifyAdapter;
import pridera.pridera.Entity.CheckModifyEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CheckModifyActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_pic)
    RecyclerView rlPic;
    @BindView(R.id.tv_note)
    TextView tvNote;
    private GridLayoutManager layoutManager;
    private CheckModifyAdapter adapter;
    private List<CheckModifyEntity.EntityBean.ImgListBean> imageList;
    /**
     * Starts empty and is overwritten by the intent extra in readDetailsId; getStringExtra yields
     * null when the caller supplied no detailsId.
     */
    private String detailsId = "";

    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("查看申改");

        imageList = new ArrayList<>();
        // Three columns: seven images lay out as rows of 3, 3 and 1.
        layoutManager = new GridLayoutManager(this, 3);
        rlPic.setLayoutManager(layoutManager);
        adapter = new CheckModifyAdapter(this, imageList);
        rlPic.setAdapter(adapter);

    }


    /**
     * 获取传过来的详情id
     */
    private void readDetailsId() {
        detailsId = getIntent().getStringExtra("detailsId");
        // The request starts right after the id is read, so it carries this intent's value.
        requestImages();
    }

    /**
     * 请求批改的图片和说明
     */
    private void requestImages() {
        String url = "https://www.service.example/webapp/uc/essay/back?";
        // Query parameters carry the session token and its time from Constants, the type string
        // from backType(), the item id, and the current user id converted to text.
        OkHttpUtils.get()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("type", backType())
                .addParams("detailsId", detailsId)
                .addParams("detailsUser", String.valueOf(Constants.userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "查看批改失败==" + e);
                        Toast.makeText(CheckModifyActivity.this, "查看失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "查看批改==" + response);
                        CheckModifyEntity entity;
                        // A malformed body is turned into null, so one failure toast covers both
                        // bad JSON and the null Gson returns for an empty body.
                        try {
                            entity = new Gson().fromJson(response, CheckModifyEntity.class);
                        } catch (JsonParseException e) {
                            entity = null;
                        }
                        if (entity == null) {
                            Toast.makeText(CheckModifyActivity.this, "查看失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.e("TAG", "查看批改111==" + entity + entity.isSuccess());
                        // When success is false nothing is shown: the grid stays empty and tvNote
                        // keeps whatever text the layout gave it.
                        if (entity.isSuccess()) {
                            List<CheckModifyEntity.EntityBean.ImgListBean> imgList = entity.getEntity().getImgList();

                            // imageList is the same list object handed to the adapter in
                            // initViews, so appending to it and calling notifyDataSetChanged is
                            // how the grid receives the images. Items are appended, not replaced,
                            // and this screen requests only once per onCreate.
                            imageList.addAll(imgList);
                            adapter.notifyDataSetChanged();
                            tvNote.setText(entity.getEntity().getDescription());
                        }
                    }
                });

    }

    /** What this screen asks the back endpoint for: the correction images. */
    String backType() {
        return "picture";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_modify);
        ButterKnife.bind(this);

        initViews();
        readDetailsId();
    }

    /**
     * Finishes the screen. The binding calls this without a view argument because the back arrow
     * is its only click target.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
