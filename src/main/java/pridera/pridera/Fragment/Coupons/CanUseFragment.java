/*
 * Supplies the unused-coupon variant of UsingRecordFragment by overriding the status to query, the
 * count read from the entity and how each coupon row looks.
 */
package pridera.pridera.Fragment.Coupons;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pridera.pridera.Entity.MeCouPonsEntity;
import pridera.pridera.R;

/**
 * 未使用的优惠券（status=1），MeCouponsActivity 的第一个标签页
 */
public class CanUseFragment extends UsingRecordFragment {

    @Override
    int couponStatus() {
        return 1;
    }

    @Override
    int couponCount(MeCouPonsEntity.EntityBean entity) {
        return entity.getNoUserdSum();
    }

    @Override
    void drawState(RelativeLayout rlCoupons, TextView tvStates, LinearLayout llCoupons) {
        // Active background with the detail block shown and the state label hidden; the overdue
        // tab does the reverse.
        rlCoupons.setBackgroundResource(R.drawable.coupons_can);
        tvStates.setVisibility(View.GONE);
        llCoupons.setVisibility(View.VISIBLE);
    }
}
