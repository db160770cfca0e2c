/*
 * Fills the seven view fields of a RecordViewHolder from one row view by id, and clears them
 * again. The constructor looks up each id under source and checks its type, so the row layout must
 * hold all seven views. unbind nulls the fields and then drops the target, so a second call
 * throws.
 */
package pridera.pridera.Fragment.Coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class UsingRecordFragment$MeCouPonsAdapter$RecordViewHolder_ViewBinding<T extends UsingRecordFragment.MeCouPonsAdapter.RecordViewHolder> implements Unbinder {
  /**
   * Null once unbind has run; unbind relies on that to refuse a second call.
   */
  protected T target;

  @UiThread
  public UsingRecordFragment$MeCouPonsAdapter$RecordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the exception thrown when the id is missing or its view has
    // another type.
    target.tvRecordMoney = Utils.findRequiredViewAsType(source, R.id.tv_record_money, "field 'tvRecordMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.rlCoupons = Utils.findRequiredViewAsType(source, R.id.rl_coupons, "field 'rlCoupons'", RelativeLayout.class);
    target.tvStates = Utils.findRequiredViewAsType(source, R.id.tv_states, "field 'tvStates'", TextView.class);
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecordMoney = null;
    target.tvMoney = null;
    target.tvNumber = null;
    target.tvData = null;
    target.rlCoupons = null;
    target.tvStates = null;
    target.llCoupons = null;

    this.target = null;
  }
}
