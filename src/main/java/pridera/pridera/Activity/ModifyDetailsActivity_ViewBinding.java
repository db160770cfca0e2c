/*
 * Binds ModifyDetailsActivity's views when the activity calls ButterKnife.bind. Each of the nine
 * fields is looked up by id, and the four header icons also get a click listener that forwards to
 * onViewClicked. Those four views are kept in their own fields so that unbind can detach the
 * listeners after setting every target field to null; unbind may run only once.
 */
package pridera.pridera.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;
import pridera.pridera.View.TitleBar;

public class ModifyDetailsActivity_ViewBinding<T extends ModifyDetailsActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View collectionView;

  private View shareView;

  private View downloadView;

  @UiThread
  public ModifyDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For clickable views, the lookup and the cast are separate steps so that the same View object
    // gets the listener. The description string names both the field and the method for the
    // exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling use findRequiredViewAsType, which finds and casts in one step
    // and throws if the id is missing or the type differs.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.modifyTitle = Utils.findRequiredViewAsType(source, R.id.modify_title, "field 'modifyTitle'", TitleBar.class);
    target.ivModifyPic = Utils.findRequiredViewAsType(source, R.id.iv_modify_pic, "field 'ivModifyPic'", ImageView.class);
    target.modifyTablayout = Utils.findRequiredViewAsType(source, R.id.modify_tablayout, "field 'modifyTablayout'", TabLayout.class);
    target.modifyViewpage = Utils.findRequiredViewAsType(source, R.id.modify_viewpage, "field 'modifyViewpage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCollection = null;
    target.ivShare = null;
    target.ivDownload = null;
    target.modifyTitle = null;
    target.ivModifyPic = null;
    target.modifyTablayout = null;
    target.modifyViewpage = null;

    // Listeners are removed through the stored views rather than through target, whose fields were
    // just set to null.
    backView.setOnClickListener(null);
    backView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;

    this.target = null;
  }
}
