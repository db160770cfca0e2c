/*
 * Forwards ad playback events from a BJVideoView to an AdPlayListener. The constructor registers
 * the presenter for six player callbacks. loadVideo sets up and starts playback and stores the
 * content type, and every later event reports that type. Prepared, will-play, completion and error
 * are posted through MainThreadDispatcher, so listener code runs on the main thread. Buffering and
 * position updates are only logged. Completion and error both end in onAdEnd and differ only in
 * its isError flag.
 */
package com.baijiahulian.player.playerview;

import android.content.Context;
import android.util.Log;

import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.mediaplayer.IMediaPlayer;
import com.baijiahulian.player.utils.MainThreadDispatcher;
import com.baijiahulian.player.videoview.BJVideoView;

public class AdPlayerPresenter implements
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnUpdatePlayPositionListener,
        IMediaPlayer.OnWillPlayListener {

    /**
     * Each method receives the contentType stored by the most recent loadVideo call, or 0 if
     * loadVideo has not run yet.
     */
    public interface AdPlayListener {
        void onAdWillPlay(int contentType);
        void onAdEnd(int contentType, boolean isError);
        void onAdPrepared(int contentType);
    }
    private VideoItem videoItem = new VideoItem();
    private BJVideoView mAdVideoView;
    /**
     * Stays 0 until the first loadVideo, so events that arrive before it report type 0.
     */
    private int contentType = 0;
    private String TAG = "ADPlayerPresenter";
    private AdPlayListener mAdPlayListener;

    public AdPlayerPresenter(AdPlayListener mAdPlayListener, BJVideoView mBjpaiVideoView) {
        this.mAdPlayListener = mAdPlayListener;
        this.mAdVideoView = mBjpaiVideoView;
        this.mAdVideoView.setOnBufferingUpdateListener(this)
                .setOnCompletionListener(this)
                .setOnErrorListener(this)
                .setOnWillPlayListener(this)
                .setOnUpdatePlayPositionListener(this)
                .setOnPreparedListener(this);
    }

    /**
     * Returns true for every player, so the guards in onCompletion and onError always let the
     * event through.
     */
    private boolean isValidMessage(IMediaPlayer iMediaPlayer) {
        return true;
    }

    /**
     * startPosition goes straight to play, and contentType is stored so that later callbacks can
     * tag their events with it.
     */
    public void loadVideo(String videoUrl, boolean autoPlay, Context context, int contentType, int startPosition) {
        Log.d(TAG, "loadVideo - contentType=" + contentType + ", startPos=" + startPosition);
        mAdVideoView.setAutoPlay(autoPlay);
        mAdVideoView.setVideoPath(videoUrl);
        mAdVideoView.play(startPosition);
        this.contentType = contentType;
    }

    /**
     * Fills videoItem with an empty guid and a new SectionItem carrying partnerId, replacing any
     * earlier SectionItem.
     */
    public void initPartner(long partnerId) {
        videoItem.guid = "";
        videoItem.videoInfo = new SectionItem();
        videoItem.videoInfo.partnerId = partnerId;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        Log.d(TAG, " ad onBufferingUpdate " + percent + " type:" + contentType);
    }

    @Override
    public void onCompletion(final IMediaPlayer iMediaPlayer) {
        boolean valid = isValidMessage(iMediaPlayer);
        if (!valid) {
            Log.d(TAG, "ad onCompletion() found invalid msg");
            return;
        }
        Log.d(TAG, "ad onCompletion type:" + contentType);
        // The task reads the contentType field when it runs, not when it is posted. If loadVideo
        // changes the type in between, the listener sees the new type.
        MainThreadDispatcher.post(new MainThreadDispatcher.MainThreadTask() {
            @Override
            public void run() {
                mAdPlayListener.onAdEnd(contentType, false);
            }
        });
    }

    @Override
    public boolean onError(final IMediaPlayer iMediaPlayer, final int what, final int extra) {
        boolean valid = isValidMessage(iMediaPlayer);
        if (!valid) {
            Log.d(TAG, "ad onError() found invalid msg");
            return false;
        }
        Log.d(TAG, "ad onError type:" + contentType + ", what:" + what + ", extra:" + extra);
        MainThreadDispatcher.post(new MainThreadDispatcher.MainThreadTask() {
            @Override
            public void run() {
                mAdPlayListener.onAdEnd(contentType, true);
            }
        });
        // Returns true after posting onAdEnd with isError set. Only the invalid-message path
        // returns false.
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.d(TAG, "ad onPrepared type:" + contentType);
        MainThreadDispatcher.post(new MainThreadDispatcher.MainThreadTask() {
            @Override
            public void run() {
                mAdPlayListener.onAdPrepared(contentType);
            }
        });
    }

    @Override
    public void onUpdatePlayPosition(IMediaPlayer iMediaPlayer, long curPlayPosition) {
        Log.d(TAG, "ad onUpdatePlayPosition " + curPlayPosition + ", type:" + contentType);
    }

    @Override
    public void onWillPlay(IMediaPlayer iMediaPlayer) {
        Log.d(TAG, "ad onWillPlay type:" + contentType);
        MainThreadDispatcher.post(new MainThreadDispatcher.MainThreadTask() {
            @Override
            public void run() {
                mAdPlayListener.onAdWillPlay(contentType);
            }
        });
    }

    /**
     * Delegates directly to the view, so the value reflects whatever the view is currently
     * playing.
     */
    public int getCurrentPosition() {
        return mAdVideoView.getCurrentPosition();
    }
}
