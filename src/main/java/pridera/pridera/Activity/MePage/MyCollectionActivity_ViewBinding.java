/*
 * Binds MyCollectionActivity's five view fields from its layout. Clicks on the back icon go to the
 * no-argument onViewClicked, which closes the screen. Only iv_back gets a listener, so unbind
 * detaches just that one before nulling the fields and the target.
 */
package pridera.pridera.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import pridera.pridera.R;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  /**
   * The back icon, kept so unbind can remove its listener.
   */
  private View view2131296949;

  @UiThread
  public MyCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, since the target method takes no argument.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCollectionMe = Utils.findRequiredViewAsType(source, R.id.iv_collection_me, "field 'ivCollectionMe'", ImageView.class);
    target.lvMeCollection = Utils.findRequiredViewAsType(source, R.id.lv_me_collection, "field 'lvMeCollection'", PullableListView.class);
    // The list and the refresh layout are checked against the pull-to-refresh library's classes,
    // and a different view class at these ids fails the bind.
    target.meCollectionRefresh = Utils.findRequiredViewAsType(source, R.id.me_collection_refresh, "field 'meCollectionRefresh'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCollectionMe = null;
    target.lvMeCollection = null;
    target.meCollectionRefresh = null;

    view2131296949.setOnClickListener(null);
    view2131296949 = null;

    this.target = null;
  }
}
