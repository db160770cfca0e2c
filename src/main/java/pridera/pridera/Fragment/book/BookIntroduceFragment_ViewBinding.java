/*
 * Binds BookIntroduceFragment's title, price, buy button and WebView fields from an inflated
 * layout and routes buy clicks to onViewClicked. unbind reverses both steps. Each findRequired
 * call throws if its id is missing or has a different view type. The click listener is debounced,
 * so repeated quick taps do not each call onViewClicked.
 */
package pridera.pridera.Fragment.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class BookIntroduceFragment_ViewBinding<T extends BookIntroduceFragment> implements Unbinder {
  protected T target;

  private View buyView;

  @UiThread
  public BookIntroduceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    // Kept so that unbind can remove the click listener; the button field on the target is nulled
    // separately.
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.wv_course_introduce = Utils.findRequiredViewAsType(source, R.id.wv_course_introduce, "field 'wv_course_introduce'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCourseTitle = null;
    target.tvCoursePrice = null;
    target.btCourseBuy = null;
    target.wv_course_introduce = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which the view
    // would otherwise still hold.
    buyView.setOnClickListener(null);
    buyView = null;

    this.target = null;
  }
}
