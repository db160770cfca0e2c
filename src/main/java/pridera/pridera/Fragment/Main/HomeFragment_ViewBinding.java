/*
 * Binds HomeFragment's annotated fields to views in the inflated layout and routes clicks on the
 * three "more" rows to its onClick. The constructor looks up each view by id and stores it in the
 * fragment, which is why those fields cannot be private. unbind later nulls them and detaches the
 * click listeners.
 */
package pridera.pridera.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableScrollView;

import pridera.pridera.R;
import pridera.pridera.View.HorizontalScrollViewPager;
import pridera.pridera.View.NoScrollGridView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this row.
   */
  private View moreFreeView;

  private View moreGoodView;

  private View moreHotView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view is of
    // another type, so a layout change shows up here at bind time.
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", HorizontalScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_home_more_free, "field 'llHomeMoreFree' and method 'onClick'");
    target.llHomeMoreFree = Utils.castView(view, R.id.ll_home_more_free, "field 'llHomeMoreFree'", LinearLayout.class);
    moreFreeView = view;
    // Clicks pass through DebouncingOnClickListener, so rapid repeat taps are coalesced before
    // they reach HomeFragment.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.gvHomeFree = Utils.findRequiredViewAsType(source, R.id.gv_home_free, "field 'gvHomeFree'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_more_good, "field 'llHomeMoreGood' and method 'onClick'");
    target.llHomeMoreGood = Utils.castView(view, R.id.ll_home_more_good, "field 'llHomeMoreGood'", LinearLayout.class);
    moreGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_more_hot, "field 'llHomeMoreHot' and method 'onClick'");
    target.llHomeMoreHot = Utils.castView(view, R.id.ll_home_more_hot, "field 'llHomeMoreHot'", LinearLayout.class);
    moreHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.gvHomeHot = Utils.findRequiredViewAsType(source, R.id.gv_home_hot, "field 'gvHomeHot'", NoScrollGridView.class);
    target.gvHomeGood = Utils.findRequiredViewAsType(source, R.id.gv_home_good, "field 'gvHomeGood'", NoScrollGridView.class);
    target.homeScrollview = Utils.findRequiredViewAsType(source, R.id.home_scrollview, "field 'homeScrollview'", PullableScrollView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's view fields are null, which is what the null checks in
    // handleResponse, handleError and the carousel handler rely on.
    target.vpHome = null;
    target.llHomeMoreFree = null;
    target.gvHomeFree = null;
    target.llHomeMoreGood = null;
    target.llHomeMoreHot = null;
    target.gvHomeHot = null;
    target.gvHomeGood = null;
    target.homeScrollview = null;
    target.refreshView = null;

    moreFreeView.setOnClickListener(null);
    moreFreeView = null;
    moreGoodView.setOnClickListener(null);
    moreGoodView = null;
    moreHotView.setOnClickListener(null);
    moreHotView = null;

    this.target = null;
  }
}
