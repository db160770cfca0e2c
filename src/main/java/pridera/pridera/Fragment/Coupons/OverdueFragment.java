/*
 * Supplies the expired-coupon variant of UsingRecordFragment by overriding the queried status, the
 * count read from the entity and the row style.
 */
package pridera.pridera.Fragment.Coupons;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pridera.pridera.Entity.MeCouPonsEntity;
import pridera.pridera.R;

/**
 * 已过期的优惠券（status=3），MeCouponsActivity 的第三个标签页
 */
public class OverdueFragment extends UsingRecordFragment {

    @Override
    int couponStatus() {
        return 3;
    }

    @Override
    int couponCount(MeCouPonsEntity.EntityBean entity) {
        return entity.getOverdue();
    }

    @Override
    void drawState(RelativeLayout rlCoupons, TextView tvStates, LinearLayout llCoupons) {
        rlCoupons.setBackgroundResource(R.drawable.coupons_overdue);
        // Expired rows show a fixed label in place of the coupon details, which are hidden.
        tvStates.setVisibility(View.VISIBLE);
        tvStates.setText("已过期");
        llCoupons.setVisibility(View.GONE);
    }
}
