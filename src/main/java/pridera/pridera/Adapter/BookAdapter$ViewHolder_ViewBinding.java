/*
 * Wires the view fields of a BookAdapter ViewHolder to the views inside one inflated list row, and
 * clears them again. The constructor looks up each id in the source row and keeps the target.
 * unbind then nulls the same fields and drops the target, so it can succeed only once per binding.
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

public class BookAdapter$ViewHolder_ViewBinding<T extends BookAdapter.ViewHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the same holder; it becomes null after unbind, and that null is what
   * marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public BookAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the row lacks the id or the view is not of the given type,
    // and the error text names the field.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.ivKpoint = Utils.findRequiredViewAsType(source, R.id.iv_kpoint, "field 'ivKpoint'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.Money = Utils.findRequiredViewAsType(source, R.id.Money, "field 'Money'", TextView.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice'", LinearLayout.class);
    target.freePrice = Utils.findRequiredViewAsType(source, R.id.freePrice, "field 'freePrice'", LinearLayout.class);
    target.courseNum = Utils.findRequiredViewAsType(source, R.id.courseNum, "field 'courseNum'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseImage = null;
    target.ivKpoint = null;
    target.titleText = null;
    target.Money = null;
    target.currentPrice = null;
    target.freePrice = null;
    target.courseNum = null;
    target.playNum = null;
    target.llCourse = null;

    this.target = null;
  }
}
