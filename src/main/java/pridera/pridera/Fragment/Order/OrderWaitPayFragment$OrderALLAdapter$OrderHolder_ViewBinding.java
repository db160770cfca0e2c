/*
 * Connects one order row's views to the fields of an OrderHolder and later disconnects them. The
 * constructor looks up each of the thirteen views in the inflated row by resource id and stores it
 * in the matching holder field. unbind sets every one of those fields back to null and drops the
 * holder reference, so a binding can be unbound only once.
 */
package pridera.pridera.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;
import pridera.pridera.View.NoScrollListView;

public class OrderWaitPayFragment$OrderALLAdapter$OrderHolder_ViewBinding<T extends OrderWaitPayFragment.OrderALLAdapter.OrderHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public OrderWaitPayFragment$OrderALLAdapter$OrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row lacks the id or the view has
    // another type, so the item layout and the holder fields must change together.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    target.btOrderCancel = Utils.findRequiredViewAsType(source, R.id.bt_order_cancel, "field 'btOrderCancel'", RadioButton.class);
    target.btOrderPay = Utils.findRequiredViewAsType(source, R.id.bt_order_pay, "field 'btOrderPay'", RadioButton.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
    target.rgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rgOrder'", RadioGroup.class);
    target.tvReceiveInfo = Utils.findRequiredViewAsType(source, R.id.tv_receive_info, "field 'tvReceiveInfo'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.tvDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.tv_delivery_info, "field 'tvDeliveryInfo'", TextView.class);
    target.llReceiveInfo = Utils.findRequiredViewAsType(source, R.id.ll_receive_info, "field 'llReceiveInfo'", LinearLayout.class);
    target.llDetailAddress = Utils.findRequiredViewAsType(source, R.id.ll_detail_address, "field 'llDetailAddress'", LinearLayout.class);
    target.llDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.ll_delivery_info, "field 'llDeliveryInfo'", LinearLayout.class);
    target.tvIsDelivery = Utils.findRequiredViewAsType(source, R.id.tv_isdelivery, "field 'tvIsDelivery'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The holder reference is null only after an earlier unbind, so a second call fails here
    // before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNumber = null;
    target.tvOrderPay = null;
    target.btOrderCancel = null;
    target.btOrderPay = null;
    target.listView = null;
    target.rgOrder = null;
    target.tvReceiveInfo = null;
    target.tvDetailAddress = null;
    target.tvDeliveryInfo = null;
    target.llReceiveInfo = null;
    target.llDetailAddress = null;
    target.llDeliveryInfo = null;
    target.tvIsDelivery = null;

    // Clearing the reference is what makes any later unbind call throw.
    this.target = null;
  }
}
