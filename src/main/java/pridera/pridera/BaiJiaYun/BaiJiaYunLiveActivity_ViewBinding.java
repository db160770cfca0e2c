/*
 * Binds the live-class activity's views by resource id into its fields and wires twelve of them so
 * that every click goes to the activity's single onViewClicked(View). The constructor looks each
 * view up in source; findRequiredView and findRequiredViewAsType throw, quoting the description
 * string, when the id is absent or the view has the wrong type. Clickable views are also kept in
 * private fields so unbind() can detach their listeners. unbind() may run only once, after which
 * target, every bound activity field and every held view reference are null.
 */
package pridera.pridera.BaiJiaYun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;
import pridera.pridera.View.RoundProgress;

public class BaiJiaYunLiveActivity_ViewBinding<T extends BaiJiaYunLiveActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null and checks it to detect a
   * second call.
   */
  protected T target;
  /**
   * Held only so unbind can clear this view's click listener; the other view* fields below serve
   * the same purpose for their own views.
   */
  private View viewIvBack;
  private View viewTvButton;
  private View viewIvChat;
  private View viewIvMuenMore;
  private View viewIvPaintBrush;
  private View viewIvPeople;
  private View viewIvCamera;
  private View viewIvMike;
  private View viewRlBottom;
  private View viewBjyFull;
  private View viewRlProgress;
  private View viewBjyRemovePaint;

  /**
   * Must run on the UI thread; source is the root view searched for every id below.
   */
  @UiThread
  public BaiJiaYunLiveActivity_ViewBinding(final T target, View source) {
  	this.target = target;

  	// Reused for each clickable view: looked up as a plain View, cast into the target field, saved
  	// for unbind, then given a listener.
  	View view;
  	view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
  	// castView throws if the found view is not an ImageView, naming the field in the message.
  	target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
  	viewIvBack = view;
  	// DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
  	// the previous one, so a fast double tap reaches onViewClicked only once.
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			// The anonymous listener captures target, which is why the constructor parameter is
  			// final; the activity has to tell the twelve views apart by v.getId().
  			target.onViewClicked(v);
  		}
  	});
  	// Views that are not clickable are found and type-checked in one call and are not kept in this
  	// class.
  	target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  	target.loadingprogress = Utils.findRequiredViewAsType(source, R.id.loadingprogress, "field 'loadingprogress'", ProgressBar.class);
  	target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
  	target.playBjyLayout = Utils.findRequiredViewAsType(source, R.id.play_bjy_layout, "field 'playBjyLayout'", RelativeLayout.class);
  	target.bjyLiveComments = Utils.findRequiredViewAsType(source, R.id.bjy_live_comments, "field 'bjyLiveComments'", ListView.class);
  	// Same four steps as for ivBack: lookup, cast, keep for unbind, route the click to
  	// onViewClicked.
  	view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
  	target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
  	viewTvButton = view;
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			target.onViewClicked(v);
  		}
  	});
  	target.etLiveComments = Utils.findRequiredViewAsType(source, R.id.et_live_comments, "field 'etLiveComments'", EditText.class);
  	target.btLiveComments = Utils.findRequiredViewAsType(source, R.id.bt_live_comments, "field 'btLiveComments'", Button.class);
  	target.rlLiveComment = Utils.findRequiredViewAsType(source, R.id.rl_live_comment, "field 'rlLiveComment'", RelativeLayout.class);
  	view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
  	target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
  	viewIvChat = view;
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			target.onViewClicked(v);
  		}
  	});
  	view = Utils.findRequiredView(source, R.id.iv_muen_more, "field 'ivMuenMore' and method 'onViewClicked'");
  	target.ivMuenMore = Utils.castView(view, R.id.iv_muen_more, "field 'ivMuenMore'", ImageView.class);
  	viewIvMuenMore = view;
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			target.onViewClicked(v);
  		}
  	});
  	view = Utils.findRequiredView(source, R.id.iv_paintbrush, "field 'ivPaintBrush' and method 'onViewClicked'");
  	target.ivPaintBrush = Utils.castView(view, R.id.iv_paintbrush, "field 'ivPaintBrush'", ImageView.class);
  	viewIvPaintBrush = view;
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			target.onViewClicked(v);
  		}
  	});
  	view = Utils.findRequiredView(source, R.id.iv_people, "field 'ivPeople' and method 'onViewClicked'");
  	target.ivPeople = Utils.castView(view, R.id.iv_people, "field 'ivPeople'", ImageView.class);
  	viewIvPeople = view;
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			target.onViewClicked(v);
  		}
  	});
  	view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
  	target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
  	viewIvCamera = view;
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			target.onViewClicked(v);
  		}
  	});
  	view = Utils.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'onViewClicked'");
  	target.ivMike = Utils.castView(view, R.id.iv_mike, "field 'ivMike'", ImageView.class);
  	viewIvMike = view;
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			target.onViewClicked(v);
  		}
  	});
  	// The bottom bar layout itself is clickable, so taps on its background also reach
  	// onViewClicked.
  	view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
  	target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  	viewRlBottom = view;
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			target.onViewClicked(v);
  		}
  	});
  	target.rlNoRaiseAnds = Utils.findRequiredViewAsType(source, R.id.rl_no_raise_ands, "field 'rlNoRaiseAnds'", RelativeLayout.class);
  	// viewLive is bound as a plain View, so no type check is made on it.
  	target.viewLive = Utils.findRequiredView(source, R.id.view_live, "field 'viewLive'");
  	target.rvRemoteVideo = Utils.findRequiredViewAsType(source, R.id.rv_remote_video, "field 'rvRemoteVideo'", RecyclerView.class);
  	view = Utils.findRequiredView(source, R.id.bjy_full, "field 'bjyFull' and method 'onViewClicked'");
  	target.bjyFull = Utils.castView(view, R.id.bjy_full, "field 'bjyFull'", ImageView.class);
  	viewBjyFull = view;
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			target.onViewClicked(v);
  		}
  	});
  	target.liveBjyPpt = Utils.findRequiredViewAsType(source, R.id.live_bjy_ppt, "field 'liveBjyPpt'", FrameLayout.class);
  	// Note the mixed-case id rl_Progress; the lookup fails with the quoted description if the
  	// layout spells it differently.
  	view = Utils.findRequiredView(source, R.id.rl_Progress, "field 'rlProgress' and method 'onViewClicked'");
  	target.rlProgress = Utils.castView(view, R.id.rl_Progress, "field 'rlProgress'", RelativeLayout.class);
  	viewRlProgress = view;
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			target.onViewClicked(v);
  		}
  	});
  	// RoundProgress is the app's own view class, checked here like the framework types.
  	target.rpHomeProgerss = Utils.findRequiredViewAsType(source, R.id.rpHomeProgerss, "field 'rpHomeProgerss'", RoundProgress.class);
  	view = Utils.findRequiredView(source, R.id.bjy_remove_paint, "field 'bjyRemovePaint' and method 'onViewClicked'");
  	target.bjyRemovePaint = Utils.castView(view, R.id.bjy_remove_paint, "field 'bjyRemovePaint'", ImageView.class);
  	viewBjyRemovePaint = view;
  	view.setOnClickListener(new DebouncingOnClickListener() {
  		@Override
  		public void doClick(View v) {
  			target.onViewClicked(v);
  		}
  	});
  }

  /**
   * A subclass that overrides unbind must call super so that every reference is cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, before it would reach the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all twenty-five activity fields lets the views be collected even while the activity
    // object lives on.
    target.ivBack = null;
    target.tvTitle = null;
    target.loadingprogress = null;
    target.courseImage = null;
    target.playBjyLayout = null;
    target.bjyLiveComments = null;
    target.tvButton = null;
    target.etLiveComments = null;
    target.btLiveComments = null;
    target.rlLiveComment = null;
    target.ivChat = null;
    target.ivMuenMore = null;
    target.ivPaintBrush = null;
    target.ivPeople = null;
    target.ivCamera = null;
    target.ivMike = null;
    target.rlBottom = null;
    target.rlNoRaiseAnds = null;
    target.viewLive = null;
    target.rvRemoteVideo = null;
    target.bjyFull = null;
    target.liveBjyPpt = null;
    target.rlProgress = null;
    target.rpHomeProgerss = null;
    target.bjyRemovePaint = null;

    // Clearing each listener drops the anonymous objects that still reference the activity through
    // the captured target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvButton.setOnClickListener(null);
    viewTvButton = null;
    viewIvChat.setOnClickListener(null);
    viewIvChat = null;
    viewIvMuenMore.setOnClickListener(null);
    viewIvMuenMore = null;
    viewIvPaintBrush.setOnClickListener(null);
    viewIvPaintBrush = null;
    viewIvPeople.setOnClickListener(null);
    viewIvPeople = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
    viewIvMike.setOnClickListener(null);
    viewIvMike = null;
    viewRlBottom.setOnClickListener(null);
    viewRlBottom = null;
    viewBjyFull.setOnClickListener(null);
    viewBjyFull = null;
    viewRlProgress.setOnClickListener(null);
    viewRlProgress = null;
    viewBjyRemovePaint.setOnClickListener(null);
    viewBjyRemovePaint = null;

    // Cleared last; the null target is what marks the binding as already released.
    this.target = null;
  }
}
