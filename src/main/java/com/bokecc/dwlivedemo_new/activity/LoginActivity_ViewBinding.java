/*
 * ButterKnife binding that finds LoginActivity's views in a source view, assigns them to the
 * activity's fields and routes clicks on three of them to target.onClick; unbind reverses all of
 * it.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private LoginActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can detach those listeners.
   */
  private View ivBackView;

  private View rlNaTitleView;

  private View ivScanView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description text goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing one to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found and cast in a single step, with no click listener attached.
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavCbb = Utils.findRequiredViewAsType(source, R.id.iv_nav_cbb, "field 'ivNavCbb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_na_title, "field 'rlNaTitle' and method 'onClick'");
    target.rlNaTitle = Utils.castView(view, R.id.rl_na_title, "field 'rlNaTitle'", RelativeLayout.class);
    rlNaTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNavTitle = null;
    target.ivNavCbb = null;
    target.rlNaTitle = null;
    target.ivScan = null;
    target.toolbar = null;
    target.fl = null;

    // Removing the listeners stops the views from holding a reference to the activity through the
    // anonymous classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlNaTitleView.setOnClickListener(null);
    rlNaTitleView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
