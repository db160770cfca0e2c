/*
 * Connects UsingRecordFragment to the list, the pull-to-refresh layout and the empty-list image
 * found by id in its view, and clears those three fields in unbind. Each lookup fails if the id is
 * missing or the view has another type, and unbind works only once.
 */
package pridera.pridera.Fragment.Coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import pridera.pridera.R;

public class UsingRecordFragment_ViewBinding<T extends UsingRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UsingRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvMeCoupons = Utils.findRequiredViewAsType(source, R.id.lv_me_coupons, "field 'lvMeCoupons'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCouponsMe = Utils.findRequiredViewAsType(source, R.id.iv_coupons_me, "field 'ivCouponsMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once refreshView is null, the fragment's reply callbacks check it and skip handling the
    // reply.
    target.lvMeCoupons = null;
    target.refreshView = null;
    target.ivCouponsMe = null;

    this.target = null;
  }
}
