/*
 * Fills the view fields of a MeCourseAdapter.MeCourseHdler from the row it is given, and clears
 * them again on unbind. The constructor finds each view under source by id and stores it on the
 * target. unbind nulls the same ten fields and then drops the target, so a field added to one side
 * must be added to the other.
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
import pridera.pridera.View.NoScrollListView;

public class MeCourseAdapter$MeCourseHdler_ViewBinding<T extends MeCourseAdapter.MeCourseHdler> implements Unbinder {
  protected T target;

  @UiThread
  public MeCourseAdapter$MeCourseHdler_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class,
    // and the message names the field. The bound layout must therefore contain every one of these
    // ids.
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.lvMYKpoint = Utils.findRequiredViewAsType(source, R.id.lv_MY_Kpoint, "field 'lvMYKpoint'", NoScrollListView.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    // viewPackage is kept as a plain View, so only its presence is checked, not its type.
    target.viewPackage = Utils.findRequiredView(source, R.id.view_package, "field 'viewPackage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that was already released, so a second unbind throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLecturer = null;
    target.playNum = null;
    target.tvBrowse = null;
    target.courseImage = null;
    target.titleText = null;
    target.llCourse = null;
    target.lvMYKpoint = null;
    target.llPackage = null;
    target.tvPackage = null;
    target.viewPackage = null;

    this.target = null;
  }
}
