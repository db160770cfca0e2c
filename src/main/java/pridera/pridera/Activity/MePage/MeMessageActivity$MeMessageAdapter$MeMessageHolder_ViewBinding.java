/*
 * Binds the six views of one message row into a MeMessageHolder and releases them again. The
 * constructor looks up each view by id inside the row's root view and stores it in the matching
 * holder field; a view that is absent or of the wrong type makes the lookup throw. unbind nulls
 * all six fields and then the target, so it can run only once.
 */
package pridera.pridera.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class MeMessageActivity$MeMessageAdapter$MeMessageHolder_ViewBinding<T extends MeMessageActivity.MeMessageAdapter.MeMessageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeMessageActivity$MeMessageAdapter$MeMessageHolder_ViewBinding(T target, View source) {
    // Kept so that unbind can reach the same holder; once it is null, a second unbind throws.
    this.target = target;

    target.tvMeTime = Utils.findRequiredViewAsType(source, R.id.tv_me_time, "field 'tvMeTime'", TextView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvMssageTitle = Utils.findRequiredViewAsType(source, R.id.tv_mssage_title, "field 'tvMssageTitle'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.rlFlag = Utils.findRequiredViewAsType(source, R.id.rl_flag, "field 'rlFlag'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMeTime = null;
    target.ivNew = null;
    target.ivPrompt = null;
    target.tvMssageTitle = null;
    target.tvMessageContent = null;
    target.rlFlag = null;

    // Cleared last, so the null check at the top of unbind marks a finished unbind.
    this.target = null;
  }
}
