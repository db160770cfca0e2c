/*
 * Binds ModifyIntroduceFragment's title, price, buy button and WebView fields from an inflated
 * layout and routes buy clicks to onViewClicked. unbind reverses both steps. Each findRequired
 * call throws if its id is missing or has a different view type. The listener is debounced, so
 * repeated quick taps do not each trigger a purchase screen.
 */
package pridera.pridera.Fragment.modify;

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

public class ModifyIntroduceFragment_ViewBinding<T extends ModifyIntroduceFragment> implements Unbinder {
  protected T target;

  private View buyView;

  @UiThread
  public ModifyIntroduceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvModifyTitle = Utils.findRequiredViewAsType(source, R.id.tv_modify_title, "field 'tvModifyTitle'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_modify_buy, "field 'btModifyBuy' and method 'onViewClicked'");
    target.btModifyBuy = Utils.castView(view, R.id.bt_modify_buy, "field 'btModifyBuy'", Button.class);
    // Kept so that unbind can remove the listener; the button field on the target is nulled
    // separately.
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.wv_modify_introduce = Utils.findRequiredViewAsType(source, R.id.wv_modify_introduce, "field 'wv_modify_introduce'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvModifyTitle = null;
    target.tvCoursePrice = null;
    target.btModifyBuy = null;
    target.wv_modify_introduce = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which the view
    // would otherwise keep.
    buyView.setOnClickListener(null);
    buyView = null;

    this.target = null;
  }
}
