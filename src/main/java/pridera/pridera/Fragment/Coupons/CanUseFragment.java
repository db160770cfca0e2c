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
public class CanUseFragment extends CouponsListFragment {

    @Override
    protected int getCouponStatus() {
        return 1;
    }

    @Override
    protected int getCouponCount(MeCouPonsEntity.EntityBean entity) {
        return entity.getNoUserdSum();
    }

    @Override
    protected void bindCouponState(RelativeLayout rlCoupons, TextView tvStates, LinearLayout llCoupons) {
        rlCoupons.setBackgroundResource(R.drawable.coupons_can);
        tvStates.setVisibility(View.GONE);
        llCoupons.setVisibility(View.VISIBLE);
    }
}
