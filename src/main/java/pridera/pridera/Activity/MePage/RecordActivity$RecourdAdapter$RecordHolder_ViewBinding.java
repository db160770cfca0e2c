/*
 * Connects one record row of the records list to its six child views and later disconnects them.
 * The constructor finds each view in the row by id with findRequiredViewAsType and stores it in
 * the matching field of the RecordHolder. That lookup fails at once if a view is missing or has
 * the wrong type. unbind must come after the constructor: it sets every field back to null and
 * forgets the holder.
 */
package pridera.pridera.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class RecordActivity$RecourdAdapter$RecordHolder_ViewBinding<T extends RecordActivity.RecourdAdapter.RecordHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecordActivity$RecourdAdapter$RecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvOrderAss = Utils.findRequiredViewAsType(source, R.id.tv_order_ass, "field 'tvOrderAss'", TextView.class);
    target.tvTimeAss = Utils.findRequiredViewAsType(source, R.id.tv_time_ass, "field 'tvTimeAss'", TextView.class);
    target.tvMoneyAss = Utils.findRequiredViewAsType(source, R.id.tv_money_ass, "field 'tvMoneyAss'", TextView.class);
    target.tvDataAss = Utils.findRequiredViewAsType(source, R.id.tv_data_ass, "field 'tvDataAss'", TextView.class);
    target.imagePmg = Utils.findRequiredViewAsType(source, R.id.image_pmg, "field 'imagePmg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGold = null;
    target.tvOrderAss = null;
    target.tvTimeAss = null;
    target.tvMoneyAss = null;
    target.tvDataAss = null;
    target.imagePmg = null;

    this.target = null;
  }
}
