/*
 * Connects a SystemSetActivity to its layout: the constructor looks up each view by id, casts it
 * into the matching field of the target, and gives six views a click listener that forwards taps
 * to target.onViewClicked. The clickable views are also kept here so unbind can detach their
 * listeners later. unbind clears the target's fields, removes those listeners and drops the
 * target, after which a second call throws.
 */
package pridera.pridera.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;
import pridera.pridera.View.SlideSwitchButton;

public class SystemSetActivity_ViewBinding<T extends SystemSetActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove their listeners; each is the same view stored in a target
   * field.
   */
  private View viewIvBack;

  private View viewRlRemove;

  private View viewRlFeedback;

  private View viewRlUpdate;

  private View viewRlAbout;

  private View viewBtWifi;

  @UiThread
  public SystemSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's DebouncingOnClickListener ignores a click arriving before the previous one has
    // been processed, so a fast double tap does not run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are looked up and cast in one step and keep no extra reference
    // here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDigital = Utils.findRequiredViewAsType(source, R.id.tv_digital, "field 'tvDigital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_remove, "field 'rlRemove' and method 'onViewClicked'");
    target.rlRemove = Utils.castView(view, R.id.rl_remove, "field 'rlRemove'", RelativeLayout.class);
    viewRlRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    viewRlUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The switch is bound like the rows, so its taps also reach onViewClicked, where no case
    // matches it.
    view = Utils.findRequiredView(source, R.id.bt_wifi, "field 'btWifi' and method 'onViewClicked'");
    target.btWifi = Utils.castView(view, R.id.bt_wifi, "field 'btWifi'", SlideSwitchButton.class);
    viewBtWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first so the activity stops referencing its views; the listeners are then
    // removed so the views stop referencing the activity through target.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvDigital = null;
    target.rlRemove = null;
    target.rlFeedback = null;
    target.tvUpdate = null;
    target.rlUpdate = null;
    target.rlAbout = null;
    target.btWifi = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlRemove.setOnClickListener(null);
    viewRlRemove = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    viewRlUpdate.setOnClickListener(null);
    viewRlUpdate = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewBtWifi.setOnClickListener(null);
    viewBtWifi = null;

    // Cleared last; the guard at the top depends on it.
    this.target = null;
  }
}
