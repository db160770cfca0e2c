/*
 * Binds the six views of a live-comment row to the fields of a LiveCommentsAdapter.CommentHolder,
 * and clears them again. The constructor looks up each view by id in the row view and stores it on
 * the holder. It fails if a view is missing or has the wrong type. unbind nulls the same fields
 * and then the stored target, so a second unbind call throws.
 */
package pridera.pridera.BaiJiaYun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class LiveCommentsAdapter$CommentHolder_ViewBinding<T extends LiveCommentsAdapter.CommentHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public LiveCommentsAdapter$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvImageBjyName = Utils.findRequiredViewAsType(source, R.id.tv_image_bjy_name, "field 'tvImageBjyName'", TextView.class);
    target.imageBuy = Utils.findRequiredViewAsType(source, R.id.image_buy, "field 'imageBuy'", ImageView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.tvNameBjyName = Utils.findRequiredViewAsType(source, R.id.tv_name_bjy_name, "field 'tvNameBjyName'", TextView.class);
    target.tvContestBjy = Utils.findRequiredViewAsType(source, R.id.tv_contest_bjy, "field 'tvContestBjy'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvImageBjyName = null;
    target.imageBuy = null;
    target.llImage = null;
    target.tvNameBjyName = null;
    target.tvContestBjy = null;
    target.llText = null;

    this.target = null;
  }
}
