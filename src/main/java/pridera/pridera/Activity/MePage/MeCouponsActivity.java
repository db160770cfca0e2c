/*
 * Shows the signed-in user's coupons under three tabs, each a header of four text views plus an
 * indicator line, with one fragment per tab stacked in the fl_coupons frame. onCreate binds views,
 * sets the title, sends an asynchronous POST for the coupon totals and then selects tab 0 without
 * waiting for the reply. Tab clicks go through onViewClicked to selectTab, which opens a
 * transaction kept in a field, hides every fragment already created, greys all headers, creates
 * the chosen fragment on first use, highlights its header and commits. When the reply arrives,
 * parseCouponsData writes the three totals into the middle text view of each header.
 */
package pridera.pridera.Activity.MePage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Entity.MeCouPonsEntity;
import pridera.pridera.Fragment.Coupons.CanUseFragment;
import pridera.pridera.Fragment.Coupons.OverdueFragment;
import pridera.pridera.Fragment.Coupons.UsingRecordFragment;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeCouponsActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Handle returned by ButterKnife.bind in onCreate; onDestroy calls unbind on it, which sets
     * every bound view field to null.
     */
    Unbinder unbinder;
    @BindView(R.id.textcanuse)
    TextView textcanuse;
    @BindView(R.id.can_use_one)
    TextView canUseOne;
    @BindView(R.id.can_use_two)
    TextView canUseTwo;
    @BindView(R.id.can_use_three)
    TextView canUseThree;
    @BindView(R.id.view_can_use)
    View viewCanUse;
    @BindView(R.id.rl_coupons_canuse)
    RelativeLayout rlCouponsCanuse;
    @BindView(R.id.textorecord)
    TextView textorecord;
    @BindView(R.id.record_one)
    TextView recordOne;
    @BindView(R.id.record_two)
    TextView recordTwo;
    @BindView(R.id.record_three)
    TextView recordThree;
    @BindView(R.id.view_record)
    View viewRecord;
    @BindView(R.id.rl_coupons_record)
    RelativeLayout rlCouponsRecord;
    @BindView(R.id.textoverdue)
    TextView textoverdue;
    @BindView(R.id.overdue_one)
    TextView overdueOne;
    @BindView(R.id.overdue_two)
    TextView overdueTwo;
    @BindView(R.id.overdue_three)
    TextView overdueThree;
    @BindView(R.id.view_overdue)
    View viewOverdue;
    @BindView(R.id.rl_coupons_using)
    RelativeLayout rlCouponsUsing;
    @BindView(R.id.ll_coupons_all)
    LinearLayout llCouponsAll;
    @BindView(R.id.fl_coupons)
    FrameLayout flCoupons;
    /**
     * Each tab fragment stays null until its tab is first selected and is reused after that;
     * hideAllFragment skips the ones still null.
     */
    private CanUseFragment canUseFragment;
    private UsingRecordFragment usingRecordFragment;
    private OverdueFragment overdueFragment;
    /**
     * Opened at the start of each selectTab call and committed at its end; hideAllFragment adds
     * its hide operations to it, so it is only meaningful while selectTab runs.
     */
    private FragmentTransaction transaction;
    /**
     * Coupon totals from the latest successful reply; null until parseCouponsData succeeds.
     */
    private MeCouPonsEntity.EntityBean entityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState stops the fragment manager from restoring
        // fragments saved before a recreation, so fl_coupons holds only the fragments that
        // selectTab adds.
        super.onCreate(null);
        setContentView(R.layout.activity_me_coupons);
        // Binding has to come before setTitle and selectTab, because both touch the bound views
        // directly.
        unbinder = ButterKnife.bind(this);
        setTitle();
        // The request is asynchronous, so the first tab is drawn before the totals arrive and the
        // totals are filled in later.
        getCouponsInfo();
        //初始选中一个tab
        selectTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    /**
     * The header layouts map to tab indexes 0, 1 and 2; note that rl_coupons_using leads to the
     * overdue tab, index 2.
     */
    @OnClick({R.id.iv_back, R.id.rl_coupons_canuse, R.id.rl_coupons_record, R.id.rl_coupons_using})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_coupons_canuse:
                selectTab(0);
                break;
            case R.id.rl_coupons_record:
                selectTab(1);
                break;
            case R.id.rl_coupons_using:
                selectTab(2);
                break;
        }
    }

    /**
     * 联网获取用户优惠卷信息
     */
    private void getCouponsInfo() {
        // Every call asks for page 1 with pageSize 1 and status 1, and only the summary totals of
        // the entity are read from the reply. Token, token time and user id are taken from
        // Constants at the moment of the call.
        OkHttpUtils.post()
                .url("https://app.courses.example/webapp/myCouPon?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("status", String.valueOf(1))
                .addParams("pageSize", String.valueOf(1))
                .addParams("currentPage", String.valueOf(1))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseCouponsData(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the error is only logged, and the header totals keep whatever
                        // text the layout gives them.
                        Log.e("TAG", "联网获取优惠券数据失败==" + e);
                    }
                });
    }

    /**
     * 解析优惠卷数据
     */
    private void parseCouponsData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // message is read before success is checked, so a reply lacking either key throws
            // JSONException and ends in the catch, which only prints the trace.
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                Gson gson = new Gson();
                // The same body is parsed a second time, with Gson into the entity classes, to
                // reach the totals.
                MeCouPonsEntity meCouPonsEntity = gson.fromJson(response, MeCouPonsEntity.class);
                entityBean = meCouPonsEntity.getEntity();

                // canUseTwo is set to null by unbind once onDestroy has run; a reply that arrives
                // after that returns here instead of writing to released views.
                if (canUseTwo == null) {
                    return;
                }
                // String.valueOf turns each total into text, so a getNoUserdSum() of 3 is shown as
                // 3 in the first tab's middle line.
                canUseTwo.setText(String.valueOf(entityBean.getNoUserdSum()));
                recordTwo.setText(String.valueOf(entityBean.getHasUserdSum()));
                overdueTwo.setText(String.valueOf(entityBean.getOverdue()));
            } else {
                Utils.showToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置所有tab的文字颜色和指示线
     */
    private void resetBtn() {
        // color_33 is the unselected colour for all twelve header text views; selectTab then
        // repaints the chosen tab's four with color_53.
        textcanuse.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        // INVISIBLE rather than GONE keeps each indicator's space in the layout.
        viewCanUse.setVisibility(View.INVISIBLE);
        textorecord.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        viewRecord.setVisibility(View.INVISIBLE);
        textoverdue.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        viewOverdue.setVisibility(View.INVISIBLE);

    }

    /**
     * 初始化页面标题
     */
    private void setTitle() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("优惠券");
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragment() {
        // Fragments not yet created are skipped, so on the first selectTab(0) nothing is hidden.
        if (canUseFragment != null) {
            transaction.hide(canUseFragment);
        }
        if (usingRecordFragment != null) {
            transaction.hide(usingRecordFragment);
        }
        if (overdueFragment != null) {
            transaction.hide(overdueFragment);
        }
    }


    /**
     * 选中tab
     */
    private void selectTab(int i) {
        // The field is set before anything else because hideAllFragment adds its operations to
        // this transaction.
        transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment();
        // Every header is reset first, so only the tab chosen below ends up highlighted, whichever
        // tab was selected before.
        resetBtn();
        switch (i) {
            case 0:
                // The fragment is added to fl_coupons only the first time; later selections show
                // the existing instance instead of creating a new one.
                if (canUseFragment == null) {
                    canUseFragment = new CanUseFragment();
                    transaction.add(R.id.fl_coupons, canUseFragment);
                }
                textcanuse.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                viewCanUse.setVisibility(View.VISIBLE);
                transaction.show(canUseFragment);
                break;
            case 1:
                if (usingRecordFragment == null) {
                    usingRecordFragment = new UsingRecordFragment();
                    transaction.add(R.id.fl_coupons, usingRecordFragment);
                }
                textorecord.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                viewRecord.setVisibility(View.VISIBLE);
                transaction.show(usingRecordFragment);
                break;
            case 2:
                if (overdueFragment == null) {
                    overdueFragment = new OverdueFragment();
                    transaction.add(R.id.fl_coupons, overdueFragment);
                }
                textoverdue.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                viewOverdue.setVisibility(View.VISIBLE);
                transaction.show(overdueFragment);
                break;
        }
        // An index other than 0, 1 or 2 matches no case, so the commit leaves every fragment
        // hidden and every header reset.
        transaction.commit();
    }
}
