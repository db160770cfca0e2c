/*
 * Fills the document controller's single DocView field from the live_doc view under the given root
 * and clears it on unbind; a second unbind throws IllegalStateException because the target is
 * already gone.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.sdk.mobile.live.widget.DocView;

public class ReplayActivity$DocLayoutController_ViewBinding implements Unbinder {
  private ReplayActivity.DocLayoutController target;

  @UiThread
  public ReplayActivity$DocLayoutController_ViewBinding(
      ReplayActivity.DocLayoutController target, View source) {
    this.target = target;

    target.mDocView = Utils.findRequiredViewAsType(source, R.id.live_doc, "field 'mDocView'", DocView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayActivity.DocLayoutController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a repeated call stops at the check above.
    this.target = null;

    target.mDocView = null;
  }
}
