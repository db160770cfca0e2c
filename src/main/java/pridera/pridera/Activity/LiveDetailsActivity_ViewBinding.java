/*
 * Connects the annotated view fields of LiveDetailsActivity to a layout using the same pattern.
 * The constructor fills 16 fields, and five views (back, the live surface, the comment send
 * button, the play button and the screen button) get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, which must tell them apart by id. Those five views are also kept in this
 * object. unbind nulls all 16 fields, then detaches the five listeners through the kept views and
 * clears target, and any later call throws IllegalStateException.
 */
package pridera.pridera.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;
import pridera.pridera.View.VideoView;

public class LiveDetailsActivity_ViewBinding<T extends LiveDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Each kept view is a click source; it is held so its listener can still be removed after the
   * matching target field has been nulled.
   */
  private View viewIvBack;

  private View viewSvLive;

  private View viewBtLiveComments;

  private View viewBtnPlay;

  private View viewPlayScreen;

  /**
   * The constructor must run on the UI thread. Each lookup throws if its id is missing or the view
   * has a different type, so the layout must contain all 16 ids.
   */
  @UiThread
  public LiveDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Share and download are bound as plain fields here, with no click listener.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    // The SurfaceView gets a click listener, so taps on the live surface reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.sv_live, "field 'svLive' and method 'onViewClicked'");
    target.svLive = Utils.castView(view, R.id.sv_live, "field 'svLive'", SurfaceView.class);
    viewSvLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lvLiveComments = Utils.findRequiredViewAsType(source, R.id.lv_live_comments, "field 'lvLiveComments'", ListView.class);
    target.etLiveComments = Utils.findRequiredViewAsType(source, R.id.et_live_comments, "field 'etLiveComments'", EditText.class);
    // The comment send button forwards its click too; reading etLiveComments is left to the
    // activity.
    view = Utils.findRequiredView(source, R.id.bt_live_comments, "field 'btLiveComments' and method 'onViewClicked'");
    target.btLiveComments = Utils.castView(view, R.id.bt_live_comments, "field 'btLiveComments'", Button.class);
    viewBtLiveComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    // The view is cast to the project's own VideoView class, so the layout must use that class for
    // this id.
    target.liveVideoView = Utils.findRequiredViewAsType(source, R.id.liveVideoView, "field 'liveVideoView'", VideoView.class);
    target.playerBottomLayout = Utils.findRequiredViewAsType(source, R.id.playerBottomLayout, "field 'playerBottomLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The screen button is cast to ImageButton, while btnPlay is cast to ImageView.
    view = Utils.findRequiredView(source, R.id.playScreen, "field 'playScreen' and method 'onViewClicked'");
    target.playScreen = Utils.castView(view, R.id.playScreen, "field 'playScreen'", ImageButton.class);
    viewPlayScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlLiveComment = Utils.findRequiredViewAsType(source, R.id.rl_live_comment, "field 'rlLiveComment'", RelativeLayout.class);
    target.loadingprogress = Utils.findRequiredViewAsType(source, R.id.loadingprogress, "field 'loadingprogress'", ProgressBar.class);
    target.liveBaijiayun = Utils.findRequiredViewAsType(source, R.id.live_baijiayun, "field 'liveBaijiayun'", FrameLayout.class);
  }

  /**
   * unbind clears the fields first and the listeners second; the listeners are reached through
   * this object's own references.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.tvCenter = null;
    target.svLive = null;
    target.lvLiveComments = null;
    target.etLiveComments = null;
    target.btLiveComments = null;
    target.playAllLayout = null;
    target.liveVideoView = null;
    target.playerBottomLayout = null;
    target.btnPlay = null;
    target.playScreen = null;
    target.rlLiveComment = null;
    target.loadingprogress = null;
    target.liveBaijiayun = null;

    // The kept views are used here because the matching target fields are already null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSvLive.setOnClickListener(null);
    viewSvLive = null;
    viewBtLiveComments.setOnClickListener(null);
    viewBtLiveComments = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewPlayScreen.setOnClickListener(null);
    viewPlayScreen = null;

    // Clearing target makes the guard above reject any later call.
    this.target = null;
  }
}
