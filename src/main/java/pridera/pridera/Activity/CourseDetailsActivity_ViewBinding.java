/*
 * Fills the view fields of a CourseDetailsActivity from a view tree and clears them again. The
 * constructor looks up each id under source and assigns the matching field. unbind() nulls the
 * same fields and then drops the target, so a second unbind() throws IllegalStateException. The
 * fields can be read only between construction and unbind().
 */
package pridera.pridera.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baijiahulian.player.BJPlayerView;

import pridera.pridera.R;

/**
 * ButterKnife binding for CourseDetailsActivity. The activity has no @OnClick methods; it sets its
 * click listeners itself in initViews and bindListeners, so only the fields are bound here.
 */
public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public CourseDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // every id bound here must exist in activity_course_details.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.courseTablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'courseTablayout'", TabLayout.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.playVideostart = Utils.findRequiredViewAsType(source, R.id.playVideostart, "field 'playVideostart'", ImageView.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field is typed BJPlayerView, so the view with this id must be that player view or a
    // subclass of it, or the lookup throws.
    target.BaiJiavideoView = Utils.findRequiredViewAsType(source, R.id.BaiJiavideoView, "field 'BaiJiavideoView'", BJPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check is what makes a repeat unbind() fail fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any code in the activity that reads these fields gets null, so view access must
    // stop before unbind().
    target.ivBack = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.ivCollection = null;
    target.courseTablayout = null;
    target.courseImage = null;
    target.playVideostart = null;
    target.playAllLayout = null;
    target.viewpageFragment = null;
    target.tvTitle = null;
    target.BaiJiavideoView = null;

    // Dropping the reference lets the activity be collected even if this Unbinder object is still
    // held somewhere.
    this.target = null;
  }
}
