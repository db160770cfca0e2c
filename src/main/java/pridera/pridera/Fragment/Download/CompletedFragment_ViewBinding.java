/*
 * Binds the fragment's list, bottom bar and two bar buttons from the root view, and routes clicks
 * on both buttons to the fragment's onViewClicked. The button views are kept in their own fields
 * so unbind can detach their click listeners after nulling the fragment's view fields and before
 * dropping the target.
 */
package pridera.pridera.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class CompletedFragment_ViewBinding<T extends CompletedFragment> implements Unbinder {
  protected T target;

  private View viewTvStart;

  private View viewTvPause;

  @UiThread
  public CompletedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local holds each button view in turn, because it is needed both for the cast into the
    // field and for the click listener.
    View view;
    target.downloadListview = Utils.findRequiredViewAsType(source, R.id.download_listview, "field 'downloadListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    viewTvStart = view;
    // ButterKnife's debouncing listener can drop a second click that comes in before the first one
    // has finished, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onViewClicked'");
    target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
    viewTvPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.downloadListview = null;
    target.tvStart = null;
    target.tvPause = null;
    target.llBottom = null;

    // The listeners are detached through the saved views, because the fragment's own fields were
    // already cleared above.
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
    viewTvPause.setOnClickListener(null);
    viewTvPause = null;

    this.target = null;
  }
}
