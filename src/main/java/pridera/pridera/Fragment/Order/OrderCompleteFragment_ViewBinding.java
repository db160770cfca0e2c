/*
 * Connects the fragment's title bar, pull-to-refresh list, refresh layout and empty-state image to
 * their views by id, and sends clicks on the back view to onViewClicked. The constructor runs
 * while the fragment's view is created. unbind clears the same fields and the click listener,
 * after which the fragment's network callbacks see refreshView as null and leave the views alone.
 */
package pridera.pridera.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import pridera.pridera.R;
import pridera.pridera.View.TitleBar;

public class OrderCompleteFragment_ViewBinding<T extends OrderCompleteFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View backView;

  @UiThread
  public OrderCompleteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.lvMeMessage = Utils.findRequiredViewAsType(source, R.id.lv_me_message, "field 'lvMeMessage'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The debouncing listener drops clicks that arrive in quick succession, so onViewClicked runs
    // once per burst.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.lvMeMessage = null;
    target.refreshView = null;
    target.ivCourseMe = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
