/*
 * Binds MeModifyActivity's five views and sends clicks on the back icon to its onViewClicked. Only
 * the back icon gets a listener, so it alone is kept in its own field for unbind to detach. unbind
 * nulls the five activity fields, removes that listener and clears the target; a second call
 * throws.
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

public class MeModifyActivity_ViewBinding<T extends MeModifyActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  @UiThread
  public MeModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The error message names both the field and the method, so a missing view is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvMeCourse = Utils.findRequiredViewAsType(source, R.id.lv_me_course, "field 'lvMeCourse'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    // This is the empty-state image that MeModifyActivity shows or hides by the total result
    // count.
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.lvMeCourse = null;
    target.refreshView = null;
    target.ivCourseMe = null;

    // Detaching the listener stops the back icon from calling into the activity once it is
    // unbound.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
