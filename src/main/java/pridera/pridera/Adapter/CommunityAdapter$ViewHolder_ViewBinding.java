/*
 * Binds the two fields of a CommunityAdapter.ViewHolder to views by id and clears them again. The
 * constructor fails if either view is missing or has the wrong type. unbind nulls both fields and
 * the target, so a second call throws IllegalStateException.
 */
package pridera.pridera.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;
import pridera.pridera.View.NoScrollListView;

public class CommunityAdapter$ViewHolder_ViewBinding<T extends CommunityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommunityAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.lvSubject = Utils.findRequiredViewAsType(source, R.id.lv_subject, "field 'lvSubject'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvItemName = null;
    target.lvSubject = null;

    this.target = null;
  }
}
