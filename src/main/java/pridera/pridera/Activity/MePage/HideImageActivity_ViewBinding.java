/*
 * Connects a HideImageActivity instance to its inflated layout. The constructor looks up each view
 * by resource id under source, casts it to the field's widget type and stores it on the target.
 * For eleven of those views it also installs a debounced click listener that forwards to
 * target.onViewClicked. The private view fields keep those eleven clickable views so unbind can
 * detach their listeners. unbind is meant to run once, after the constructor: it nulls the
 * target's fields, removes the listeners, then drops the target.
 */
package pridera.pridera.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

/**
 * Generic in T so the same binding can serve HideImageActivity subclasses; the target field is the
 * only state that shows whether the bindings are still live.
 */
public class HideImageActivity_ViewBinding<T extends HideImageActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is what unbind checks to
   * reject a second call.
   */
  protected T target;

  /**
   * These fields hold only the clickable views, so unbind can still reach them to remove listeners
   * after the target's own fields are nulled.
   */
  private View viewIvBack;

  private View viewRlHideImage;

  private View viewTvUser;

  private View viewRlHidePwd;

  private View viewEtName;

  private View viewEtEmail;

  private View viewEtPhone;

  private View viewTvRight;

  private View viewTvEmail;

  private View viewTvPhone;

  private View viewTvUserNaem;

  /**
   * findRequiredView throws if the id is not found under source, and the string argument names the
   * field and method in that error. A failure stops binding partway, leaving the fields bound
   * before it already set on the target.
   */
  @UiThread
  public HideImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable lookup; each view is copied into its own private field before the
    // variable is reassigned for the next one.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a double tap reaches onViewClicked once; the single handler tells views apart by v's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only as fields, with no click listener, use findRequiredViewAsType, which does
    // the lookup and the cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_image, "field 'rlHideImage' and method 'onViewClicked'");
    target.rlHideImage = Utils.castView(view, R.id.rl_hide_image, "field 'rlHideImage'", RelativeLayout.class);
    viewRlHideImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHideUsre = Utils.findRequiredViewAsType(source, R.id.rl_hide_usre, "field 'rlHideUsre'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_pwd, "field 'rlHidePwd' and method 'onViewClicked'");
    target.rlHidePwd = Utils.castView(view, R.id.rl_hide_pwd, "field 'rlHidePwd'", RelativeLayout.class);
    viewRlHidePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // castView throws if the inflated view cannot be cast to the requested class; etName is cast
    // to EditText, while etEmail and etPhone below are only cast to TextView, which an EditText
    // would also pass.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    viewEtName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHideName = Utils.findRequiredViewAsType(source, R.id.rl_hide_name, "field 'rlHideName'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail' and method 'onViewClicked'");
    target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", TextView.class);
    viewEtEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHideEmail = Utils.findRequiredViewAsType(source, R.id.rl_hide_email, "field 'rlHideEmail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onViewClicked'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", TextView.class);
    viewEtPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHidePhone = Utils.findRequiredViewAsType(source, R.id.rl_hide_phone, "field 'rlHidePhone'", RelativeLayout.class);
    target.ivHideImage = Utils.findRequiredViewAsType(source, R.id.iv_hide_image, "field 'ivHideImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onViewClicked'");
    target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    viewTvEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userNaem, "field 'tvUserNaem' and method 'onViewClicked'");
    target.tvUserNaem = Utils.castView(view, R.id.tv_userNaem, "field 'tvUserNaem'", TextView.class);
    viewTvUserNaem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper requires any overriding binding to call this; it undoes everything the constructor
   * set so the views stop referencing the activity through listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here, before touching the view fields
    // that are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor wrote is nulled here, including those that got no listener, in
    // the same order as they were bound.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlHideImage = null;
    target.tvUser = null;
    target.rlHideUsre = null;
    target.rlHidePwd = null;
    target.etName = null;
    target.rlHideName = null;
    target.etEmail = null;
    target.rlHideEmail = null;
    target.etPhone = null;
    target.rlHidePhone = null;
    target.ivHideImage = null;
    target.tvRight = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvUserNaem = null;

    // Each listener is removed before its view reference is dropped, because the listener captures
    // target and would otherwise keep it reachable from the view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlHideImage.setOnClickListener(null);
    viewRlHideImage = null;
    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
    viewRlHidePwd.setOnClickListener(null);
    viewRlHidePwd = null;
    viewEtName.setOnClickListener(null);
    viewEtName = null;
    viewEtEmail.setOnClickListener(null);
    viewEtEmail = null;
    viewEtPhone.setOnClickListener(null);
    viewEtPhone = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvEmail.setOnClickListener(null);
    viewTvEmail = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewTvUserNaem.setOnClickListener(null);
    viewTvUserNaem = null;

    // Cleared last, so the null check at the top stays false until every earlier step has run.
    this.target = null;
  }
}
