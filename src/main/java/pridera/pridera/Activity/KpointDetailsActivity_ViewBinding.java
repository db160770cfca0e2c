/*
 * Connects the annotated view fields of KpointDetailsActivity to views in a layout and wires its
 * clicks. The constructor looks up each required view by id, casts it and stores it in the
 * target's field. For the back, share and download views it also sets a DebouncingOnClickListener
 * that forwards to target.onViewClicked, and it keeps those three views so unbind can detach them.
 * unbind nulls every target field, removes the three listeners and clears target, so a second call
 * throws IllegalStateException.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class KpointDetailsActivity_ViewBinding<T extends KpointDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept here because unbind nulls the target's fields before it removes the
   * listeners.
   */
  private View viewIvBack;

  private View viewIvShare;

  private View viewIvDownload;

  @UiThread
  public KpointDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener filters clicks that come in quick succession before they are
    // forwarded to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title text is bound without a listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.ivKpointDetails = Utils.findRequiredViewAsType(source, R.id.iv_kpoint_details, "field 'ivKpointDetails'", ImageView.class);
    target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
    target.detailsTablayout = Utils.findRequiredViewAsType(source, R.id.details_tablayout, "field 'detailsTablayout'", TabLayout.class);
    target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", ViewPager.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check guards against a second unbind, since target is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.courseImage = null;
    target.ivKpointDetails = null;
    target.playAllLayout = null;
    target.detailsTablayout = null;
    target.viewpageFragment = null;
    target.tvCenter = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;

    this.target = null;
  }
}
