/*
 * Fills a completed-download row holder from the row's view: three text views and the selection
 * check box, each looked up by id and cast to its type. Because each view is required, a missing
 * or wrongly typed view makes the constructor throw. unbind nulls all four fields and then the
 * target.
 */
package pridera.pridera.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class CompletedFragment$CompletedAdpater$CompletedHolder_ViewBinding<T extends CompletedFragment.CompletedAdpater.CompletedHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public CompletedFragment$CompletedAdpater$CompletedHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDlComplete = Utils.findRequiredViewAsType(source, R.id.tv_dl_complete, "field 'tvDlComplete'", TextView.class);
    target.tvTimeComplete = Utils.findRequiredViewAsType(source, R.id.tv_time_complete, "field 'tvTimeComplete'", TextView.class);
    target.tvSizeComplete = Utils.findRequiredViewAsType(source, R.id.tv_size_complete, "field 'tvSizeComplete'", TextView.class);
    target.idCbSelectAll = Utils.findRequiredViewAsType(source, R.id.id_cb_select_all, "field 'idCbSelectAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind already nulled the target, so any later call fails here rather than
    // touching a holder it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDlComplete = null;
    target.tvTimeComplete = null;
    target.tvSizeComplete = null;
    target.idCbSelectAll = null;

    this.target = null;
  }
}
