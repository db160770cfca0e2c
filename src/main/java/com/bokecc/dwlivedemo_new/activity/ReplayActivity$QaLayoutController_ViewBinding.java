/*
 * Fills the Q&A controller's list and input-layout fields from views under the given root, and on
 * unbind nulls the target and both fields. Both lookups are required, and unbind may run only once
 * before it throws IllegalStateException.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;

public class ReplayActivity$QaLayoutController_ViewBinding implements Unbinder {
  private ReplayActivity.QaLayoutController target;

  @UiThread
  public ReplayActivity$QaLayoutController_ViewBinding(ReplayActivity.QaLayoutController target,
      View source) {
    this.target = target;

    // One source view serves both lookups, so both ids must live in the single inflated Q&A page.
    target.mQaList = Utils.findRequiredViewAsType(source, R.id.rv_qa_container, "field 'mQaList'", RecyclerView.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.rl_qa_input_layout, "field 'mInputLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayActivity.QaLayoutController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQaList = null;
    target.mInputLayout = null;
  }
}
