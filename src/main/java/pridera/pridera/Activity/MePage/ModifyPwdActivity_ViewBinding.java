/*
 * Binds the nine ModifyPwdActivity view fields to views found under a layout root. It routes
 * clicks on the back icon and the modify button to onViewClicked, passing the clicked view so its
 * id picks the branch. The constructor does every lookup at once, and unbind clears all fields and
 * both listeners and may run only once per binding.
 */
package pridera.pridera.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null to mark the binding as cleared.
   */
  protected T target;

  /**
   * The back icon, kept so unbind can detach its listener.
   */
  private View view2131296949;

  /**
   * The modify button, kept for the same reason.
   */
  private View view2131296393;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296949 = view;
    // The debouncing listener ignores further clicks until the main thread runs a posted reset,
    // which filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType also checks the view's class and fails the bind if it differs.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOldOriginal = Utils.findRequiredViewAsType(source, R.id.et_old_original, "field 'etOldOriginal'", EditText.class);
    target.etOneOriginal = Utils.findRequiredViewAsType(source, R.id.et_one_original, "field 'etOneOriginal'", EditText.class);
    target.etTwoOriginal = Utils.findRequiredViewAsType(source, R.id.et_two_original, "field 'etTwoOriginal'", EditText.class);
    target.rlWarning = Utils.findRequiredViewAsType(source, R.id.rl_warning, "field 'rlWarning'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_modify, "field 'btModify' and method 'onViewClicked'");
    target.btModify = Utils.castView(view, R.id.bt_modify, "field 'btModify'", Button.class);
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlOldPwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'rlOldPwd'", RelativeLayout.class);
    target.tvModifyNull = Utils.findRequiredViewAsType(source, R.id.tv_modify_null, "field 'tvModifyNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etOldOriginal = null;
    target.etOneOriginal = null;
    target.etTwoOriginal = null;
    target.rlWarning = null;
    target.btModify = null;
    target.rlOldPwd = null;
    target.tvModifyNull = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference target.
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;

    this.target = null;
  }
}
