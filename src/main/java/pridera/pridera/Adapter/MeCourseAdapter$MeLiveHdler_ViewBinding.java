/*
 * Binds and releases the five view fields of a MeCourseAdapter.MeLiveHdler, the holder for a
 * live-course row. The constructor finds each view under source by id and casts it. unbind nulls
 * the same fields and then the target.
 */
package pridera.pridera.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class MeCourseAdapter$MeLiveHdler_ViewBinding<T extends MeCourseAdapter.MeLiveHdler> implements Unbinder {
  protected T target;

  @UiThread
  public MeCourseAdapter$MeLiveHdler_ViewBinding(T target, View source) {
    this.target = target;

    // Every id here must exist in the row layout with a matching view class, or the lookup throws
    // and names the field.
    target.courseImage_live = Utils.findRequiredViewAsType(source, R.id.courseImage_live, "field 'courseImage_live'", ImageView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage_live = null;
    target.ivGif = null;
    target.titleText = null;
    target.tvCourseTime = null;
    target.llCourse = null;

    this.target = null;
  }
}
