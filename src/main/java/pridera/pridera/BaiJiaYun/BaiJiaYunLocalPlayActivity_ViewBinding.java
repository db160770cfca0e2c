/*
 * Binds the local-play activity's three views into its fields by resource id, throwing with the
 * quoted field name if a view is missing or has another type; unbind() nulls those fields and
 * throws IllegalStateException if called a second time. No click listeners are attached here.
 */
package pridera.pridera.BaiJiaYun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baijiahulian.player.BJPlayerView;

import pridera.pridera.R;

public class BaiJiaYunLocalPlayActivity_ViewBinding<T extends BaiJiaYunLocalPlayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaiJiaYunLocalPlayActivity_ViewBinding(T target, View source) {
  	this.target = target;

  	target.localBjVideo = Utils.findRequiredViewAsType(source, R.id.local_bj_video, "field 'localBjVideo'", BJPlayerView.class);
  	target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
  	target.topProgressbar = Utils.findRequiredViewAsType(source, R.id.top_progressbar, "field 'topProgressbar'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so its null value marks the binding as already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.localBjVideo = null;
    target.playAllLayout = null;
    target.topProgressbar = null;

    this.target = null;
  }
}
