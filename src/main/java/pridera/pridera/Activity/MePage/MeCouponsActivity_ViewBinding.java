/*
 * Binds the views of MeCouponsActivity by id and wires its click handling, with one instance per
 * bound activity. The constructor looks up each required view in the source tree, casts it to the
 * field's type and stores it on the target. For the back arrow and the three tab headers it also
 * keeps the view in a private field and attaches a debouncing listener that forwards the click to
 * onViewClicked. unbind reverses this: it sets every view field on the target to null, detaches
 * the four listeners and clears its own target, so a second call throws.
 */
package pridera.pridera.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

/**
 * The type parameter lets the binding serve any subclass of MeCouponsActivity; it writes the
 * activity's package-private fields directly, so those fields must not become private.
 */
public class MeCouponsActivity_ViewBinding<T extends MeCouponsActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here only so that unbind can remove their listeners.
   */
  private View backView;

  private View canUseView;

  private View recordView;

  private View usingView;

  /**
   * findRequiredView throws IllegalStateException, naming the field from its description string,
   * when an id is missing, so every id used here must exist in the inflated layout.
   */
  @UiThread
  public MeCouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use the combined find-and-cast helper and are not kept in this
    // class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.textcanuse = Utils.findRequiredViewAsType(source, R.id.textcanuse, "field 'textcanuse'", TextView.class);
    target.canUseOne = Utils.findRequiredViewAsType(source, R.id.can_use_one, "field 'canUseOne'", TextView.class);
    target.canUseTwo = Utils.findRequiredViewAsType(source, R.id.can_use_two, "field 'canUseTwo'", TextView.class);
    target.canUseThree = Utils.findRequiredViewAsType(source, R.id.can_use_three, "field 'canUseThree'", TextView.class);
    // The indicator lines are plain Views, so no cast is needed.
    target.viewCanUse = Utils.findRequiredView(source, R.id.view_can_use, "field 'viewCanUse'");
    view = Utils.findRequiredView(source, R.id.rl_coupons_canuse, "field 'rlCouponsCanuse' and method 'onViewClicked'");
    target.rlCouponsCanuse = Utils.castView(view, R.id.rl_coupons_canuse, "field 'rlCouponsCanuse'", RelativeLayout.class);
    canUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textorecord = Utils.findRequiredViewAsType(source, R.id.textorecord, "field 'textorecord'", TextView.class);
    target.recordOne = Utils.findRequiredViewAsType(source, R.id.record_one, "field 'recordOne'", TextView.class);
    target.recordTwo = Utils.findRequiredViewAsType(source, R.id.record_two, "field 'recordTwo'", TextView.class);
    target.recordThree = Utils.findRequiredViewAsType(source, R.id.record_three, "field 'recordThree'", TextView.class);
    target.viewRecord = Utils.findRequiredView(source, R.id.view_record, "field 'viewRecord'");
    view = Utils.findRequiredView(source, R.id.rl_coupons_record, "field 'rlCouponsRecord' and method 'onViewClicked'");
    target.rlCouponsRecord = Utils.castView(view, R.id.rl_coupons_record, "field 'rlCouponsRecord'", RelativeLayout.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textoverdue = Utils.findRequiredViewAsType(source, R.id.textoverdue, "field 'textoverdue'", TextView.class);
    target.overdueOne = Utils.findRequiredViewAsType(source, R.id.overdue_one, "field 'overdueOne'", TextView.class);
    target.overdueTwo = Utils.findRequiredViewAsType(source, R.id.overdue_two, "field 'overdueTwo'", TextView.class);
    target.overdueThree = Utils.findRequiredViewAsType(source, R.id.overdue_three, "field 'overdueThree'", TextView.class);
    target.viewOverdue = Utils.findRequiredView(source, R.id.view_overdue, "field 'viewOverdue'");
    view = Utils.findRequiredView(source, R.id.rl_coupons_using, "field 'rlCouponsUsing' and method 'onViewClicked'");
    target.rlCouponsUsing = Utils.castView(view, R.id.rl_coupons_using, "field 'rlCouponsUsing'", RelativeLayout.class);
    usingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCouponsAll = Utils.findRequiredViewAsType(source, R.id.ll_coupons_all, "field 'llCouponsAll'", LinearLayout.class);
    target.flCoupons = Utils.findRequiredViewAsType(source, R.id.fl_coupons, "field 'flCoupons'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and the check makes a second call fail with a
    // clear message instead of reaching the cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's late network callback detects this through its null check on canUseTwo.
    target.ivBack = null;
    target.tvTitle = null;
    target.textcanuse = null;
    target.canUseOne = null;
    target.canUseTwo = null;
    target.canUseThree = null;
    target.viewCanUse = null;
    target.rlCouponsCanuse = null;
    target.textorecord = null;
    target.recordOne = null;
    target.recordTwo = null;
    target.recordThree = null;
    target.viewRecord = null;
    target.rlCouponsRecord = null;
    target.textoverdue = null;
    target.overdueOne = null;
    target.overdueTwo = null;
    target.overdueThree = null;
    target.viewOverdue = null;
    target.rlCouponsUsing = null;
    target.llCouponsAll = null;
    target.flCoupons = null;

    // Removing the listeners drops the anonymous classes that hold the final target, so the views
    // no longer reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    canUseView.setOnClickListener(null);
    canUseView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    usingView.setOnClickListener(null);
    usingView = null;

    // Cleared last, after every field that it was used to reach.
    this.target = null;
  }
}
