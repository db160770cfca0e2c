/*
 * Connects CourseDirectoryFragment to five views found by id: an expandable list, two text views,
 * a relative layout and a button. unbind clears them again. A second unbind throws, because target
 * is already null.
 */
package pridera.pridera.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class CourseDirectoryFragment_ViewBinding<T extends CourseDirectoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseDirectoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in field order; the first missing id stops the constructor with an exception and
    // leaves the later fields unset.
    target.elvDirectory = Utils.findRequiredViewAsType(source, R.id.elv_directory, "field 'elvDirectory'", ExpandableListView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    // ll_moon is typed as a RelativeLayout, so the view with that id must be one, or the lookup
    // fails.
    target.ll_moon = Utils.findRequiredViewAsType(source, R.id.ll_moon, "field 'll_moon'", RelativeLayout.class);
    target.btCourseBuy = Utils.findRequiredViewAsType(source, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elvDirectory = null;
    target.tvCourseTitle = null;
    target.tvCoursePrice = null;
    target.ll_moon = null;
    target.btCourseBuy = null;

    this.target = null;
  }
}
