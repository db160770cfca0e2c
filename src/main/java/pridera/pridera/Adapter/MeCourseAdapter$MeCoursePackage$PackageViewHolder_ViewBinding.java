/*
 * Binds and releases the six view fields of a MeCourseAdapter.MeCoursePackage.PackageViewHolder,
 * the holder for one child course in a package list. The constructor finds each view under source
 * by id and casts it to the field's type. unbind nulls the same fields and then the target
 * reference.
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

public class MeCourseAdapter$MeCoursePackage$PackageViewHolder_ViewBinding<T extends MeCourseAdapter.MeCoursePackage.PackageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeCourseAdapter$MeCoursePackage$PackageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the field name in its
    // message.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage = null;
    target.titleText = null;
    target.tvLecturer = null;
    target.playNum = null;
    target.tvBrowse = null;
    target.llCourse = null;

    this.target = null;
  }
}
