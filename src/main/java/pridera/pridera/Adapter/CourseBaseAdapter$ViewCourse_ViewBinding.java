/*
 * Connects the nine fields of a CourseBaseAdapter.ViewCourse to the views of a course card and
 * clears them again. Some field names differ from their ids, such as courseImage1 for courseImage,
 * currentPrice1 for currentPrice and LlCourse for ll_course. The description string passed with
 * each lookup names the field, so a missing or wrongly typed view fails with a message that points
 * to it. unbind nulls every field and then the target.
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

public class CourseBaseAdapter$ViewCourse_ViewBinding<T extends CourseBaseAdapter.ViewCourse> implements Unbinder {
  protected T target;

  @UiThread
  public CourseBaseAdapter$ViewCourse_ViewBinding(T target, View source) {
    this.target = target;

    target.courseImage1 = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage1'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.Money = Utils.findRequiredViewAsType(source, R.id.Money, "field 'Money'", TextView.class);
    target.currentPrice1 = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice1'", LinearLayout.class);
    target.freePrice = Utils.findRequiredViewAsType(source, R.id.freePrice, "field 'freePrice'", LinearLayout.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.courseNum = Utils.findRequiredViewAsType(source, R.id.courseNum, "field 'courseNum'", TextView.class);
    target.LlCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'LlCourse'", LinearLayout.class);
    target.ivKpoint = Utils.findRequiredViewAsType(source, R.id.iv_kpoint, "field 'ivKpoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws
    // IllegalStateException and does not pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage1 = null;
    target.titleText = null;
    target.Money = null;
    target.currentPrice1 = null;
    target.freePrice = null;
    target.playNum = null;
    target.courseNum = null;
    target.LlCourse = null;
    target.ivKpoint = null;

    this.target = null;
  }
}
