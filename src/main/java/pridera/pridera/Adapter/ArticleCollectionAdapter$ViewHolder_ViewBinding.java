/*
 * Copies the three view references of an ArticleCollectionAdapter row holder out of an inflated
 * row view and later clears them. The holder's constructor reaches this class through
 * ButterKnife.bind.
 */
package pridera.pridera.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class ArticleCollectionAdapter$ViewHolder_ViewBinding<T extends ArticleCollectionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleCollectionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another class there,
    // and the quoted field name goes into that error message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddtime = Utils.findRequiredViewAsType(source, R.id.tv_addtime, "field 'tvAddtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivImage = null;
    target.tvTitle = null;
    target.tvAddtime = null;

    this.target = null;
  }
}
