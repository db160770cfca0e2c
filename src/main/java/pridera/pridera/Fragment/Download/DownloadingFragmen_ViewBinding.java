/*
 * Binds the fragment's list view, bottom bar and two action labels, and routes clicks on both
 * labels to the fragment's onViewClicked. The two clickable views are kept in fields so that
 * unbind can detach their listeners before dropping them. unbind also sets the fragment's fields
 * and the target to null, so a second call throws IllegalStateException. Each
 * DebouncingOnClickListener forwards the clicked view, which lets onViewClicked switch on its id.
 */
package pridera.pridera.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class DownloadingFragmen_ViewBinding<T extends DownloadingFragmen> implements Unbinder {
  protected T target;

  private View viewTvStart;

  private View viewTvPause;

  @UiThread
  public DownloadingFragmen_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.downloadListview = Utils.findRequiredViewAsType(source, R.id.download_listview, "field 'downloadListview'", ListView.class);
    // Finding the untyped view first keeps it available for the listener and for viewTvStart.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onViewClicked'");
    target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
    viewTvPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.downloadListview = null;
    target.tvStart = null;
    target.tvPause = null;
    target.llBottom = null;

    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
    viewTvPause.setOnClickListener(null);
    viewTvPause = null;

    this.target = null;
  }
}
