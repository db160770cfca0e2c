/*
 * Connects BookFragment's five bound view fields to views found by id in the inflated layout, and
 * clears them again on unbind. findRequiredViewAsType fails at bind time when a view is missing or
 * has another type, so the layout must contain all five ids.
 */
package pridera.pridera.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import pridera.pridera.R;
import pridera.pridera.View.ListPopuScreenMenuView;

public class BookFragment_ViewBinding<T extends BookFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BookFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    target.ivSrarch = Utils.findRequiredViewAsType(source, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.mMenuView, "field 'mMenuView'", ListPopuScreenMenuView.class);
    target.lvCourseRefresh = Utils.findRequiredViewAsType(source, R.id.lv_course_refresh, "field 'lvCourseRefresh'", PullableListView.class);
    // BookFragment's reply callbacks test this field for null after unbind.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls every field and then the target, so a second call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_center = null;
    target.ivSrarch = null;
    target.mMenuView = null;
    target.lvCourseRefresh = null;
    target.refreshView = null;

    this.target = null;
  }
}
