/*
 * Fills the eight view fields of one MeCourseHdler row holder from an inflated row view. No
 * listeners are set, so unbind only nulls those fields and the target, and a second unbind throws.
 */
package pridera.pridera.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class MyCollectionActivity$MeCollectionAdapter$MeCourseHdler_ViewBinding<T extends MyCollectionActivity.MeCollectionAdapter.MeCourseHdler> implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null.
   */
  protected T target;

  @UiThread
  public MyCollectionActivity$MeCollectionAdapter$MeCourseHdler_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails the bind if the id is missing from the row or has another class.
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    // viewPackage is bound as a plain View with no class check, unlike the other seven fields.
    target.viewPackage = Utils.findRequiredView(source, R.id.view_package, "field 'viewPackage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind is rejected here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLecturer = null;
    target.playNum = null;
    target.tvBrowse = null;
    target.courseImage = null;
    target.titleText = null;
    target.llCourse = null;
    target.llPackage = null;
    target.viewPackage = null;

    this.target = null;
  }
}
