/*
 * Connects a PushFragment's layout views to its fields, sends login button clicks to its onClick
 * and fills four login strings from resources. The constructor runs once per bind. unbind clears
 * only the view fields and the button listener, and a second call throws. The string fields keep
 * their values after unbind.
 */
package com.bokecc.dwlivedemo_new.fragment;

import android.content.Context;
import android.content.res.Resources;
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

public class PushFragment_ViewBinding implements Unbinder {
  private PushFragment target;

  private View btnLoginPush;

  @UiThread
  public PushFragment_ViewBinding(final PushFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is not found under source.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.id_login_push_root, "field 'mRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login_push, "field 'btnLoginPush' and method 'onClick'");
    target.btnLoginPush = Utils.castView(view, R.id.btn_login_push, "field 'btnLoginPush'", Button.class);
    // The button view is stored here so unbind can remove its listener after the fragment
    // reference is gone.
    btnLoginPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.pushUidLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_uid, "field 'pushUidLayout'", LoginLineLayout.class);
    target.pushRoomidLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_roomid, "field 'pushRoomidLayout'", LoginLineLayout.class);
    target.pushNameLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_name, "field 'pushNameLayout'", LoginLineLayout.class);
    target.pushPasswordLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_password, "field 'pushPasswordLayout'", LoginLineLayout.class);
    // The strings are read through the root view's Context, so they are set whenever binding runs
    // and override any earlier values in those fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mUserId = res.getString(R.string.test_userid);
    target.mUserName = res.getString(R.string.test_username);
    target.mRoomId = res.getString(R.string.test_roomid);
    target.mPasswd = res.getString(R.string.test_passwd);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushFragment target = this.target;
    // target is nulled right after this check, so only the first call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.btnLoginPush = null;
    target.pushUidLayout = null;
    target.pushRoomidLayout = null;
    target.pushNameLayout = null;
    target.pushPasswordLayout = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    btnLoginPush.setOnClickListener(null);
    btnLoginPush = null;
  }
}
