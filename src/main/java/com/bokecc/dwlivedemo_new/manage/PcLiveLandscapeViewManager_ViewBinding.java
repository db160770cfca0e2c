/*
 * Binds the landscape live screen's layout views to fields of a PcLiveLandscapeViewManager and
 * sends its clickable views' taps to that object's single onClick method. The constructor does all
 * the lookups and wiring in one pass over the given source view. It keeps its own references to
 * each view that gets a listener. unbind later uses these to detach the listeners and null every
 * field it set, and it may run only once per binding.
 */
package com.bokecc.dwlivedemo_new.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;

public class PcLiveLandscapeViewManager_ViewBinding implements Unbinder {

    /**
     * Held only between construction and unbind; unbind sets it to null, and that null marks the
     * binding as cleared.
     */
    private PcLiveLandscapeViewManager target;

    /**
     * Each view given a click listener is kept here so unbind can remove the listener later, even
     * for a view with no matching field on the target.
     */
    private View announceView;
    private View barrageView;
    private View closeView;
    private View emojiView;
    private View maskLayerView;
    private View changeSourceView;
    private View changeAudioVideoView;
    private View chatSendView;
    private View videoRtcView;
    private View definitionView;

    /**
     * Every lookup is required: a missing id or a view of the wrong class stops construction with
     * an error naming the field described in the quoted string. So the layout passed as source
     * must contain all of these ids.
     */
    @UiThread
    public PcLiveLandscapeViewManager_ViewBinding(final PcLiveLandscapeViewManager target,
                                                  View source) {
        this.target = target;

        target.mUserCount = Utils.findRequiredViewAsType(source, R.id.tv_phone_live_user_count, "field 'mUserCount'", TextView.class);
        target.mLeftLayout = Utils.findRequiredViewAsType(source, R.id.ll_land_live_left_layout, "field 'mLeftLayout'", LinearLayout.class);
        // Clickable views are found once, cast into the target field, kept locally, then given a
        // listener. The description names both the field and the method so a lookup error points
        // at both.
        View view = Utils.findRequiredView(source, R.id.tv_phone_live_announce, "field 'mLiveAnnounce' and method 'onClick'");
        target.mLiveAnnounce = Utils.castView(view, R.id.tv_phone_live_announce, "field 'mLiveAnnounce'", TextView.class);
        announceView = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending. This guards against quick double taps firing the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same target method with the tapped view. The target
                // must tell the controls apart itself, for example by the view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_phone_live_barrage, "field 'mBarrageControl' and method 'onClick'");
        target.mBarrageControl = Utils.castView(view, R.id.iv_phone_live_barrage, "field 'mBarrageControl'", ImageView.class);
        barrageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_phone_live_close, "field 'mLiveClose' and method 'onClick'");
        target.mLiveClose = Utils.castView(view, R.id.iv_phone_live_close, "field 'mLiveClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_push_chat_emoji, "field 'mEmoji' and method 'onClick'");
        target.mEmoji = Utils.castView(view, R.id.id_push_chat_emoji, "field 'mEmoji'", ImageView.class);
        emojiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The input, chat layout and emoji grid are bound as fields only and get no click handling
        // here.
        target.mInput = Utils.findRequiredViewAsType(source, R.id.id_push_chat_input, "field 'mInput'", EditText.class);
        target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.id_push_chat_layout, "field 'mChatLayout'", RelativeLayout.class);
        target.mEmojiGrid = Utils.findRequiredViewAsType(source, R.id.id_push_emoji_grid, "field 'mEmojiGrid'", GridView.class);
        view = Utils.findRequiredView(source, R.id.id_land_live_push_mask_layer, "field 'mMaskLayer' and method 'onClick'");
        target.mMaskLayer = Utils.castView(view, R.id.id_land_live_push_mask_layer, "field 'mMaskLayer'", FrameLayout.class);
        maskLayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'mTopLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_land_live_change_source, "field 'mChangeSource' and method 'onClick'");
        target.mChangeSource = Utils.castView(view, R.id.iv_land_live_change_source, "field 'mChangeSource'", ImageView.class);
        changeSourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_land_live_change_audio_video, "field 'ivChangeAudioVideo' and method 'onClick'");
        target.ivChangeAudioVideo = Utils.castView(view, R.id.iv_land_live_change_audio_video, "field 'ivChangeAudioVideo'", ImageView.class);
        changeAudioVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Unlike the other clickable views, the send control is cast to Button, so the layout must
        // declare it as a Button or a subclass of it.
        view = Utils.findRequiredView(source, R.id.id_push_chat_send, "field 'idPushChatSend' and method 'onClick'");
        target.idPushChatSend = Utils.castView(view, R.id.id_push_chat_send, "field 'idPushChatSend'", Button.class);
        chatSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.idPushBottom = Utils.findRequiredViewAsType(source, R.id.id_push_bottom, "field 'idPushBottom'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_live_title, "field 'mTitle'", TextView.class);
        target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_pc_land_right_layout, "field 'mRightLayout'", LinearLayout.class);
        target.ivAnnounceNew = Utils.findRequiredViewAsType(source, R.id.iv_announce_new, "field 'ivAnnounceNew'", ImageView.class);
        // 语音视频
        view = Utils.findRequiredView(source, R.id.iv_land_live_video_rtc, "field 'rtcView' and method 'onClick'");
        target.rtcView = Utils.castView(view, R.id.iv_land_live_video_rtc, "field 'rtcView'", ImageView.class);
        videoRtcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view gets a click handler but no target field, so definitionView is the only
        // reference that lets unbind detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_phone_definition, "method 'onClick'");
        definitionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Callers overriding this must call through to it. A second call finds target already null and
     * throws instead of silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method can still reach
        // the target after the binding is marked cleared.
        PcLiveLandscapeViewManager target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other work, so a repeated or re-entrant unbind fails at the null
        // check instead of detaching things twice.
        this.target = null;

        // Nulling every bound field stops the target from keeping the old view hierarchy reachable
        // after unbind.
        target.mUserCount = null;
        target.mLeftLayout = null;
        target.mLiveAnnounce = null;
        target.mBarrageControl = null;
        target.mLiveClose = null;
        target.mEmoji = null;
        target.mInput = null;
        target.mChatLayout = null;
        target.mEmojiGrid = null;
        target.mMaskLayer = null;
        target.mTopLayout = null;
        target.mChangeSource = null;
        target.ivChangeAudioVideo = null;
        target.idPushChatSend = null;
        target.idPushBottom = null;
        target.mTitle = null;
        target.mRightLayout = null;
        target.ivAnnounceNew = null;
        target.rtcView = null;

        // Each anonymous listener captures target, so removing it breaks the view-to-target link.
        // The local reference is then dropped so this binding holds no views either.
        announceView.setOnClickListener(null);
        announceView = null;
        barrageView.setOnClickListener(null);
        barrageView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        emojiView.setOnClickListener(null);
        emojiView = null;
        maskLayerView.setOnClickListener(null);
        maskLayerView = null;
        changeSourceView.setOnClickListener(null);
        changeSourceView = null;
        changeAudioVideoView.setOnClickListener(null);
        changeAudioVideoView = null;
        chatSendView.setOnClickListener(null);
        chatSendView = null;
        videoRtcView.setOnClickListener(null);
        videoRtcView = null;

        // Detached like the others even though the target never had a field for it.
        definitionView.setOnClickListener(null);
        definitionView = null;
    }
}
