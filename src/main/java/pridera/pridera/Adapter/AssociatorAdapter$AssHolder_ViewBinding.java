/*
 * Copies the ten view references of an AssociatorAdapter row holder out of an item_opten_ass row
 * view, and unbind sets them all back to null. The holder's constructor reaches this class through
 * ButterKnife.bind, so the row layout must hold every one of the ten ids.
 */
package pridera.pridera.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class AssociatorAdapter$AssHolder_ViewBinding<T extends AssociatorAdapter.AssHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AssociatorAdapter$AssHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view is not of the given class,
    // naming the quoted field in the message. A missing id therefore fails when the row is first
    // inflated, not later.
    target.ivViewAss = Utils.findRequiredViewAsType(source, R.id.iv_view_ass, "field 'ivViewAss'", ImageView.class);
    target.tvTitleAss = Utils.findRequiredViewAsType(source, R.id.tv_title_ass, "field 'tvTitleAss'", TextView.class);
    target.tvPerssionAss = Utils.findRequiredViewAsType(source, R.id.tv_perssion_ass, "field 'tvPerssionAss'", TextView.class);
    target.tvEndtimeAss = Utils.findRequiredViewAsType(source, R.id.tv_endtime_ass, "field 'tvEndtimeAss'", TextView.class);
    target.llAss = Utils.findRequiredViewAsType(source, R.id.ll_ass, "field 'llAss'", LinearLayout.class);
    target.btImmediately = Utils.findRequiredViewAsType(source, R.id.bt_immediately, "field 'btImmediately'", Button.class);
    target.tvYearAss = Utils.findRequiredViewAsType(source, R.id.tv_year_ass, "field 'tvYearAss'", TextView.class);
    target.tvMoneyAss = Utils.findRequiredViewAsType(source, R.id.tv_money_ass, "field 'tvMoneyAss'", TextView.class);
    target.rlSpinner = Utils.findRequiredViewAsType(source, R.id.rl_spinner, "field 'rlSpinner'", RelativeLayout.class);
    target.llAssSpinner = Utils.findRequiredViewAsType(source, R.id.ll_ass_spinner, "field 'llAssSpinner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivViewAss = null;
    target.tvTitleAss = null;
    target.tvPerssionAss = null;
    target.tvEndtimeAss = null;
    target.llAss = null;
    target.btImmediately = null;
    target.tvYearAss = null;
    target.tvMoneyAss = null;
    target.rlSpinner = null;
    target.llAssSpinner = null;

    // Dropping the target lets the holder be collected and marks this binding as spent.
    this.target = null;
  }
}
