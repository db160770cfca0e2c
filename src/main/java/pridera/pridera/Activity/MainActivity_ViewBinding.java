/*
 * Connects MainActivity's menu view when the activity calls ButterKnife.bind: the constructor
 * finds Rl_main_menu, stores it in RlMainMenu and routes its clicks to onViewClicked, and unbind
 * reverses both.
 */
package pridera.pridera.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View mainMenuView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The view is also kept in mainMenuView
    // so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.Rl_main_menu, "field 'RlMainMenu' and method 'onViewClicked'");
    target.RlMainMenu = Utils.castView(view, R.id.Rl_main_menu, "field 'RlMainMenu'", RelativeLayout.class);
    mainMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.RlMainMenu = null;

    mainMenuView.setOnClickListener(null);
    mainMenuView = null;

    this.target = null;
  }
}
