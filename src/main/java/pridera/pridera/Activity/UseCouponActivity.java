/*
 * Shows the coupons handed over by the buying screen and returns the one the user taps. The list
 * read from the intent is shared by the adapter, which draws each row, and by the item click
 * handler, which looks up the tapped coupon by position. A tap puts that coupon's code and amount
 * into a result Intent, sets the result and closes the screen.
 */
package pridera.pridera.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pridera.pridera.Entity.CouponsBuyEntity;
import pridera.pridera.R;

import java.util.List;

/**
 * 使用优惠券：列出 BuyNowActivity 传来的可用优惠券（"couponEntity"），点选一张后以结果码 11
 * 返回它的 "couponCode" 和 "amount"。Back without a pick returns nothing.
 */
public class UseCouponActivity extends AppCompatActivity {

    /**
     * BuyNowActivity accepts the pick only with this result code (it is also its request code).
     */
    private static final int RESULT_COUPON = 11;

    /**
     * Stays null if the extra is missing; the adapter then reports zero rows, so the click handler
     * never runs against it.
     */
    private List<CouponsBuyEntity.EntityBean> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ListView lvUseCoupon = (ListView) findViewById(R.id.lv_use_coupon);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("使用优惠券");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CouponsBuyEntity couponsEntity = (CouponsBuyEntity) getIntent().getSerializableExtra("couponEntity");
        if (couponsEntity != null) {
            coupons = couponsEntity.getEntity();
        }
        // Adapter and click handler hold the same list, so a row's position picks the same coupon
        // in both.
        lvUseCoupon.setAdapter(new UseCouponAdapter(this, coupons));
        lvUseCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from a row the adapter drew, so it is always inside the list.
                CouponsBuyEntity.EntityBean coupon = coupons.get(position);
                Intent data = new Intent();
                data.putExtra("couponCode", coupon.getCouponCode());
                // Converted with String.valueOf, so the receiver gets the amount as text rather
                // than as a number.
                data.putExtra("amount", String.valueOf(coupon.getAmount()));
                setResult(RESULT_COUPON, data);
                finish();
            }
        });
    }

    /**
     * 可用优惠券列表，行样式与“我的优惠券”中未使用的一样
     */
    private class UseCouponAdapter extends BaseAdapter {
        private Context context;
        private List<CouponsBuyEntity.EntityBean> coupons;

        UseCouponAdapter(Context context, List<CouponsBuyEntity.EntityBean> coupons) {
            this.context = context;
            this.coupons = coupons;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return coupons == null ? 0 : coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; every view looked up below is set again each
            // time, so no values from an earlier coupon remain.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_record, null);
            }
            // Views are found on every call rather than kept in a holder.
            RelativeLayout rlCoupons = (RelativeLayout) convertView.findViewById(R.id.rl_coupons);
            TextView tvStates = (TextView) convertView.findViewById(R.id.tv_states);
            LinearLayout llCoupons = (LinearLayout) convertView.findViewById(R.id.ll_coupons);
            TextView tvRecordMoney = (TextView) convertView.findViewById(R.id.tv_record_money);
            TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            TextView tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            TextView tvData = (TextView) convertView.findViewById(R.id.tv_data);

            CouponsBuyEntity.EntityBean coupon = coupons.get(position);
            // Each row takes the usable-coupon background, hides the status label and shows the
            // amount block.
            rlCoupons.setBackgroundResource(R.drawable.coupons_can);
            tvStates.setVisibility(View.GONE);
            llCoupons.setVisibility(View.VISIBLE);
            // Both amounts are shown as text through String.valueOf; the code and end time are set
            // as the getters return them.
            tvRecordMoney.setText(String.valueOf(coupon.getAmount()));
            tvMoney.setText(String.valueOf(coupon.getLimitAmount()));
            tvNumber.setText(coupon.getCouponCode());
            tvData.setText(coupon.getEndTime());
            return convertView;
        }
    }
}
