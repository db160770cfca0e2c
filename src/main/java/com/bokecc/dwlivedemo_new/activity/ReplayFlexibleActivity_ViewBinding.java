/*
 * Connects the views of a ReplayFlexibleActivity layout to that activity's fields and later
 * releases them. The constructor looks up each view by resource id inside the given source view
 * and casts it to the field's declared type. unbind sets the same twenty fields back to null and
 * drops the activity reference. Each instance is meant to be bound once and unbound once; a second
 * unbind throws.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;

public class ReplayFlexibleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Setting it to null is how a repeated unbind call is
   * detected.
   */
  private ReplayFlexibleActivity target;

  /**
   * The source view must already contain every id listed below. A missing view, or one of a
   * different type, makes findRequiredViewAsType throw, so binding stops at the first bad field.
   */
  @UiThread
  public ReplayFlexibleActivity_ViewBinding(ReplayFlexibleActivity target, View source) {
    this.target = target;

    // The quoted string is used only to name the field in the error message when lookup or casting
    // fails.
    target.replayTextureView = Utils.findRequiredViewAsType(source, R.id.replay_textureview, "field 'replayTextureView'", TextureView.class);
    target.replayBack = Utils.findRequiredViewAsType(source, R.id.replay_back, "field 'replayBack'", ImageView.class);
    target.btnReplayOne = Utils.findRequiredViewAsType(source, R.id.replay_one, "field 'btnReplayOne'", Button.class);
    target.btnReplayTwo = Utils.findRequiredViewAsType(source, R.id.replay_two, "field 'btnReplayTwo'", Button.class);
    target.btnReplayThree = Utils.findRequiredViewAsType(source, R.id.replay_three, "field 'btnReplayThree'", Button.class);
    target.rlReplayPlayControlLayout = Utils.findRequiredViewAsType(source, R.id.replay_player_control_layout, "field 'rlReplayPlayControlLayout'", RelativeLayout.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.replay_play_icon, "field 'playIcon'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pc_portrait_progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvReplayTitle = Utils.findRequiredViewAsType(source, R.id.replay_title, "field 'tvReplayTitle'", TextView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.replay_current_time, "field 'currentTime'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.replay_duration, "field 'durationTextView'", TextView.class);
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.replay_progressbar, "field 'playSeekBar'", SeekBar.class);
    target.fullScreen = Utils.findRequiredViewAsType(source, R.id.replay_full_screen, "field 'fullScreen'", ImageView.class);
    target.replaySpeed = Utils.findRequiredViewAsType(source, R.id.replay_speed, "field 'replaySpeed'", Button.class);
    target.rlInfoLayout = Utils.findRequiredViewAsType(source, R.id.pc_live_infos_layout, "field 'rlInfoLayout'", RelativeLayout.class);
    target.tagRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_infos_tag, "field 'tagRadioGroup'", RadioGroup.class);
    target.docTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_document, "field 'docTag'", RadioButton.class);
    target.chatTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_chat, "field 'chatTag'", RadioButton.class);
    target.qaTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_qa, "field 'qaTag'", RadioButton.class);
    target.infoLayoutContainer = Utils.findRequiredViewAsType(source, R.id.live_portrait_container_viewpager, "field 'infoLayoutContainer'", ViewPager.class);
  }

  /**
   * Both the activity reference and the view fields are cleared here. The activity then no longer
   * holds these views after its layout is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReplayFlexibleActivity target = this.target;
    // A repeated call fails loudly instead of doing nothing, which exposes a double-unbind bug.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, and the local copy is used below, so an
    // exception during clearing still leaves the binding marked as done.
    this.target = null;

    // The order of these assignments does not matter; each one only drops a reference.
    target.replayTextureView = null;
    target.replayBack = null;
    target.btnReplayOne = null;
    target.btnReplayTwo = null;
    target.btnReplayThree = null;
    target.rlReplayPlayControlLayout = null;
    target.playIcon = null;
    target.progressBar = null;
    target.tvReplayTitle = null;
    target.currentTime = null;
    target.durationTextView = null;
    target.playSeekBar = null;
    target.fullScreen = null;
    target.replaySpeed = null;
    target.rlInfoLayout = null;
    target.tagRadioGroup = null;
    target.docTag = null;
    target.chatTag = null;
    target.qaTag = null;
    target.infoLayoutContainer = null;
  }
}
