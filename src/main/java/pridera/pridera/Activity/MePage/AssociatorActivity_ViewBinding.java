/*
 * Butter Knife view binding for AssociatorActivity. The constructor finds nine views in source and
 * assigns them to the activity's fields. The back and right title views both call
 * onViewClicked(View), which tells them apart by view id, through debouncing listeners. unbind
 * nulls every field, removes both listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package pridera.pridera.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;
import pridera.pridera.View.CircleImageView;
import pridera.pridera.View.MyScrollView;

public class AssociatorActivity_ViewBinding<T extends AssociatorActivity> implements Unbinder {
  protected T target;

  /**
   * Kept, like tvRightView, so unbind can detach the click listener after the activity's own field
   * has been set to null.
   */
  private View ivBackView;

  private View tvRightView;

  @UiThread
  public AssociatorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the description string names the field and method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Passes the clicked view itself, because the activity's single handler switches on its id to
    // decide between finishing and opening the record screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The right title view is wired the same way as the back button and shares the same handler.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are required; any missing id throws here, before onCreate continues.
    target.tvNameAssociator = Utils.findRequiredViewAsType(source, R.id.tv_name_associator, "field 'tvNameAssociator'", TextView.class);
    target.tvTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'", TextView.class);
    target.lvAsociator = Utils.findRequiredViewAsType(source, R.id.lv_asociator, "field 'lvAsociator'", ListView.class);
    target.lvNoAsociator = Utils.findRequiredViewAsType(source, R.id.lv_no_asociator, "field 'lvNoAsociator'", ListView.class);
    target.ivAssociator = Utils.findRequiredViewAsType(source, R.id.iv_associator, "field 'ivAssociator'", CircleImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of unbind, so this check marks that a repeated unbind
    // has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvNameAssociator = null;
    target.tvTimeName = null;
    target.lvAsociator = null;
    target.lvNoAsociator = null;
    target.ivAssociator = null;
    target.scrollView = null;

    // The listeners are removed after the fields are nulled, using the views stored in this
    // binding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
