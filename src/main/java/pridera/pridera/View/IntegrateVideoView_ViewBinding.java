/*
 * Connects seventeen widget fields of an IntegrateVideoView to views under a source view, and
 * releases them later. The constructor resolves every id through Butter Knife's Utils, verifies
 * the view's class and writes it into the target's field. A missing view or a wrong class aborts
 * construction with an exception. unbind() is a one-shot teardown: it sets every field to null,
 * then forgets the target, and any further call throws.
 */
package pridera.pridera.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class IntegrateVideoView_ViewBinding<T extends IntegrateVideoView> implements Unbinder {
  /**
   * The object being filled. It is non-null from construction until unbind(), and that null state
   * is what unbind() tests to detect a second call.
   */
  protected T target;

  /**
   * Touches views, so create it on the UI thread.
   */
  @UiThread
  public IntegrateVideoView_ViewBinding(T target, View source) {
    // Saved before the lookups so that unbind() can clear the same object's fields.
    this.target = target;

    // findRequiredViewAsType locates the id inside source and casts it to MyVideoView. If the view
    // is absent or is another type, it throws an IllegalStateException whose message includes the
    // quoted field name.
    target.videoView1 = Utils.findRequiredViewAsType(source, R.id.videoView1, "field 'videoView1'", MyVideoView.class);
    target.adjustImage = Utils.findRequiredViewAsType(source, R.id.adjust_image, "field 'adjustImage'", ImageView.class);
    target.adjustSeekbar = Utils.findRequiredViewAsType(source, R.id.adjust_seekbar, "field 'adjustSeekbar'", SeekBar.class);
    target.adjustSeekbarLight = Utils.findRequiredViewAsType(source, R.id.adjust_seekbar_light, "field 'adjustSeekbarLight'", SeekBar.class);
    target.llAdjust = Utils.findRequiredViewAsType(source, R.id.ll_adjust, "field 'llAdjust'", LinearLayout.class);
    target.bufferProgressBar = Utils.findRequiredViewAsType(source, R.id.bufferProgressBar, "field 'bufferProgressBar'", ProgressBar.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    target.skbProgress = Utils.findRequiredViewAsType(source, R.id.skbProgress, "field 'skbProgress'", SeekBar.class);
    target.playDuration = Utils.findRequiredViewAsType(source, R.id.playDuration, "field 'playDuration'", TextView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.videoDuration, "field 'videoDuration'", TextView.class);
    target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbarLayout, "field 'seekbarLayout'", RelativeLayout.class);
    target.playScreen = Utils.findRequiredViewAsType(source, R.id.playScreen, "field 'playScreen'", ImageButton.class);
    target.playerBottomLayout = Utils.findRequiredViewAsType(source, R.id.playerBottomLayout, "field 'playerBottomLayout'", RelativeLayout.class);
    target.viewBox = Utils.findRequiredViewAsType(source, R.id.viewBox, "field 'viewBox'", FrameLayout.class);
    target.ibInxeduBack = Utils.findRequiredViewAsType(source, R.id.ib_inxedu_back, "field 'ibInxeduBack'", ImageButton.class);
    target.tvInxeduName = Utils.findRequiredViewAsType(source, R.id.tv_inxedu_name, "field 'tvInxeduName'", TextView.class);
    // The rl_top view is cast to LinearLayout, so a layout declaring it as another class fails
    // here.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", LinearLayout.class);
  }

  /**
   * An override of unbind must call this implementation so the target's fields are still nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind(), since the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is set to null so the target no longer refers to the views after
    // unbinding.
    target.videoView1 = null;
    target.adjustImage = null;
    target.adjustSeekbar = null;
    target.adjustSeekbarLight = null;
    target.llAdjust = null;
    target.bufferProgressBar = null;
    target.btnPlay = null;
    target.skbProgress = null;
    target.playDuration = null;
    target.videoDuration = null;
    target.seekbarLayout = null;
    target.playScreen = null;
    target.playerBottomLayout = null;
    target.viewBox = null;
    target.ibInxeduBack = null;
    target.tvInxeduName = null;
    target.rlTop = null;

    // Done after the fields are cleared, so later unbind() calls hit the guard above.
    this.target = null;
  }
}
