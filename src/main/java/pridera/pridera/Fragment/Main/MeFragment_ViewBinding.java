/*
 * Connects MeFragment to the views of its inflated layout. The constructor looks up each required
 * id in source, stores seventeen views in the fragment's fields, and gives seventeen views a click
 * listener that forwards to the fragment's single onViewClicked(View), which must tell them apart
 * by the View it receives. Ten views are both stored and clickable, seven are only clickable and
 * seven are only stored. unbind undoes all of this once, nulling the fragment's fields and
 * detaching every listener; a second call throws because target is already cleared.
 */
package pridera.pridera.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

/**
 * T is MeFragment or a subclass, and target is held only until unbind, after which the binding no
 * longer reaches the fragment.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept in these fields rather than read back from target, because seven
   * of them have no target field and unbind still has to reach all seventeen to remove their
   * listeners.
   */
  private View newsView;

  private View headView;

  private View courseView;

  private View orderView;

  private View vipView;

  private View couponsView;

  private View cardView;

  private View loginView;

  private View liveView;

  private View modifyView;

  private View collectionView;

  private View articleCollectionView;

  private View downloadView;

  private View accountView;

  private View personalSetView;

  private View messageView;

  private View systemSetView;

  /**
   * source is the root searched for every id. findRequiredView throws when an id is absent and
   * names the field or method from the description string, so a layout that drops one of these ids
   * fails here at bind time rather than on first use.
   */
  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local serves every clickable lookup, so each result is copied into its own holder field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    // castView checks the found view against the expected class and throws with the field name on
    // a mismatch, instead of a bare ClassCastException.
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    newsView = view;
    // DebouncingOnClickListener shares one switch across all debounced views and ignores further
    // clicks until the main thread has re-enabled it after the first, so two quick taps on any of
    // these views deliver only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which is the only thing onViewClicked has for telling the
        // seventeen clickable views apart.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the class
    // check in one call.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLever1 = Utils.findRequiredViewAsType(source, R.id.tv_lever_1, "field 'tvLever1'", TextView.class);
    target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_course, "field 'rlMeCourse' and method 'onViewClicked'");
    target.rlMeCourse = Utils.castView(view, R.id.rl_me_course, "field 'rlMeCourse'", RelativeLayout.class);
    courseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMeDownload = Utils.findRequiredViewAsType(source, R.id.iv_me_download, "field 'ivMeDownload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_order, "field 'rlMeOrder' and method 'onViewClicked'");
    target.rlMeOrder = Utils.castView(view, R.id.rl_me_order, "field 'rlMeOrder'", RelativeLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_vip, "field 'rlMeVip' and method 'onViewClicked'");
    target.rlMeVip = Utils.castView(view, R.id.rl_me_vip, "field 'rlMeVip'", RelativeLayout.class);
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_coupons, "field 'rlMeCoupons' and method 'onViewClicked'");
    target.rlMeCoupons = Utils.castView(view, R.id.rl_me_coupons, "field 'rlMeCoupons'", RelativeLayout.class);
    couponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_card, "field 'rlMeCard' and method 'onViewClicked'");
    target.rlMeCard = Utils.castView(view, R.id.rl_me_card, "field 'rlMeCard'", RelativeLayout.class);
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_live, "field 'rlMeLive' and method 'onViewClicked'");
    target.rlMeLive = Utils.castView(view, R.id.rl_me_live, "field 'rlMeLive'", RelativeLayout.class);
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.ivPromptMessage = Utils.findRequiredViewAsType(source, R.id.iv_prompt_message, "field 'ivPromptMessage'", ImageView.class);
    target.tvMePersonalCenter = Utils.findRequiredViewAsType(source, R.id.tv_me_personal_center, "field 'tvMePersonalCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_modify, "field 'rlMeModify' and method 'onViewClicked'");
    target.rlMeModify = Utils.castView(view, R.id.rl_me_modify, "field 'rlMeModify'", RelativeLayout.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on only a listener is attached: these seven ids have no field on target, so
    // nothing is cast, and unbind clears only their listener and holder field.
    view = Utils.findRequiredView(source, R.id.rl_me_collection, "method 'onViewClicked'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_article_collection, "method 'onViewClicked'");
    articleCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_downble, "method 'onViewClicked'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_account, "method 'onViewClicked'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_personal_set, "method 'onViewClicked'");
    personalSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_me_system_set, "method 'onViewClicked'");
    systemSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in two passes: first the seventeen fragment fields, then the listener and holder of
   * each clickable view. Calling it a second time throws IllegalStateException, because target is
   * nulled at the end, so each binding must be unbound exactly once.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first because this.target is cleared as the last step.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNews = null;
    target.tvCenter = null;
    target.ivHead = null;
    target.tvLever1 = null;
    target.tvMeName = null;
    target.rlMeCourse = null;
    target.ivMeDownload = null;
    target.rlMeOrder = null;
    target.rlMeVip = null;
    target.rlMeCoupons = null;
    target.rlMeCard = null;
    target.btLogin = null;
    target.rlMeLive = null;
    target.ivPrompt = null;
    target.ivPromptMessage = null;
    target.tvMePersonalCenter = null;
    target.rlMeModify = null;

    // Each listener is removed before its holder is nulled, because the view can outlive this
    // binding and its listener still captures target.
    newsView.setOnClickListener(null);
    newsView = null;
    headView.setOnClickListener(null);
    headView = null;
    courseView.setOnClickListener(null);
    courseView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    couponsView.setOnClickListener(null);
    couponsView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    articleCollectionView.setOnClickListener(null);
    articleCollectionView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    personalSetView.setOnClickListener(null);
    personalSetView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    systemSetView.setOnClickListener(null);
    systemSetView = null;

    // Clearing target last is what makes a repeated unbind hit the check at the top.
    this.target = null;
  }
}
