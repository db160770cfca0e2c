/*
 * Drives the countdown for one ad slot: position 1 uses the first entry of the video's start ads
 * and position 2 the first entry of its end ads. prepare copies that entry's duration and skip
 * settings into fields, along with a countdown capped at 100 seconds. startCountdown then sends
 * the first value to the view, toggles the detail button by whether a jump URL exists, and ticks
 * once per second when the entry's showTimer is 1. Each tick decrements the shared AtomicLong off
 * the main thread and updates the view on the main thread; it reveals the skip button at the
 * configured moment and ends with notifyAdFinished and reset. prepare must run before
 * startCountdown for the counter to exist.
 */
package com.baijiahulian.player.ad;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.player.ad.AdContract.AdCountdownView;
import com.baijiahulian.player.ad.AdContract.AdPresenter;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.stats.VideoStatsReporter;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class AdCountdownPresenter implements AdPresenter {
    private AdCountdownView view;
    private Subscription subscription;
    /**
     * Remaining seconds, decremented on the interval's scheduler thread and read on the main
     * thread, hence atomic. It is null until prepare finds an ad entry, and again after reset.
     */
    private AtomicLong countdown;
    private int position;
    private boolean skippable;
    /**
     * Capped copy of the ad's duration, also the base from which the skip moment is computed.
     */
    private long duration;
    private long skipSeconds;
    private int adType;
    /**
     * Receives the reportAd calls made by loadAd.
     */
    private VideoStatsReporter playerView;
    private VideoItem videoItem;

    public AdCountdownPresenter(Context context, AdCountdownView view, VideoItem videoItem) {
        this.view = view;
        this.videoItem = videoItem;
        playerView = new VideoStatsReporter(context);
    }

    /**
     * True only when the first ad entry for the current position exists and has showTimer equal to
     * 1; any position other than 1 or 2 gives false.
     */
    private boolean isShowTimer() {
        if (getPosition() == 1) {
            return videoItem != null && videoItem.ad != null &&
                    videoItem.ad.start != null && videoItem.ad.start.length != 0 && videoItem.ad.start[0] != null && videoItem.ad.start[0].showTimer == 1;
        } else if (getPosition() == 2) {
            return videoItem != null && videoItem.ad != null &&
                    videoItem.ad.end != null && videoItem.ad.end.length != 0 && videoItem.ad.end[0] != null && videoItem.ad.end[0].showTimer == 1;
        }
        return false;
    }

    /**
     * Positions 1 and 2 are reported only when the matching first ad entry exists, while any other
     * position goes to reportAd without that check. Works on the videoInfo argument, not the
     * stored videoItem.
     */
    public void loadAd(int position, int adType, VideoItem videoInfo) {
        if (position == 1) {
            if (videoInfo != null && videoInfo.ad != null && videoInfo.ad.start != null && videoInfo.ad.start.length != 0 && videoInfo.ad.start[0] != null) {
                playerView.reportAd(1, adType, videoInfo);
            }
        } else if (position == 2) {
            if (videoInfo != null && videoInfo.ad != null && videoInfo.ad.end != null && videoInfo.ad.end.length != 0 && videoInfo.ad.end[0] != null) {
                playerView.reportAd(2, adType, videoInfo);
            }
        } else {
            playerView.reportAd(position, adType, videoInfo);
        }
    }

    /**
     * The position is stored even when there is no ad data, so the getters and the view still
     * route by it; the other fields keep their earlier values when no entry is found.
     */
    public void prepare(int position) {
        this.position = position;
        if (videoItem == null || videoItem.ad == null) {
            return;
        }
        if (position == 1) {
            if (videoItem.ad.start != null && videoItem.ad.start.length != 0 && videoItem.ad.start[0] != null) {
                duration = videoItem.ad.start[0].duration;
                skipSeconds = videoItem.ad.start[0].skipAdSeconds;
                skippable = videoItem.ad.start[0].skipAd == 1;
                // Caps the countdown at 100: a duration of 150 becomes 100, while 30 stays 30.
                if (duration < 100) {
                    countdown = new AtomicLong(duration);
                } else {
                    duration = 100;
                    countdown = new AtomicLong(duration);
                }
            }
        } else if (position == 2) {
            if (videoItem.ad.end != null && videoItem.ad.end.length != 0 && videoItem.ad.end[0] != null) {
                duration = videoItem.ad.end[0].duration;
                skipSeconds = videoItem.ad.end[0].skipAdSeconds;
                skippable = videoItem.ad.end[0].skipAd == 1;
                // Same 100-second cap as for the start ad.
                if (duration < 100) {
                    countdown = new AtomicLong(duration);
                } else {
                    duration = 100;
                    countdown = new AtomicLong(duration);
                }
            }
        }
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getStartImageUrl() {
        return videoItem != null && videoItem.ad != null && videoItem.ad.start != null &&
                videoItem.ad.start.length != 0 && videoItem.ad.start[0] != null ? videoItem.ad.start[0].imageUrl : "";
    }

    @Override
    public String getStartJumpUrl() {
        return videoItem != null && videoItem.ad != null && videoItem.ad.start != null &&
                videoItem.ad.start.length != 0 && videoItem.ad.start[0] != null ? videoItem.ad.start[0].jumpUrl : "";
    }

    @Override
    public String getEndImageUrl() {
        return videoItem != null && videoItem.ad != null && videoItem.ad.end != null &&
                videoItem.ad.end.length != 0 && videoItem.ad.end[0] != null ? videoItem.ad.end[0].imageUrl : "";
    }

    @Override
    public String getEndJumpUrl() {
        return videoItem != null && videoItem.ad != null && videoItem.ad.end != null &&
                videoItem.ad.end.length != 0 && videoItem.ad.end[0] != null ? videoItem.ad.end[0].jumpUrl : "";
    }

    public void startCountdown() {
        // 立即更新UI
        if (countdown != null) {
            // Shows the full remaining time at once, since the first interval tick only arrives
            // after one second.
            view.updateCountdown(countdown.get());
        }
        if (getPosition() == 1) {
            if (!TextUtils.isEmpty(getStartJumpUrl())) {
                view.showDetailButton();
            } else {
                view.hideDetailButton();
            }
        }
        if (getPosition() == 2) {
            if (!TextUtils.isEmpty(getEndJumpUrl())) {
                view.showDetailButton();
            } else {
                view.hideDetailButton();
            }
        }
        // Without showTimer the view gets only the single update above and no ticks, so this
        // method never leads to notifyAdFinished.
        if (!isShowTimer()) return;
        // 开始执行计时
        if (subscription == null) {
            // Interval ticks arrive on RxJava's computation scheduler, and their own values are
            // ignored because the AtomicLong drives the count. With a duration of 5, the first
            // tick turns 5 into 4 and the fifth tick yields 0.
            subscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .map(new Func1<Long, Long>() {
                        @Override
                        public Long call(Long tick) {
                            // 计算出当前剩余的秒数
                            return countdown.getAndDecrement() - 1;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            // Zero or below ends the ad: the view shows 0 and is told the ad
                            // finished, then reset unsubscribes and clears the UI.
                            if (tick <= 0) {
                                view.updateCountdown(0);
                                view.notifyAdFinished();
                                reset();
                            } else {
                                view.updateCountdown(tick);
                                // The equality check shows the skip button on one exact tick: with
                                // duration 15 and skipSeconds 5 it appears when 10 seconds remain.
                                // If that value is never reached, for example with skipSeconds 0
                                // or at least the duration, this path does not show the button.
                                if (skippable && tick == duration - skipSeconds) {
                                    view.showSkipButton();
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Errors from the stream are dropped without any view update.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * Nulls the subscription so that a later startCountdown subscribes afresh.
     */
    public void stopCountdown() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    public void setAdType(int value) {
        adType = value;
    }

    /**
     * Passing -1 makes the view hide the counter. countdown is cleared, so prepare has to run
     * again before another countdown.
     */
    public void reset() {
        stopCountdown();
        countdown = null;
        view.updateCountdown(-1);
        view.hideSkipButton();
        view.hideDetailButton();
    }

}
