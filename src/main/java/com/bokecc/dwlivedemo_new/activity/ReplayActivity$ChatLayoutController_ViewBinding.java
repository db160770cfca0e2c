/*
 * Looks up the chat controller's message list, private-chat icon, private-chat user layout and
 * push-chat layout by id under a given root view, stores them in the controller's fields, and
 * nulls them again on unbind. The constructor has to run before unbind, and unbind works only
 * once: a second call finds the target already null and throws IllegalStateException.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;

public class ReplayActivity$ChatLayoutController_ViewBinding implements Unbinder {
  private ReplayActivity.ChatLayoutController target;

  @UiThread
  public ReplayActivity$ChatLayoutController_ViewBinding(ReplayActivity.ChatLayoutController target,
      View source) {
    this.target = target;

    // Every lookup here is required, so a missing id or a view of another type makes construction
    // fail with the quoted field name in the message.
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.chat_container, "field 'mChatList'", RecyclerView.class);
    target.mPrivateChatIcon = Utils.findRequiredViewAsType(source, R.id.iv_live_pc_private_chat, "field 'mPrivateChatIcon'", ImageView.class);
    target.mPrivateChatUserLayout = Utils.findRequiredViewAsType(source, R.id.id_private_chat_user_layout, "field 'mPrivateChatUserLayout'", LinearLayout.class);
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.id_push_chat_layout, "field 'mChatLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayActivity.ChatLayoutController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatList = null;
    target.mPrivateChatIcon = null;
    target.mPrivateChatUserLayout = null;
    target.mChatLayout = null;
  }
}
