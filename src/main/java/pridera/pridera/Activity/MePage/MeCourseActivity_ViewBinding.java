/*
 * Binds the five views of MeCourseActivity by id and connects the back arrow, through a debouncing
 * listener, to the no-argument onViewClicked. unbind sets the five fields to null, detaches that
 * listener and clears the target, and it throws if it has already run.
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

public class MeCourseActivity_ViewBinding<T extends MeCourseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the back arrow's listener.
   */
  private View backView;

  @UiThread
  public MeCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvMeCourse = Utils.findRequiredViewAsType(source, R.id.lv_me_course, "field 'lvMeCourse'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected here instead of touching the backView field, which is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.lvMeCourse = null;
    // The activity's network callbacks check this field for null to skip their work after
    // onDestroy.
    target.refreshView = null;
    target.ivCourseMe = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
