/*
 * Full-screen ad overlay built in code from three parts: an image filling the frame, a top-end
 * pill holding the seconds counter and a skip label, and a bottom-end detail button. It implements
 * the countdown view that the presenter drives, formatting seconds and toggling the skip and
 * detail buttons. Clicks, countdown end and image load results all go to a single AdImageListener.
 * Position, ad type and URLs come from the presenter set through setAdImagePresenter, which must
 * be set before loadAdImage or before an image tap while a listener is set. Images load through
 * Picasso unless the ad type is 1.
 */
package com.baijiahulian.player.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.player.R;
import com.baijiahulian.player.ad.AdContract.AdCountdownView;
import com.baijiahulian.player.ad.AdContract.AdPresenter;
import com.baijiahulian.player.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class AdView extends FrameLayout implements AdCountdownView {

    /**
     * Package-visible source of position, ad type and URLs for clicks and image loading.
     */
    AdPresenter adPresenter;

    private ImageView adImage;
    private TextView counterText;
    private TextView skipText;
    private TextView detailText;
    /**
     * Single receiver of all callbacks; every call site checks it for null, so nothing is sent
     * while it is unset.
     */
    private AdImageListener listener;
    private LinearLayout counterLayout;

    public AdView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Writes the bare number, or empty text for zero and below; updateCountdown is the path that
     * adds the seconds suffix and controls visibility.
     */
    private void setTime(long time) {
        if (counterText != null) {
            if (time <= 0) {
                counterText.setText("");
            } else {
                counterText.setText(String.valueOf(time));
            }
        }
    }

    /**
     * Children are added image first, so the counter pill and the detail button draw above the
     * image.
     */
    private void initViews() {
        adImage = new ImageView(getContext());
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setLayoutParams(param);
        addView(adImage);

        counterLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Margins are converted from dp to pixels for the screen's density.
        layoutParams.setMargins(0, Utils.dip2px(getContext(), 20), Utils.dip2px(getContext(), 15), 0);
        layoutParams.gravity = Gravity.END | Gravity.TOP;

        counterLayout.setPadding(Utils.dip2px(getContext(), 12), Utils.dip2px(getContext(), 4), Utils.dip2px(getContext(), 12), Utils.dip2px(getContext(), 4));
        counterLayout.setOrientation(LinearLayout.HORIZONTAL);
        counterLayout.setBackgroundResource(R.drawable.bjplayer_shape_ad_counter_bg);
        counterLayout.setLayoutParams(layoutParams);

        counterText = new TextView(getContext());
        LinearLayout.LayoutParams counterParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        counterText.setLayoutParams(counterParam);
        counterText.setGravity(Gravity.CENTER);
        counterText.setTextSize(12);
        counterText.setTextColor(getContext().getResources().getColor(android.R.color.white));
        counterLayout.addView(counterText);

        skipText = new TextView(getContext());
        LinearLayout.LayoutParams skipParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipParam.setMargins(Utils.dip2px(getContext(), 5), 0, 0, 0);
        skipText.setLines(1);
        skipText.setLayoutParams(skipParam);
        skipText.setTextSize(12);
        skipText.setTextColor(getContext().getResources().getColor(android.R.color.white));
        skipText.setGravity(Gravity.CENTER);
        skipText.setText("跳过广告");
        // The skip label sits inside the counter pill, so hiding the pill also hides the label
        // whatever the label's own visibility.
        counterLayout.addView(skipText);

        // Both start hidden: updateCountdown with a positive value reveals the pill, and
        // showSkipButton reveals the label.
        skipText.setVisibility(View.GONE);
        counterLayout.setVisibility(View.GONE);
        addView(counterLayout);

        detailText = new TextView(getContext());
        FrameLayout.LayoutParams detailParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailParam.setMargins(Utils.dip2px(getContext(), 15), Utils.dip2px(getContext(), 15), Utils.dip2px(getContext(), 15), Utils.dip2px(getContext(), 15));
        detailParam.gravity = Gravity.END | Gravity.BOTTOM;
        detailText.setLayoutParams(detailParam);
        detailText.setTextSize(12);
        detailText.setPadding(Utils.dip2px(getContext(), 15), Utils.dip2px(getContext(), 10), Utils.dip2px(getContext(), 15), Utils.dip2px(getContext(), 10));
        detailText.setTextColor(getContext().getResources().getColor(android.R.color.white));
        detailText.setBackgroundResource(R.drawable.bjplayer_shape_ad_detail);
        detailText.setText("了解详情 >");
        detailText.setVisibility(View.GONE);
        addView(detailText);

        // Only positions 1 and 2 send a jump URL, and other positions ignore the tap. The URL can
        // be empty when no ad entry exists.
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (adPresenter.getPosition() == 1) {
                        listener.onAdClick(adPresenter.getStartJumpUrl());
                    } else if (adPresenter.getPosition() == 2) {
                        listener.onAdClick(adPresenter.getEndJumpUrl());
                    }
                }
            }
        });
        skipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSkipClicked();
                }
            }
        });
    }

    /**
     * Zero or below hides the whole pill, which is how reset's -1 clears it. Values 1 to 9 get a
     * leading zero, so 7 shows as 07秒 and 12 as 12秒.
     */
    @Override
    public void updateCountdown(long time) {
        final long second = time;
        if (counterText != null) {
            if (second <= 0) {
                counterLayout.setVisibility(GONE);
                counterText.setText("00秒");
            } else {
                counterLayout.setVisibility(View.VISIBLE);
                if (second > 0 && second < 10) {
                    counterText.setText("0" + String.valueOf(second) + "秒");
                } else {
                    counterText.setText(String.valueOf(second) + "秒");
                }
            }
        }
    }

    public ImageView getIvContent() {
        return adImage;
    }

    public TextView getTvCounter() {
        return counterText;
    }

    /**
     * Relays the presenter's end-of-countdown signal to the listener as onCountdownEnd.
     */
    @Override
    public void notifyAdFinished() {
        if (listener != null) {
            listener.onCountdownEnd();
        }
    }

    @Override
    public void showSkipButton() {
        if (skipText != null) {
            skipText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideSkipButton() {
        if (skipText != null) {
            skipText.setVisibility(GONE);
        }
    }

    @Override
    public void showDetailButton() {
        if (detailText != null) {
            detailText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideDetailButton() {
        if (detailText != null) {
            detailText.setVisibility(GONE);
        }
    }

    public void setAdImagePresenter(AdPresenter adPresenter) {
        this.adPresenter = adPresenter;
    }

    /**
     * Only the field changes: the new view is not added to this layout and does not get the click
     * handler set in initViews, but later image loads target it.
     */
    public void setIvContent(ImageView ivContent) {
        adImage = ivContent;
    }

    public void setOnAdImageLoadListener(AdImageListener listener) {
        this.listener = listener;
    }

    /**
     * Only the field changes: updateCountdown writes text to the new view but still toggles the
     * pill built in initViews.
     */
    public void setTvCounter(TextView tvCounter) {
        counterText = tvCounter;
    }

    /**
     * Ad type 1 loads nothing and reports success at once. Otherwise the URL is chosen by
     * position, and an empty URL, which includes any position other than 1 or 2, reports an error
     * without calling Picasso.
     */
    public void loadAdImage() {
        if (adPresenter.getAdType() == 1) {
            if (listener != null) {
                listener.onImageLoaded();
            }
        } else {
            String imgUrl = "";
            if (adPresenter.getPosition() == 1) {
                imgUrl = adPresenter.getStartImageUrl();
            } else if (adPresenter.getPosition() == 2) {
                imgUrl = adPresenter.getEndImageUrl();
            }
            if (TextUtils.isEmpty(imgUrl)) {
                if (listener != null) {
                    listener.onLoadError("不合法的图片地址");
                }
                return;
            }

            // Picasso reports the result through this callback, which becomes onImageLoaded on
            // success and onLoadError on failure.
            Picasso.with(getContext()).load(imgUrl).into(adImage, new Callback() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onImageLoaded();
                    }
                }

                @Override
                public void onError() {
                    if (listener != null) {
                        listener.onLoadError("加载失败");
                    }
                }
            });
        }
    }

    // 广告图片的加载状态回调
    public interface AdImageListener {

        /**
         * Sent after a successful image load, or at once for ad type 1.
         */
        void onImageLoaded();

        /**
         * Receives a short message for an empty URL or a failed load.
         */
        void onLoadError(String error);

        /**
         * Sent when the presenter's countdown reaches zero.
         */
        void onCountdownEnd();

        /**
         * Sent when the skip label is tapped.
         */
        void onSkipClicked();

        /**
         * Sent when the ad image is tapped, with the jump URL for the current position.
         */
        void onAdClick(String jumpUrl);
    }
}
