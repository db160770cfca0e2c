/*
 * Connects a LiveFragment's layout views to its fields and sends login button clicks to its
 * onClick. The constructor looks up each view by id under the given root view. unbind must follow
 * exactly once: it clears the fragment's fields and the button listener, and a second call throws.
 */
package com.bokecc.dwlivedemo_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.view.LoginLineLayout;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  private View btnLoginLive;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    // The lookup returns a plain View because the same view is both cast into the button field and
    // given the click listener below.
    view = Utils.findRequiredView(source, R.id.btn_login_live, "field 'btnLoginLive' and method 'onClick'");
    target.btnLoginLive = Utils.castView(view, R.id.btn_login_live, "field 'btnLoginLive'", Button.class);
    btnLoginLive = view;
    // The debouncing listener makes taps that arrive close together call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.lllLoginLiveUid = Utils.findRequiredViewAsType(source, R.id.lll_login_live_uid, "field 'lllLoginLiveUid'", LoginLineLayout.class);
    target.lllLoginLiveRoomid = Utils.findRequiredViewAsType(source, R.id.lll_login_live_roomid, "field 'lllLoginLiveRoomid'", LoginLineLayout.class);
    target.lllLoginLiveName = Utils.findRequiredViewAsType(source, R.id.lll_login_live_name, "field 'lllLoginLiveName'", LoginLineLayout.class);
    target.lllLoginLivePassword = Utils.findRequiredViewAsType(source, R.id.lll_login_live_password, "field 'lllLoginLivePassword'", LoginLineLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_live_root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // target is nulled first, so a repeated unbind fails here instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginLive = null;
    target.lllLoginLiveUid = null;
    target.lllLoginLiveRoomid = null;
    target.lllLoginLiveName = null;
    target.lllLoginLivePassword = null;
    target.mRoot = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    btnLoginLive.setOnClickListener(null);
    btnLoginLive = null;
  }
}
