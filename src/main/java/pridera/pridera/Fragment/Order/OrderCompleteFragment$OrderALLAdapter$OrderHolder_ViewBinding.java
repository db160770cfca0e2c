/*
 * Connects each field of an order row holder to its view inside an inflated row, and clears those
 * fields again. The constructor looks up every view by id under the given root and stores it in
 * the holder, so all fields are set before the row is filled. unbind can follow it only once for
 * each binding.
 */
package pridera.pridera.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;
import pridera.pridera.View.NoScrollListView;

public class OrderCompleteFragment$OrderALLAdapter$OrderHolder_ViewBinding<T extends OrderCompleteFragment.OrderALLAdapter.OrderHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which marks this binding as cleared.
   */
  protected T target;

  @UiThread
  public OrderCompleteFragment$OrderALLAdapter$OrderHolder_ViewBinding(T target, View source) {
    // Stored first so that unbind can later reach the same holder.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted text names the field in that error.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    target.btOrderCancel = Utils.findRequiredViewAsType(source, R.id.bt_order_cancel, "field 'btOrderCancel'", RadioButton.class);
    target.btOrderPay = Utils.findRequiredViewAsType(source, R.id.bt_order_pay, "field 'btOrderPay'", RadioButton.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
    target.tvReceiveInfo = Utils.findRequiredViewAsType(source, R.id.tv_receive_info, "field 'tvReceiveInfo'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.tvDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.tv_delivery_info, "field 'tvDeliveryInfo'", TextView.class);
    target.llReceiveInfo = Utils.findRequiredViewAsType(source, R.id.ll_receive_info, "field 'llReceiveInfo'", LinearLayout.class);
    target.llDetailAddress = Utils.findRequiredViewAsType(source, R.id.ll_detail_address, "field 'llDetailAddress'", LinearLayout.class);
    target.llDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.ll_delivery_info, "field 'llDeliveryInfo'", LinearLayout.class);
    target.tvIsDelivery = Utils.findRequiredViewAsType(source, R.id.tv_isdelivery, "field 'tvIsDelivery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNumber = null;
    target.tvOrderPay = null;
    target.btOrderCancel = null;
    target.btOrderPay = null;
    target.listView = null;
    target.tvReceiveInfo = null;
    target.tvDetailAddress = null;
    target.tvDeliveryInfo = null;
    target.llReceiveInfo = null;
    target.llDetailAddress = null;
    target.llDeliveryInfo = null;
    target.tvIsDelivery = null;

    // Clearing the reference is what makes a later unbind call fail at the check above.
    this.target = null;
  }
}
