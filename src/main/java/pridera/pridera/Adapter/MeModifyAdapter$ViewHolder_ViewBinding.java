/*
 * Binds and releases the eight view fields of a MeModifyAdapter.ViewHolder. The constructor finds
 * each view under source by id and stores it on the target. unbind nulls those fields and then the
 * target, so a binding can be released only once.
 */
package pridera.pridera.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class MeModifyAdapter$ViewHolder_ViewBinding<T extends MeModifyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeModifyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.modifyImage = Utils.findRequiredViewAsType(source, R.id.modifyImage, "field 'modifyImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    // btnSubmit must be a Button in the layout. A missing id or another view class makes the
    // lookup throw, naming the field.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llModify = Utils.findRequiredViewAsType(source, R.id.ll_modify, "field 'llModify'", LinearLayout.class);
    // divider is kept as a plain View, so only its presence is checked.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.modifyImage = null;
    target.tvTitle = null;
    target.tvTeacher = null;
    target.btnSubmit = null;
    target.tv1 = null;
    target.tvEndTime = null;
    target.llModify = null;
    target.divider = null;

    this.target = null;
  }
}
