/*
 * Binds CheckModifyActivity's four view fields from its layout. A debounced click on the back
 * arrow goes to the activity's no-argument onViewClicked(), and that view is kept in ivBackView so
 * unbind() can remove the listener. unbind() clears the fields, the listener and then the target,
 * so a second call throws IllegalStateException.
 */
package pridera.pridera.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class CheckModifyActivity_ViewBinding<T extends CheckModifyActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  @UiThread
  public CheckModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once and then cast, because the same view serves both as the ivBack field and as
    // the listener host; a missing or wrongly typed iv_back throws here.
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
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RecyclerView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rlPic = null;
    target.tvNote = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
