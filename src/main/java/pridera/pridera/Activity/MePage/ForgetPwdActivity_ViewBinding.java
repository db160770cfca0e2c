/*
 * Binds ForgetPwdActivity's annotated fields and click handler to the inflated layout. The
 * constructor finds each view by id, casts it to its field's type and stores it on the target, and
 * gives the three clickable views a debouncing listener that calls onViewClicked. Those three
 * views are also kept here, so unbind can detach their listeners. unbind clears the target's
 * fields and listeners and may run once; a second call throws IllegalStateException.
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

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View validationView;

  private View registeredView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity's single
    // click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click binding use findRequiredViewAsType, which finds and casts in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etForget = Utils.findRequiredViewAsType(source, R.id.et_forget, "field 'etForget'", EditText.class);
    target.etForgetValidation = Utils.findRequiredViewAsType(source, R.id.et_forget_validation, "field 'etForgetValidation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_forget_validation, "field 'btForgetValidation' and method 'onViewClicked'");
    target.btForgetValidation = Utils.castView(view, R.id.bt_forget_validation, "field 'btForgetValidation'", Button.class);
    validationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_forget_registered, "field 'btForgetRegistered' and method 'onViewClicked'");
    target.btForgetRegistered = Utils.castView(view, R.id.bt_forget_registered, "field 'btForgetRegistered'", Button.class);
    registeredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.validationError = Utils.findRequiredViewAsType(source, R.id.validation_error, "field 'validationError'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a null here means the bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etForget = null;
    target.etForgetValidation = null;
    target.btForgetValidation = null;
    target.btForgetRegistered = null;
    target.validationError = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click classes.
    backView.setOnClickListener(null);
    backView = null;
    validationView.setOnClickListener(null);
    validationView = null;
    registeredView.setOnClickListener(null);
    registeredView = null;

    this.target = null;
  }
}
