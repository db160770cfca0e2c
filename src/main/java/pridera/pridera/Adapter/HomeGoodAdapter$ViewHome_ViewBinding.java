/*
 * Binds HomeGoodAdapter.ViewHome fields through ButterKnife. The constructor looks up each
 * required view in source by id and assigns it to the matching holder field. unbind clears those
 * fields and the stored target, so the holder no longer keeps the row's views.
 */
package pridera.pridera.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class HomeGoodAdapter$ViewHome_ViewBinding<T extends HomeGoodAdapter.ViewHome> implements Unbinder {
  protected T target;

  @UiThread
  public HomeGoodAdapter$ViewHome_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or its view has a different
    // type. The quoted field name is used in that error.
    target.recommendImage = Utils.findRequiredViewAsType(source, R.id.recommendImage, "field 'recommendImage'", ImageView.class);
    target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recommendTitle, "field 'recommendTitle'", TextView.class);
    target.recommendMoney = Utils.findRequiredViewAsType(source, R.id.recommendMoney, "field 'recommendMoney'", TextView.class);
    target.recommendCurrentPrice = Utils.findRequiredViewAsType(source, R.id.recommend_currentPrice, "field 'recommendCurrentPrice'", LinearLayout.class);
    target.recommendFreePrice = Utils.findRequiredViewAsType(source, R.id.recommend_freePrice, "field 'recommendFreePrice'", LinearLayout.class);
    target.recommendNum = Utils.findRequiredViewAsType(source, R.id.recommendNum, "field 'recommendNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendImage = null;
    target.recommendTitle = null;
    target.recommendMoney = null;
    target.recommendCurrentPrice = null;
    target.recommendFreePrice = null;
    target.recommendNum = null;

    this.target = null;
  }
}
