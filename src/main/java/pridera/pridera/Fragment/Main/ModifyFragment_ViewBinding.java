/*
 * Binds ModifyFragment's title text, search icon, list and pull layout from source and forwards a
 * click on the search icon to the fragment's no-argument onViewClicked. unbind nulls those four
 * fields and the icon's listener, and throws if called twice.
 */
package pridera.pridera.Fragment.Main;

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

public class ModifyFragment_ViewBinding<T extends ModifyFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the icon's listener after the target field for the same view has
   * already been nulled.
   */
  private View ivSrarchView;

  @UiThread
  public ModifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_srarch, "field 'ivSrarch' and method 'onViewClicked'");
    target.ivSrarch = Utils.castView(view, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    ivSrarchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the fragment's handler takes no argument; with only
        // one clickable view, none is needed.
        target.onViewClicked();
      }
    });
    target.lvCourseRefresh = Utils.findRequiredViewAsType(source, R.id.lv_course_refresh, "field 'lvCourseRefresh'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_center = null;
    target.ivSrarch = null;
    target.lvCourseRefresh = null;
    target.refreshView = null;

    ivSrarchView.setOnClickListener(null);
    ivSrarchView = null;

    this.target = null;
  }
}
