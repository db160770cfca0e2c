/*
 * Binds the four views of one comment row to a CourseComment holder and releases them again. The
 * constructor looks up each view by id and stores it in the holder, and unbind clears those fields
 * and the target, so unbind works once per binding.
 */
package pridera.pridera.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;
import pridera.pridera.View.CircleImageView;

public class CourseCommetsAdapter$CourseComment_ViewBinding<T extends CourseCommetsAdapter.CourseComment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommetsAdapter$CourseComment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row or has another view type,
    // and the quoted field name goes into that error message.
    target.ivHeadComment = Utils.findRequiredViewAsType(source, R.id.iv_head_comment, "field 'ivHeadComment'", CircleImageView.class);
    target.tvNameComment = Utils.findRequiredViewAsType(source, R.id.tv_name_comment, "field 'tvNameComment'", TextView.class);
    target.tvContentComment = Utils.findRequiredViewAsType(source, R.id.tv_content_comment, "field 'tvContentComment'", TextView.class);
    target.tvTimeComment = Utils.findRequiredViewAsType(source, R.id.tv_time_comment, "field 'tvTimeComment'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadComment = null;
    target.tvNameComment = null;
    target.tvContentComment = null;
    target.tvTimeComment = null;

    this.target = null;
  }
}
