/*
 * Connects ReplayActivity's view fields to views in the given source layout, looking each one up
 * by id and casting it to the field's type. It also routes clicks on the top video area to
 * onPlayOnClick. unbind reverses this: it nulls every field it set, detaches the click listener it
 * added and refuses a second call. The constructor must run after the layout exists, and the
 * target's fields must be visible to this class from the same package.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;

/**
 * Binds ReplayActivity's @BindView fields to activity_pc_replay and routes a tap on the video
 * area to onPlayOnClick; unbind() clears both.
 */
public class ReplayActivity_ViewBinding implements Unbinder {
  private ReplayActivity target;

  /**
   * Kept only so unbind can remove the click listener, because the target's own field is nulled
   * before that happens.
   */
  private View rlLiveTopLayoutView;

  @UiThread
  public ReplayActivity_ViewBinding(final ReplayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view has another type.
    view = Utils.findRequiredView(source, R.id.rl_live_top_layout, "field 'rlLiveTopLayout' and method 'onPlayOnClick'");
    target.rlLiveTopLayout = Utils.castView(view, R.id.rl_live_top_layout, "field 'rlLiveTopLayout'", RelativeLayout.class);
    rlLiveTopLayoutView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has run a
    // re-enable step posted by the first click, so a fast double tap calls onPlayOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayOnClick(p0);
      }
    });
    // The remaining fields need no listener, so the lookup and the cast happen in one call, which
    // fails the same way as the lookup above.
    target.rlLiveInfosLayout = Utils.findRequiredViewAsType(source, R.id.rl_live_infos_layout, "field 'rlLiveInfosLayout'", RelativeLayout.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.activity_pc_replay_container, "field 'mPlayerContainer'", TextureView.class);
    target.pcPortraitProgressBar = Utils.findRequiredViewAsType(source, R.id.pc_live_portrait_progress_bar, "field 'pcPortraitProgressBar'", ProgressBar.class);
    target.playerControlLayout = Utils.findRequiredViewAsType(source, R.id.rl_player_control_layout, "field 'playerControlLayout'", RelativeLayout.class);
    target.infoLayoutContainer = Utils.findRequiredViewAsType(source, R.id.vp_tag_container, "field 'infoLayoutContainer'", ViewPager.class);
    target.chatTag = Utils.findRequiredViewAsType(source, R.id.rb_live_layout_chat_tag, "field 'chatTag'", RadioButton.class);
    target.docTag = Utils.findRequiredViewAsType(source, R.id.rb_live_layout_doc_tag, "field 'docTag'", RadioButton.class);
    target.qaTag = Utils.findRequiredViewAsType(source, R.id.rb_live_layout_qa_tag, "field 'qaTag'", RadioButton.class);
    target.tagRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_live_tag_radiogroup, "field 'tagRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayActivity target = this.target;
    // A second unbind() fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above catches a second call even if the work below throws.
    this.target = null;

    target.rlLiveTopLayout = null;
    target.rlLiveInfosLayout = null;
    target.mPlayerContainer = null;
    target.pcPortraitProgressBar = null;
    target.playerControlLayout = null;
    target.infoLayoutContainer = null;
    target.chatTag = null;
    target.docTag = null;
    target.qaTag = null;
    target.tagRadioGroup = null;

    // The listener captures the target, so it goes with the view references.
    rlLiveTopLayoutView.setOnClickListener(null);
    rlLiveTopLayoutView = null;
  }
}
