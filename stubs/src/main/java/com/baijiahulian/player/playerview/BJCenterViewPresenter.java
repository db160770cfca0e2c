/*
 * Stand-in for the player SDK's default center view (com.baijiahulian.player.playerview, not
 * served by any registry). It binds to bjplayer_layout_center_controller: a loading indicator with
 * its text, a message panel for errors (with a retry button) and warnings (with a continue
 * button), and a short-lived label for seek, volume and brightness drags. Ids missing from a
 * custom layout are skipped.
 */
package com.baijiahulian.player.playerview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.player.R;
import com.baijiahulian.player.bean.VideoItem;

public class BJCenterViewPresenter implements IPlayerCenterContact.CenterView {
    private static final long SLIDE_HIDE_DELAY_MS = 1000;

    private final View root;
    private final View loadingLayout;
    private final TextView loadingText;
    private final View messageLayout;
    private final TextView messageText;
    private final TextView messageButton;
    private final TextView slideText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideSlide = new Runnable() {
        @Override
        public void run() {
            if (slideText != null) {
                slideText.setVisibility(View.GONE);
            }
        }
    };
    private IPlayerCenterContact.IPlayer player;
    private CenterViewStatus status = CenterViewStatus.NONE;

    public BJCenterViewPresenter(View view) {
        root = view;
        loadingLayout = view.findViewById(R.id.bjplayer_center_loading_ll);
        loadingText = view.findViewById(R.id.bjplayer_center_loading_tv);
        messageLayout = view.findViewById(R.id.bjplayer_center_message_ll);
        messageText = view.findViewById(R.id.bjplayer_center_message_tv);
        messageButton = view.findViewById(R.id.bjplayer_center_message_btn);
        slideText = view.findViewById(R.id.bjplayer_center_slide_tv);
        if (messageButton != null) {
            messageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A warning is passed with isReal false, so playing goes on despite it.
                    boolean wasWarning = status == CenterViewStatus.WARNING;
                    hideMessage();
                    if (player != null) {
                        player.playVideo(!wasWarning);
                    }
                }
            });
        }
        show(loadingLayout, false);
        show(messageLayout, false);
        show(slideText, false);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void hideMessage() {
        show(messageLayout, false);
        if (status == CenterViewStatus.ERROR || status == CenterViewStatus.WARNING) {
            status = CenterViewStatus.NONE;
        }
    }

    private void showMessage(CenterViewStatus newStatus, String message, int buttonText) {
        show(loadingLayout, false);
        status = newStatus;
        if (messageText != null) {
            messageText.setText(message);
        }
        if (messageButton != null) {
            messageButton.setText(buttonText);
        }
        show(messageLayout, true);
    }

    private void showSlide(String text) {
        if (slideText == null) {
            return;
        }
        slideText.setText(text);
        slideText.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideSlide);
        handler.postDelayed(hideSlide, SLIDE_HIDE_DELAY_MS);
    }

    @Override
    public void showProgressSlide(int delta) {
        showSlide((delta > 0 ? "+" : "") + delta + root.getContext().getString(R.string.bjplayer_seconds));
    }

    @Override
    public void showVolumeSlide(int volume, int maxVolume) {
        int percent = maxVolume > 0 ? volume * 100 / maxVolume : 0;
        showSlide(root.getContext().getString(R.string.bjplayer_volume) + " " + percent + "%");
    }

    @Override
    public void showBrightnessSlide(int brightness) {
        showSlide(root.getContext().getString(R.string.bjplayer_brightness) + " " + brightness + "%");
    }

    @Override
    public void showError(int what, int extra) {
        showMessage(CenterViewStatus.ERROR,
                root.getContext().getString(R.string.bjplayer_play_error) + " (" + what + ", " + extra + ")",
                R.string.bjplayer_retry);
    }

    @Override
    public void showError(int code, String message) {
        String text = TextUtils.isEmpty(message)
                ? root.getContext().getString(R.string.bjplayer_play_error) + " (" + code + ")" : message;
        showMessage(CenterViewStatus.ERROR, text, R.string.bjplayer_retry);
    }

    @Override
    public void showWarning(String warning) {
        showMessage(CenterViewStatus.WARNING, warning, R.string.bjplayer_continue_play);
    }

    @Override
    public void showLoading(String message) {
        show(messageLayout, false);
        status = CenterViewStatus.LOADING;
        if (loadingText != null) {
            loadingText.setText(message);
        }
        show(loadingLayout, true);
    }

    @Override
    public void dismissLoading() {
        show(loadingLayout, false);
        if (status == CenterViewStatus.LOADING) {
            status = CenterViewStatus.NONE;
        }
    }

    @Override
    public CenterViewStatus getStatus() {
        return status;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        handler.removeCallbacks(hideSlide);
        show(slideText, false);
    }

    /** An error or warning panel is up; it takes the touches until it is answered. */
    @Override
    public boolean isDialogShowing() {
        return messageLayout != null && messageLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setOrientation(int orientation) {
    }

    /** The controllers stay up while an error or warning is shown. */
    @Override
    public boolean onBackTouch() {
        return isDialogShowing();
    }

    /** The default center view has no definition picker; nothing to refresh. */
    @Override
    public void updateDefinition() {
    }

    @Override
    public void onBind(IPlayerCenterContact.IPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoInfoLoaded(VideoItem videoItem) {
        hideMessage();
    }
}
