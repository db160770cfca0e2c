/*
 * Connects the registration screen to its layout. The constructor assigns the five input fields,
 * two buttons and four row layouts to the activity's fields by id. It also gives both buttons a
 * debounced listener that calls the activity's single onViewClicked handler with the clicked view.
 * Each lookup fails at once if the id is missing or the view has another type. unbind must follow
 * construction: it nulls every field, removes both listeners and forgets the activity, and a
 * second call throws.
 */
package pridera.pridera.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  protected T target;

  private View validationView;

  private View registeredView;

  @UiThread
  public RegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etUserZh = Utils.findRequiredViewAsType(source, R.id.et_user_zh, "field 'etUserZh'", EditText.class);
    target.etUserSj = Utils.findRequiredViewAsType(source, R.id.et_user_sj, "field 'etUserSj'", EditText.class);
    target.etUserYx = Utils.findRequiredViewAsType(source, R.id.et_user_yx, "field 'etUserYx'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etValidation = Utils.findRequiredViewAsType(source, R.id.et_validation, "field 'etValidation'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_validation, "field 'btValidation' and method 'onViewClicked'");
    target.btValidation = Utils.castView(view, R.id.bt_validation, "field 'btValidation'", Button.class);
    // The button views are kept separately so unbind can detach their listeners after the
    // activity's fields are nulled.
    validationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along, so the activity's handler can tell the two buttons
        // apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_registered, "field 'btRegistered' and method 'onViewClicked'");
    target.btRegistered = Utils.castView(view, R.id.bt_registered, "field 'btRegistered'", Button.class);
    registeredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_number = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'll_number'", LinearLayout.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.ll_validation = Utils.findRequiredViewAsType(source, R.id.ll_validation, "field 'll_validation'", LinearLayout.class);
    target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so repeating unbind is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserZh = null;
    target.etUserSj = null;
    target.etUserYx = null;
    target.etPwd = null;
    target.etValidation = null;
    target.btValidation = null;
    target.btRegistered = null;
    target.ll_number = null;
    target.ll_email = null;
    target.ll_validation = null;
    target.ll_account = null;

    // Removing the listeners keeps the views from calling back into the activity once its bindings
    // are cleared.
    validationView.setOnClickListener(null);
    validationView = null;
    registeredView.setOnClickListener(null);
    registeredView = null;

    this.target = null;
  }
}
