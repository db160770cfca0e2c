/*
 * Connects BookDetailsActivity's annotated fields to views in the layout and routes clicks on the
 * back, collection and share icons to its onViewClicked. The constructor looks up each required
 * view by id, casts it to the field's type and assigns it. unbind reverses this by nulling the
 * fields and removing the listeners, and it can succeed only once.
 */
package pridera.pridera.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class BookDetailsActivity_ViewBinding<T extends BookDetailsActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ivBackView;

  private View ivCollectionView;

  private View ivShareView;

  @UiThread
  public BookDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing.
    target.ivBookLogo = Utils.findRequiredViewAsType(source, R.id.iv_book_logo, "field 'ivBookLogo'", ImageView.class);
    target.bookTablayout = Utils.findRequiredViewAsType(source, R.id.book_tablayout, "field 'bookTablayout'", TabLayout.class);
    target.vpBook = Utils.findRequiredViewAsType(source, R.id.vp_book, "field 'vpBook'", ViewPager.class);
    // The view is found as a plain View first, so the same object can both fill the field and
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener passes each accepted click to onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    ivCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBookLogo = null;
    target.bookTablayout = null;
    target.vpBook = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCollection = null;
    target.ivShare = null;

    // Removing the listeners drops their reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCollectionView.setOnClickListener(null);
    ivCollectionView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    // Cleared last, so the check above trips on any later call.
    this.target = null;
  }
}
