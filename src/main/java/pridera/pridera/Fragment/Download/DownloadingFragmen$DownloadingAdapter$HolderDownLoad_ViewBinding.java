/*
 * Binds the six views of one download row into a HolderDownLoad, and releases them again. The
 * constructor looks up each view by resource id and type through ButterKnife's Utils. If a
 * required view is missing, that lookup fails with the quoted field name. unbind sets every field,
 * and then the target, to null.
 */
package pridera.pridera.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class DownloadingFragmen$DownloadingAdapter$HolderDownLoad_ViewBinding<T extends DownloadingFragmen.DownloadingAdapter.HolderDownLoad> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadingFragmen$DownloadingAdapter$HolderDownLoad_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'tvDownloading'", TextView.class);
    target.dlProgressbar = Utils.findRequiredViewAsType(source, R.id.dl_progressbar, "field 'dlProgressbar'", ProgressBar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.ivDlImage = Utils.findRequiredViewAsType(source, R.id.iv_dl_image, "field 'ivDlImage'", ImageView.class);
    target.dlCbSelectAll = Utils.findRequiredViewAsType(source, R.id.dl_cb_select_all, "field 'dlCbSelectAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared last, a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDownloading = null;
    target.dlProgressbar = null;
    target.tvState = null;
    target.tvSize = null;
    target.ivDlImage = null;
    target.dlCbSelectAll = null;

    this.target = null;
  }
}
