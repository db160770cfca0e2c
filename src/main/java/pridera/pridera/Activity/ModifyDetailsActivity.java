/*
 * Shows one essay's details. onCreate reads essayId from the launching Intent and sends a GET
 * request with the session token. When the response's success flag is true, Gson parses it into a
 * ModifyDetailsEntity. That entity feeds the header image through Glide and a one-page ViewPager
 * whose ModifyIntroduceFragment receives it as a Serializable argument. Views are bound by
 * ButterKnife before any request starts.
 */
package pridera.pridera.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Adapter.ModifyPageAdapter;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.ModifyDetailsEntity;
import pridera.pridera.Fragment.modify.ModifyIntroduceFragment;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.View.TitleBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申论批改请求详情界面
 */
public class ModifyDetailsActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.modify_title)
    TitleBar modifyTitle;
    @BindView(R.id.iv_modify_pic)
    ImageView ivModifyPic;
    @BindView(R.id.modify_tablayout)
    TabLayout modifyTablayout;
    @BindView(R.id.modify_viewpage)
    ViewPager modifyViewpage;


    /**
     * Pages for the adapter; setupViewPager appends to this list, so each call adds another
     * introduction page.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private int essayId;

    private void initTitle() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        modifyTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("申论详情");
    }

    private void loadEssayId() {
        Intent intent = getIntent();
        // A missing extra yields 0, which is still sent as the essayId parameter.
        essayId = intent.getIntExtra("essayId", 0);
        requestDetails();
    }

    /**
     * Set only by a successful response; setupViewPager must run after that, because it passes
     * this entity to the fragment.
     */
    private ModifyDetailsEntity detailEntity;

    private void setupViewPager() {
        //第一个fragment
        ModifyIntroduceFragment fragment = new ModifyIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("modifyDetail", detailEntity);
        fragment.setArguments(bundle);
        fragments.add(fragment);//添加第一个fragemnt对象

        ModifyPageAdapter adapter = new ModifyPageAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments); //设置碎片的数据源
        modifyViewpage.setAdapter(adapter);
        // setupWithViewPager replaces the tab added just before it with one tab per adapter page,
        // so the label is set afterwards on tab 0.
        TabLayout.Tab tab = modifyTablayout.newTab();
        modifyTablayout.addTab(tab);
        modifyTablayout.setupWithViewPager(modifyViewpage);
        modifyTablayout.getTabAt(0).setText("批改简介");
    }

    /**
     * @describe 请求申论详情
     */

    private void requestDetails() {
        // Runs asynchronously; the token and tokenTime come from Constants, and essayId is sent as
        // a decimal string.
        OkHttpUtils
                .get()
                .url("https://www.exam-portal.example/webapp/essay/details?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("essayId", essayId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "申论详情获取失败==" + e);
                        Toast.makeText(ModifyDetailsActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("TAG", "申论详情获取成功==" + s);
                        // A response that arrives after the activity has started finishing is
                        // dropped before any view is touched.
                        if (isFinishing()) {
                            return;
                        }
                        //判断是否存在成功状态
                        try {
                            // The body is parsed twice, first to read the success flag and then in
                            // full by Gson. getBoolean throws JSONException when the flag is
                            // missing or not a boolean; the catch then leaves the screen without
                            // details.
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getBoolean("success")) {
                                detailEntity = new Gson().fromJson(s, ModifyDetailsEntity.class);
                                // The logo field is a path, appended to the site origin to form
                                // the image address.
                                Glide.with(ModifyDetailsActivity.this).load("https://www.exam-portal.example" + detailEntity.getEntity().getEssay().getLogo()).into(ivModifyPic);
                                // 设置适配器
                                setupViewPager();
                            } else {
                                Toast.makeText(ModifyDetailsActivity.this,"请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        setContentView(R.layout.activity_modify_details);
        ButterKnife.bind(this);
        // 设置标题
        initTitle();
        // 请求批改数据
        loadEssayId();
    }

    @OnClick({R.id.iv_back, R.id.iv_collection, R.id.iv_share, R.id.iv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                // Back closes this screen and returns to whatever launched it.
                finish();
                break;
        }
    }
}
