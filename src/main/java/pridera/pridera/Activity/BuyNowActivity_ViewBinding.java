/*
 * Connects a BuyNowActivity instance to the views of its inflated layout. The constructor looks up
 * each required view by id, stores it into the matching activity field, and gives seven of them a
 * debounced click listener that forwards to the activity's onViewClicked(View). The clickable
 * views are also kept in this object's private fields so that unbind() can later detach exactly
 * those listeners. The constructor must run once, after the layout exists; unbind() may then run
 * once, and a second call throws.
 */
package pridera.pridera.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;
import pridera.pridera.View.CircleImageView;

public class BuyNowActivity_ViewBinding<T extends BuyNowActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as the marker that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each private View field holds a view that received a click listener, kept only so unbind() can
   * clear that listener without looking the view up again.
   */
  private View ivBackView;

  private View alipaySelectView;

  private View alipayLayoutView;

  private View wxpaySelectView;

  private View wxpayLayoutView;

  private View btBuyView;

  private View rlFavorableView;

  /**
   * Must be called on the UI thread with source being a root that contains every id below.
   * findRequiredView throws IllegalStateException, quoting the description string, when an id is
   * absent, and castView throws when the view is not of the expected class. A layout missing any
   * of these views therefore fails here rather than later, when a field is used.
   */
  @UiThread
  public BuyNowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onViewClicked once. Passing clickedView lets the activity tell
    // the seven views apart by id, since they all share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    // The alipay_select icon and the alipay_layout row are both clickable and both reach the same
    // handler, as do wxpay_select and wxpay_layout; which one was hit is only known from
    // clickedView's id.
    view = Utils.findRequiredView(source, R.id.alipay_select, "field 'alipaySelect' and method 'onViewClicked'");
    target.alipaySelect = Utils.castView(view, R.id.alipay_select, "field 'alipaySelect'", ImageView.class);
    alipaySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'alipayLayout' and method 'onViewClicked'");
    target.alipayLayout = Utils.castView(view, R.id.alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_select, "field 'wxpaySelect' and method 'onViewClicked'");
    target.wxpaySelect = Utils.castView(view, R.id.wxpay_select, "field 'wxpaySelect'", ImageView.class);
    wxpaySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay_layout, "field 'wxpayLayout' and method 'onViewClicked'");
    target.wxpayLayout = Utils.castView(view, R.id.wxpay_layout, "field 'wxpayLayout'", RelativeLayout.class);
    wxpayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = Utils.castView(view, R.id.bt_buy, "field 'btBuy'", Button.class);
    btBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views get no listener, so they need no entry among the private View fields and
    // unbind() only nulls their activity fields.
    target.ivPayAssociator = Utils.findRequiredViewAsType(source, R.id.iv_pay_associator, "field 'ivPayAssociator'", CircleImageView.class);
    target.tvPayAssociator = Utils.findRequiredViewAsType(source, R.id.tv_pay_associator, "field 'tvPayAssociator'", TextView.class);
    target.tvStatesVip = Utils.findRequiredViewAsType(source, R.id.tv_states_vip, "field 'tvStatesVip'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvMonewyVip = Utils.findRequiredViewAsType(source, R.id.tv_monewy_vip, "field 'tvMonewyVip'", TextView.class);
    target.tvDateVip = Utils.findRequiredViewAsType(source, R.id.tv_date_vip, "field 'tvDateVip'", TextView.class);
    target.llAssociator = Utils.findRequiredViewAsType(source, R.id.ll_associator, "field 'llAssociator'", LinearLayout.class);
    target.llCourseZong = Utils.findRequiredViewAsType(source, R.id.ll_course_zong, "field 'llCourseZong'", LinearLayout.class);
    target.etAccountPay = Utils.findRequiredViewAsType(source, R.id.et_account_pay, "field 'etAccountPay'", EditText.class);
    target.llAcountPay = Utils.findRequiredViewAsType(source, R.id.ll_acount_pay, "field 'llAcountPay'", LinearLayout.class);
    target.tvCoupomNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupom_number, "field 'tvCoupomNumber'", TextView.class);
    target.tvYwCoupon = Utils.findRequiredViewAsType(source, R.id.tv_yw_coupon, "field 'tvYwCoupon'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // rl_favorable is bound for its click only and the activity has no field for it. The reference
    // therefore lives solely in rlFavorableView, and unbind() has no target field to clear for it.
    view = Utils.findRequiredView(source, R.id.rl_favorable, "method 'onViewClicked'");
    rlFavorableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then removes each listener. Each anonymous listener
   * captures target, so a view kept alive elsewhere would otherwise keep the activity reachable.
   * Finally it nulls target, so that a repeated call hits the IllegalStateException check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.courseImage = null;
    target.courseName = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.alipaySelect = null;
    target.alipayLayout = null;
    target.wxpaySelect = null;
    target.wxpayLayout = null;
    target.tvAccount = null;
    target.tvActual = null;
    target.btBuy = null;
    target.ivPayAssociator = null;
    target.tvPayAssociator = null;
    target.tvStatesVip = null;
    target.tvVipTime = null;
    target.tvMonewyVip = null;
    target.tvDateVip = null;
    target.llAssociator = null;
    target.llCourseZong = null;
    target.etAccountPay = null;
    target.llAcountPay = null;
    target.tvCoupomNumber = null;
    target.tvYwCoupon = null;
    target.llAddress = null;
    target.etName = null;
    target.etNumber = null;
    target.etAddress = null;

    // Calling setOnClickListener on each saved view relies on every one being non-null. That holds
    // because the constructor either assigned all seven or threw.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    alipaySelectView.setOnClickListener(null);
    alipaySelectView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    wxpaySelectView.setOnClickListener(null);
    wxpaySelectView = null;
    wxpayLayoutView.setOnClickListener(null);
    wxpayLayoutView = null;
    btBuyView.setOnClickListener(null);
    btBuyView = null;
    rlFavorableView.setOnClickListener(null);
    rlFavorableView = null;

    // Nulling target last is what makes a second unbind() fail fast at the check above instead of
    // clearing fields again.
    this.target = null;
  }
}
