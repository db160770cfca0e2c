/*
 * Connects a CommunityDetailsActivity to its layout. The constructor resolves each view id into an
 * activity field and gives eight of them a debounced click listener that passes the clicked view
 * to onViewClicked(View). One handler thus serves back, collection, share, both thumbs, keyboard,
 * confirm and multimode, telling them apart by id. The views with listeners are also stored here
 * so unbind() can detach them. unbind() clears fields, then listeners, then target, and throws if
 * called again.
 */
package pridera.pridera.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;

import pridera.pridera.Activity.AudioRecord.AudioRecordButton;
import pridera.pridera.R;
import pridera.pridera.View.MyPullableListView;

public class CommunityDetailsActivity_ViewBinding<T extends CommunityDetailsActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind(); null here means the bindings are
   * gone.
   */
  protected T target;

  /**
   * The private View fields hold only the eight listener-bearing views, so unbind() can clear
   * exactly those listeners.
   */
  private View ivBackView;

  private View ivCollectionView;

  private View ivShareView;

  private View ivImageThumbView;

  private View ivVideoThumbView;

  private View ivKeyboardView;

  private View btnConfirmView;

  private View ivMultimodeView;

  /**
   * Requires source to contain every id used here. ButterKnife's Utils throws
   * IllegalStateException with the given description when a view is absent or not of the expected
   * class, so layout mismatches surface at bind time.
   */
  @UiThread
  public CommunityDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each listener closes over the final target parameter, which is why unbind() must remove it:
    // a view that outlives the activity would otherwise keep the activity alive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    ivCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The list, its pull-to-refresh container, the comment EditText and the AudioRecordButton are
    // bound as fields only and get no listener from this class.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", MyPullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_image_thumb, "field 'ivImageThumb' and method 'onViewClicked'");
    target.ivImageThumb = Utils.castView(view, R.id.iv_image_thumb, "field 'ivImageThumb'", ImageView.class);
    ivImageThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_thumb, "field 'ivVideoThumb' and method 'onViewClicked'");
    target.ivVideoThumb = Utils.castView(view, R.id.iv_video_thumb, "field 'ivVideoThumb'", ImageView.class);
    ivVideoThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llThumb = Utils.findRequiredViewAsType(source, R.id.ll_thumb, "field 'llThumb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'ivKeyboard' and method 'onViewClicked'");
    target.ivKeyboard = Utils.castView(view, R.id.iv_keyboard, "field 'ivKeyboard'", ImageView.class);
    ivKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", AudioRecordButton.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multimode, "field 'ivMultimode' and method 'onViewClicked'");
    target.ivMultimode = Utils.castView(view, R.id.iv_multimode, "field 'ivMultimode'", ImageView.class);
    ivMultimodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
  }

  /**
   * Fields are cleared before listeners are removed, and target is nulled last. A second call
   * finds target null and throws instead of dereferencing the already-nulled View fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCollection = null;
    target.ivShare = null;
    target.lvContent = null;
    target.refreshView = null;
    target.ivImageThumb = null;
    target.ivVideoThumb = null;
    target.llThumb = null;
    target.ivKeyboard = null;
    target.etComments = null;
    target.btnVoice = null;
    target.btnConfirm = null;
    target.ivMultimode = null;
    target.llReply = null;

    // All eight saved views are non-null here because the constructor either assigned each of them
    // or threw before this binding could be used.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCollectionView.setOnClickListener(null);
    ivCollectionView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivImageThumbView.setOnClickListener(null);
    ivImageThumbView = null;
    ivVideoThumbView.setOnClickListener(null);
    ivVideoThumbView = null;
    ivKeyboardView.setOnClickListener(null);
    ivKeyboardView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivMultimodeView.setOnClickListener(null);
    ivMultimodeView = null;

    this.target = null;
  }
}
