/*
 * Hosts a video player view that stacks a black background, the main video surface, an ad video or
 * ad image overlay, an optional watermark, and replaceable top, center and bottom controller
 * views, and drives them through a PlayerPresenter. Playback moves through three content types,
 * head, formal and tail: prepareAsync decides whether a head ad plays first while the formal video
 * prepares underneath with autoplay off, and onAdEnd or the image countdown hands control back to
 * the formal video. While the formal video plays, position callbacks preload the tail video, and
 * onCompletion tries to play that tail before it reports completion to the listener. Media-player
 * callbacks, gestures, network broadcasts and the host's onPause, onResume and onDestroy calls all
 * read and write shared volatile flags such as mCurrentVideoContentType, isPlayingAd and
 * isAdViewShowing. The host must pair onPause with onResume and call onDestroy to release both
 * players and the network receiver.
 */
package com.baijiahulian.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.ad.AdCountdownPresenter;
import com.baijiahulian.player.ad.AdView;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.mediaplayer.IJKMediaPlayer;
import com.baijiahulian.player.mediaplayer.IMediaPlayer;
import com.baijiahulian.player.playerview.AdPlayerPresenter;
import com.baijiahulian.player.playerview.CenterViewStatus;
import com.baijiahulian.player.playerview.IPlayerBottomContact;
import com.baijiahulian.player.playerview.IPlayerCenterContact;
import com.baijiahulian.player.playerview.IPlayerTopContact;
import com.baijiahulian.player.playerview.PlayerPresenter;
import com.baijiahulian.player.playerview.contract.BJPlayerViewContact;
import com.baijiahulian.player.playerview.contract.PresenterContract;
import com.baijiahulian.player.playerview.stats.VideoStatsReporter;
import com.baijiahulian.player.rxutil.SimpleAction;
import com.baijiahulian.player.utils.MainThreadDispatcher;
import com.baijiahulian.player.utils.NetUtils;
import com.baijiahulian.player.utils.Utils;
import com.baijiahulian.player.videoview.BJVideoView;
import com.baijiayun.persistence.MemoryPlayHelper;
import com.baijiayun.persistence.model.PlayRecord;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements every player listener interface itself, so one instance is both the callback sink for
 * mVideoView and the controller target that the top, center and bottom views receive through
 * onBind in setPresenter.
 */
public class BJPlayerView extends FrameLayout
        implements IMediaPlayer.OnBufferingBlockListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCatonListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnUpdatePlayPositionListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnWillPlayListener, IPlayerBottomContact.IPlayer, IPlayerCenterContact.IPlayer, IPlayerTopContact.IPlayer,
        BJPlayerViewContact {
    /**
     * Tag used for both logcat and BJFileLog entries.
     */
    private static final String TAG = "BJPlayerView";

    /**
     * Chooses how head and tail ads are shown: AD_TYPE_VIDEO (the default in adType) plays them in
     * mAdVideoView, while AD_TYPE_IMAGE shows an AdView image with a countdown.
     */
    public static final int AD_TYPE_IMAGE = 2;
    public static final int AD_TYPE_VIDEO = 1;

    /**
     * Deploy value passed through initPartner to the presenter's section loader; initPartner(long)
     * uses PLAYER_DEPLOY_ONLINE.
     */
    public static final int PLAYER_DEPLOY_DEBUG = 0;
    public static final int PLAYER_DEPLOY_BETA = 1;
    public static final int PLAYER_DEPLOY_ONLINE = 2;

    public static final int ORIGIN_VIDEO_PLAYER = 0;
    public static final int ORIGIN_PLAY_BACK = 1;

    public static final int VIDEO_ORIENTATION_PORTRAIT = 0;
    public static final int VIDEO_ORIENTATION_LANDSCAPE = 1;

    /**
     * Legacy integer speeds equal to ten times the multiplier; the deprecated setVideoRate(int)
     * maps VIDEO_RATE_1_5_X (15) to 1.5f, and getVideoRate returns the same scale.
     */
    public static final int VIDEO_RATE_1_2_X = 12;
    public static final int VIDEO_RATE_1_1_X = 11;
    public static final int VIDEO_RATE_1_X = 10;
    public static final int VIDEO_RATE_1_5_X = 15;
    public static final int VIDEO_RATE_1_8_X = 18;
    public static final int VIDEO_RATE_2_X = 20;

    /**
     * Definition values handed to the presenter; setVideoId passes -1 instead when no definition
     * is requested.
     */
    public static final int VIDEO_DEFINITION_STD = 0;
    public static final int VIDEO_DEFINITION_HIGH = 1;
    public static final int VIDEO_DEFINITION_SUPER = 2;
    public static final int VIDEO_DEFINITION_720p = 3;
    public static final int VIDEO_DEFINITION_1080p = 4;

    /**
     * Segment being played, used as mCurrentVideoContentType, as keys of mPlayedVideoContentTypes,
     * and as the type argument that loadVideo receives and AdPlayListener reports back (1 for
     * head, 2 for tail).
     */
    public static final int VIDEO_CONTENT_TYPE_FORMAL = 0;
    public static final int VIDEO_CONTENT_TYPE_HEAD = 1;
    public static final int VIDEO_CONTENT_TYPE_TAIL = 2;

    /**
     * Commands for controlAdStateIfNeed, which applies them to the ad player instead of the formal
     * video while an ad is current.
     */
    private static final int PAUSE_COMMAND = 0;
    private static final int START_COMMAND = 1;
    /**
     * Head/tail policy read by resetVideoContentTypeStatus: NONE marks head and tail as already
     * played so both are skipped, ONCE keeps the played set across items except on a new parent id
     * or custom section list, and EVERY clears it on every reset so ads replay each time.
     */
    public static final int HEAD_TAIL_PLAY_NONE = 0;
    public static final int HEAD_TAIL_PLAY_ONCE = 1;
    public static final int HEAD_TAIL_PLAY_EVERY = 2;
    /**
     * Three-second stall timer restarted by each new whole-second position update;
     * unSubscribeTimer cancels it on pause, stop, completion and error.
     */
    private Subscription observableOfTimer;
    private View mvideoBgColorView;
    private BJVideoView mVideoView;
    private BJVideoView mAdVideoView;
    private AdView adMaskViewLayout;
    private AdCountdownPresenter adImagePresenter;
    private ImageView ivWatermark;
    private AdPlayerPresenter mAdPlayerPresenter;
    /**
     * Main-thread handler that delivers auto-hide (message 1, after five seconds) and gesture
     * seeks (message 0).
     */
    private PlayerHandler mHandler;
    //presenter
    private PresenterContract mPlayerPresenter;
    private IPlayerTopContact.TopView mITopView;
    private IPlayerBottomContact.BottomView mIBottomView;
    private IPlayerCenterContact.CenterView mICenterView;
    //view
    private View mTopView;
    private View mBottomView;
    private View mCenterView;
    private AudioManager mAudioManager;
    private GestureDetector mGestureDetector;
    private OnPlayerViewListener mOnPlayerViewListener;
    private int mVideoOrientation = VIDEO_ORIENTATION_PORTRAIT;
    /**
     * Target position produced by a horizontal drag; -1 means no seek is pending, and onTouchEvent
     * consumes it on ACTION_UP.
     */
    private long mProgressSlideNewPosition = -1;
    private boolean mControllIsShowing = false;
    /**
     * Stream volume captured at the start of a vertical drag so the whole drag is relative to it;
     * -1 until read and reset to -1 on ACTION_UP.
     */
    private int mVolume = -1;
    private int mMaxVolume = 0;
    /**
     * Window brightness captured at the start of a drag, with the same -1 reset rule as mVolume.
     */
    private float brightness = -1f;
    private MemoryPlayHelper memoryPlayHelper;
    /**
     * Position that prepareAsync passes to mVideoView.play; set by playVideo(int), by memory-play
     * lookup, by position updates and saved in onPause so onResume can continue from it.
     */
    private volatile int mCurrentPlayPosition = 0;
    private int mHeadTailPlayMethod = HEAD_TAIL_PLAY_NONE;
    /**
     * Content types already played for the current item; prepareAsync skips the head once HEAD is
     * present, enters the tail branch only after FORMAL is present, and prepareTailVideo skips
     * loading once TAIL is present.
     */
    private Set<Integer> mPlayedVideoContentTypes = new HashSet<>();
    private volatile int mCurrentVideoContentType = 0;
    /**
     * Autoplay setting read from the inflated video view in initViews and restored on every reset,
     * since the head-ad path forces autoplay off and the end of the head forces it on.
     */
    private boolean mOriginAutoPlayConfig = true;
    /**
     * Head readiness: set true only by onAdPrepared for the head and cleared to null on ad end,
     * reset and stopAllVideoView; onAdEnd reads it to decide whether the formal video must be
     * prepared again.
     */
    private volatile Boolean isAdPrepared = null;
    private volatile boolean isPlayingAd = false;
    private volatile boolean isAdViewShowing = false;
    /**
     * Tail load state: null means no tail load is pending, prepareTailVideo sets false when it
     * starts loading, and onAdPrepared turns it true only when it is non-null; onCompletion takes
     * the tail path whenever it is non-null.
     */
    private volatile Boolean isTailPrepared = null;
    /**
     * Set by onPrepared; onAdEnd uses it to decide whether to show the loading indicator while
     * switching from head to formal.
     */
    private volatile boolean isFormalVideoPrepared = false;
    /**
     * Makes onUpdatePlayPosition call prepareTailVideo only once per formal playback; cleared by
     * reset, onPause and the end of a tail.
     */
    private volatile boolean checkedTailLoad = false;
    /**
     * Player type assigned to mAdVideoView before loading the head or the tail video.
     */
    private final int HEAD_PLAYER_TYPE = 2;
    private final int TAIL_PLAYER_TYPE = 2;

    /**
     * Portrait height restored by doOnConfigurationChanged; captured from the layout params on
     * first attach unless setFixedVideoHeight already set it.
     */
    private volatile Integer fixedHeight = null;
    /**
     * Gesture switches read by GestureListener; when only one of brightness and volume is enabled,
     * every vertical drag goes to that one.
     */
    private volatile Boolean enableBrightnessCtrl = true;
    private volatile Boolean enableVolumeCtrl = true;
    private volatile Boolean enableSeekCtrl = true;

    /**
     * Keeps onPause and onResume paired (each acts only on a state change) and makes onWillPlay
     * and onAdWillPlay pause a player that becomes ready in the background.
     */
    private volatile boolean isInBackground = false;
    /**
     * Ad playback position saved in onPause and handed to loadVideo so a reloaded ad resumes
     * there; cleared whenever an ad ends or the item resets.
     */
    private volatile int adPlayPosition = 0;
    /**
     * Last speed requested through setVideoRate, reapplied to the presenter by setVideoId so a new
     * item keeps the user's speed.
     */
    private volatile float lastSetVideoRate = 1.0f;
    /**
     * Video id captured in onPause; onResume restarts from 0 when the current item's id differs
     * from it.
     */
    private volatile long mLastPlayVideoId = 0;
    /**
     * Re-armed in onPrepared and cleared by onError for player type 2, so a completion that
     * follows an error on that player type does not report onPlayCompleted.
     */
    private volatile boolean shouldCallIJKOnComplete = true;
    private volatile boolean isWaterMarkInited = false;
    private boolean isEnableNetWatcher = true;
    private OnPlayerTapListener playerTapListener;
    /**
     * Set by onSeekComplete; while true no stall timer is armed, and it is cleared by the first
     * position update that differs from the seek target.
     */
    private boolean isSeekComplement = false;
    private boolean forbidConfiguration = false;
    private NetChangeReceiver netChangeReceiver;
    private boolean netTypeCheck = true;
    private int adType = AD_TYPE_VIDEO;
    /**
     * Retry flags for a local file that fails to open: one for the plain retry after
     * Utils.simpleUnEncryptFile, one for the rename to a .ev1 path; setVideoPath clears both.
     */
    private boolean hasRetryLocalVideoAfterUnEncrypt;
    private boolean hasRetryLocalVideoWithEv1Suffix;
    /**
     * Set when the stall timer showed a loading indicator, so the next position update dismisses
     * it.
     */
    private boolean isCaton;
    /**
     * Set by onCompletion and cleared by prepareAsync; makes onPause save position 0 for a
     * finished video.
     */
    private boolean isCompleted = false;
    private boolean isGestureEnable = true;
    /**
     * Memory-play record created in onPrepared when memory play is enabled; position updates,
     * seeks and pauses write its pos back.
     */
    private PlayRecord recordItem;
    /**
     * Key for memory-play records: the sub video id from setVideoId or the number parsed from a
     * local file name in setVideoPath.
     */
    private long videoId;

    /**
     * Formal player state captured in onPause; onResume replays the video unless it is 4 or the
     * initial -1.
     */
    private volatile int playerStatus = -1;
    /**
     * True when the formal video was not playing at onPause; seekVideo then refuses seeks until
     * playback resumes.
     */
    private volatile boolean isPausedFormalVideoOnPause = false;

    /**
     * Callbacks from AdPlayerPresenter for mAdVideoView; the type argument is the content type
     * given to loadVideo, compared here against mCurrentVideoContentType to tell a head event from
     * a tail event.
     */
    AdPlayerPresenter.AdPlayListener mAdPlayListener = new AdPlayerPresenter.AdPlayListener() {
        @Override
        public void onAdWillPlay(int type) {
            // An ad that becomes ready while the host is in the background is paused so it does
            // not play unseen.
            if (isInBackground) {
                Log.i(TAG, "onAdWillPlay and in background");
                mAdVideoView.pause();
            }
            // With a remote source and a network type of 1 or below, the same condition that
            // elsewhere raises the no-network error, the ad is held paused.
            int netType = NetUtils.getNetworkType(getContext());
            if (!mPlayerPresenter.isPlayLocalVideo() && netType <= 1) {
                mAdVideoView.pause();
            }
            // Once the head is about to play, the loading indicator and every controller are
            // hidden so nothing covers the ad.
            if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_HEAD) {
                if (mICenterView != null) {
                    mICenterView.dismissLoading();
                }
                hideControllers(true);
            }
        }

        // Marks the head ready, or marks a preloaded tail ready so tryToPlayTail can start it.
        @Override
        public void onAdPrepared(int type) {
            if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_HEAD) {
                isAdPrepared = true;
                showControllers(true);
                // 先暂停广告视频
                if (!mOriginAutoPlayConfig && mAdVideoView.getPlayerType() == 1) {
                    // When autoplay was configured off and the ad player type is 1, the head waits
                    // paused until start() resumes it through controlAdStateIfNeed.
                    mAdVideoView.pause();
                }
            } else {
                // Only flips to true when prepareTailVideo started a load; a stray prepare with no
                // pending tail leaves it null, so onCompletion does not wait for a tail.
                if (isTailPrepared != null) {
                    isTailPrepared = true;
                }
                Log.i(TAG, "tail video prepared");
                BJFileLog.i(BJPlayerView.class, TAG, "tail video prepared");
            }

        }

        // Handles the end of the head or tail, whether it completed or failed, and moves playback
        // on to the next segment.
        @Override
        public void onAdEnd(int type, boolean isComplete) {

            // The saved ad position is discarded on every end so the next ad load starts from the
            // beginning.
            adPlayPosition = 0;

            // Head finished: mark it played, switch the content type to formal, release the ad
            // player and bring the formal video view back.
            if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_HEAD && type == VIDEO_CONTENT_TYPE_HEAD) {//片头播放完成
                Log.i(TAG, "onAdPlayFinish head");
                BJFileLog.i(BJPlayerView.class, TAG, "onAdPlayFinish head");
                isPlayingAd = false;
                // Captured before nulling because the branch below needs to know whether the head
                // ever reported ready.
                Boolean preStartPrepared = isAdPrepared;
                isAdPrepared = null;
                mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_HEAD);
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
                releaseAdVideo();
                mIBottomView.setCurrentPosition(0);

                //开始主视频
                switchToVideoView();
                // A completed head under autoplay-off whose readiness was recorded as false needs
                // a fresh prepare; otherwise the formal video prepared underneath is started
                // directly with autoplay forced on.
                if (isComplete && !mOriginAutoPlayConfig && preStartPrepared != null && !preStartPrepared) {
                    prepareAsync(); //没有等到首次准备完成
                } else {
                    // A head that completed normally clears the loading indicator; one that failed
                    // early shows loading until the formal video reports prepared.
                    if (isComplete && mICenterView != null) {
                        mICenterView.dismissLoading();
                    } else if (!isFormalVideoPrepared && mICenterView != null) {
                        mICenterView.showLoading(getContext().getString(R.string.bjplayer_play_loading));
                    }
                    showControllers(false);
                    mVideoView.setAutoPlay(true);
                    start();
                }

                //片尾播放完成
            } else if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_TAIL && type == VIDEO_CONTENT_TYPE_TAIL) {
                // Tail finished: reset all tail state, then call onCompletion(null); with
                // isTailPrepared now null, onCompletion takes its normal branch and reports
                // onPlayCompleted.
                Log.i(TAG, "onAdPlayFinish tail");
                BJFileLog.i(BJPlayerView.class, TAG, "onAdPlayFinish tail");
                isPlayingAd = false;
                isAdPrepared = null;
                isTailPrepared = null;
                checkedTailLoad = false;
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
                mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_TAIL);
                releaseAdVideo();
                showControllers(false);
                onCompletion(null);

                //片尾广告  没成功准备完成  主视频播放完成，则停止刚刚热加载的失败视频
            } else if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_FORMAL
                    && isTailPrepared != null && !isTailPrepared && type == VIDEO_CONTENT_TYPE_TAIL) {
                // A tail load failed while the formal video is still current: mark the tail as
                // played so it is not loaded again, and release the ad player.
                mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_TAIL);
                Log.i(TAG, "load tail error");
                BJFileLog.i(BJPlayerView.class, TAG, "load tail error");
                isPlayingAd = false;
                isAdPrepared = null;
                isTailPrepared = null;
                checkedTailLoad = false;
                releaseAdVideo();
            }
        }

        // Releases the ad player by type: type 1 releases its media player, any other type is
        // paused and closed; exceptions are printed and swallowed so the end handling always
        // continues.
        private void releaseAdVideo() {
            try {
                if (mAdVideoView.getPlayerType() == 1) {
                    mAdVideoView.getMediaPlayer().release();
                } else {
                    mAdVideoView.pause();
                    mAdVideoView.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Callbacks from the AdView overlay used for image ads, and also for the mask layer shown over
     * video ads.
     */
    AdView.AdImageListener adImageListener = new AdView.AdImageListener() {
        // Starts the countdown once the image is shown, marks an ad as playing so controllers stay
        // hidden, and reports a display through loadAd (second argument 0 for a display, 1 for a
        // click, as the existing comments label them).
        @Override
        public void onImageLoaded() {
            //广告载入成功
            adImagePresenter.startCountdown();
            isPlayingAd = true;
            hideControllers(true);
            if (mICenterView != null && mICenterView.getStatus() == CenterViewStatus.LOADING) {
                Log.d(TAG, "onAdImageLoadSuccess dismiss loading");
                mICenterView.dismissLoading();
            }
            //展示次数统计
            adImagePresenter.loadAd(mCurrentVideoContentType, 0,
                    getVideoItem());
        }

        // An empty URL is ignored; otherwise the click is reported and the URL opened with
        // ACTION_VIEW, showing a toast when no activity can handle it.
        @Override
        public void onAdClick(String url) {
            if (!TextUtils.isEmpty(url)) {
                //点击统计
                adImagePresenter.loadAd(mCurrentVideoContentType, 1,
                        getVideoItem());
                //跳转到相应网页
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "无法打开浏览器", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }

        // Shows a toast and keeps the controllers visible after the ad image failed to load.
        @Override
        public void onLoadError(String errorMsg) {
            Toast.makeText(getContext(), "广告加载失败", Toast.LENGTH_SHORT).show();
            showControllers(true);
        }

        // Countdown finished: after a head, the formal video plays from mCurrentPlayPosition with
        // autoplay forced on; after a tail, the bottom bar is reset and, in video ad mode, the ad
        // player is closed before controllers reappear.
        @Override
        public void onCountdownEnd() {
            adImagePresenter.reset();
            isPlayingAd = false;
            // The head path must set the content type to formal before playVideo, otherwise
            // prepareAsync would choose the head again.
            if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_HEAD) {
                //片头播放完
                //开始主视频
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
                mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_HEAD);
                mVideoView.setAutoPlay(true);
                switchToVideoView();
                playVideo(mCurrentPlayPosition);
            } else if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_TAIL) {
                //片尾播放完
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
                mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_TAIL);
                isTailPrepared = null;
                if (mIBottomView != null) {
                    mIBottomView.setIsPlaying(false);
                    mIBottomView.setCurrentPosition(0);
                }
                switchToVideoView();
                // In video ad mode the tail image sits over mAdVideoView, so that player is closed
                // here too.
                if (getAdType() == AD_TYPE_VIDEO) {
                    try {
                        mAdVideoView.pause();
                        mAdVideoView.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isAdPrepared = null;
                    checkedTailLoad = false;
                }
                showControllers(true);
            }
        }

        // Skipping behaves exactly like the countdown ending.
        @Override
        public void onSkipClicked() {
            onCountdownEnd();
        }
    };

    public BJPlayerView(Context context) {
        this(context, null);
    }

    public BJPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here; every child view and player is built in initViews.
     */
    public BJPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Bytes received by this app's uid since boot, or 0 when the platform reports UNSUPPORTED or
     * the call throws; onPrepared subtracts the value taken in playVideo to log the prepare speed.
     */
    private long getTotalRxBytes() {
        long res = 0;
        try {
            res = TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid);
            if (res == TrafficStats.UNSUPPORTED) {
                Log.w(TAG, "getTotalRxBytes unsupported !");
                BJFileLog.w(BJPlayerView.class, TAG, "getTotalRxBytes unsupported !");
                res = 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "getTotalRxBytes error !");
            BJFileLog.e(BJPlayerView.class, TAG, "getTotalRxBytes error !");
        }
        return res;
    }
    /**
     * Builds "<brand><model>-android-<release>|<packageName><versionName>|BJVideoPlayer<sdk
     * version>", used as the user id in initPartner; if the package lookup fails, the string ends
     * after the first "|".
     */
    private String getUAString(Context context) {
        StringBuffer sb = new StringBuffer();
        try {
            String version = Build.VERSION.RELEASE;
            String os = "android";
            String manufacturer = Build.BRAND;
            String model = Build.MODEL;

            sb.append(manufacturer);
            sb.append(model);
            sb.append("-").append(os).append("-").append(version);
            sb.append("|");

            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String appversion = pkg.packageName + pkg.versionName;
            sb.append(appversion);
            sb.append("|");

            String broswer = "BJVideoPlayer";
            sb.append(broswer).append("1.7.1-snapshot");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Child order matters: index 0 is the background colour, 1 the video (or ad) surface, then
     * center, top and bottom controllers; switchToVideoView and switchToAdView insert at index 1
     * and the watermark goes in at index 2.
     */
    private void initViews(Context context, AttributeSet attrs) {
        mHandler = new PlayerHandler(this);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Full-size background behind the video whose colour fills the letterbox edges;
        // setVideoEdgePaddingColor changes it.
        mvideoBgColorView = new android.widget.FrameLayout(context, attrs);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.FILL);
        mvideoBgColorView.setLayoutParams(lp);
        mvideoBgColorView.setBackgroundColor(Color.argb(255, 0, 0, 0));
        addView(mvideoBgColorView);

        // Layout attributes are applied before the video view is added and before its autoplay
        // flag is read below.
        mVideoView = (BJVideoView) inflater.inflate(R.layout.bjplayer_bjvideoview, this, false);
        setCustomPlayerAttrs(attrs);
        mVideoView.setOnBufferingUpdateListener(this)
                .setOnCatonListener(this)
                .setOnCompletionListener(this)
                .setOnErrorListener(this)
                .setOnInfoListener(this)
                .setOnPreparedListener(this)
                .setOnSeekCompleteListener(this)
                .setOnUpdatePlayPositionListener(this)
                .setOnWillPlayListener(this)
                .setOnBufferingBlockListener(this);

        // The player thread is started before any path is set; the ad view does the same after its
        // presenter is built.
        mVideoView.startPlayerThread();

        addView(mVideoView);

        // Captured before any reset changes it, so resetVideoContentTypeStatus can restore the
        // configured value.
        mOriginAutoPlayConfig = mVideoView.getAutoPlay();
        // The formal video uses player type 2, which onCompletion and onError check for their
        // type-specific behaviour.
        mVideoView.setPlayerType(2);

        // The ad view is created but not added; switchToAdView adds it only while a video ad is
        // shown, and it shares the main video's aspect ratio.
        mAdVideoView = new BJVideoView(context);
        LayoutParams adVideoLayoutUrl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        adVideoLayoutUrl.gravity = Gravity.CENTER;
        mAdVideoView.setPadding(0, 0, 0, 0);
        mAdVideoView.setLayoutParams(adVideoLayoutUrl);
        mAdVideoView.setAutoPlay(false);
        mAdVideoView.setPlayerType(2);
        mAdVideoView.setAspectRatio(mVideoView.getAspectRatio());

        // AdPlayerPresenter drives mAdVideoView and reports back through mAdPlayListener.
        mAdPlayerPresenter = new AdPlayerPresenter(mAdPlayListener, mAdVideoView);
        mAdVideoView.startPlayerThread();

        // Each controller layout can be replaced through the BJPlayerView styleable attributes,
        // falling back to the bundled layouts.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BJPlayerView, 0, 0);
        mCenterView = inflater.inflate(typedArray.getResourceId(R.styleable.BJPlayerView_center_controller, R.layout.bjplayer_layout_center_controller), this, false);
        addView(mCenterView);
        mTopView = inflater.inflate(typedArray.getResourceId(R.styleable.BJPlayerView_top_controller, R.layout.bjplayer_layout_top_controller), this, false);
        addView(mTopView);
        mBottomView = inflater.inflate(typedArray.getResourceId(R.styleable.BJPlayerView_bottom_controller, R.layout.bjplayer_layout_bottom_controller), this, false);
        addView(mBottomView);
        typedArray.recycle();
        // The presenter starts in formal mode; ads are handled here, not by the presenter.
        mPlayerPresenter = new PlayerPresenter(this, new VideoStatsReporter(context));
        mPlayerPresenter.setContentType(VIDEO_CONTENT_TYPE_FORMAL);

        mGestureDetector = new GestureDetector(context, new GestureListener());

        // Memory play state comes from MemoryPlayHelper.getInstance(), initialised here with this
        // view's context.
        memoryPlayHelper = MemoryPlayHelper.getInstance();
        memoryPlayHelper.initInternal(getContext(), false);
    }

    /**
     * Applies only aspect_ratio to the video view; auto_play and player_type match but change
     * nothing, and a non-integer aspect_ratio makes Integer.parseInt throw. Returns true whenever
     * attributes were present.
     */
    private boolean setCustomPlayerAttrs(AttributeSet attrs) {
        boolean result = false;
        if (attrs != null && mVideoView != null) {
            // Load custom attrs
            int str = attrs.getAttributeCount();
            for (int i = 0; i < str; i++) {
                String attrName = attrs.getAttributeName(i);
                String attrVal = attrs.getAttributeValue(i);
                if (attrName.equals("aspect_ratio")) {
                    int aspectRatio = Integer.parseInt(attrVal);
                    mVideoView.setAspectRatio(aspectRatio);
                } else if (attrName.equals("auto_play")) {
                } else if (attrName.equals("player_type")) {
                }
            }
            result = true;
        }
        return result;
    }

    private void onVolumeSlide(float percent) {
        // The baseline is read once per drag, negative readings clamped to 0, so each move is
        // relative to the volume at the start of the gesture.
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0) {
                mVolume = 0;
            }
        }

        hideControllers(true);

        // Example: max 15, baseline 5, percent 0.4 gives 6 + 5 = 11; percent -0.5 gives
        // (int)(-7.5) + 5 = -2, clamped to 0.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        if (mICenterView != null) {
            mICenterView.showVolumeSlide(index, mMaxVolume);
        }
    }

    /**
     * Requires the context to be an Activity; the cast throws otherwise.
     */
    private void onBrightnessSlide(float percent) {
        // A negative or zero window brightness is replaced by 0.5 as the drag baseline. Example:
        // baseline 0.5 and percent 0.3 give 0.8, shown as 80.
        if (brightness < 0) {
            brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f)
                brightness = 0.50f;
            if (brightness < 0.01f)
                brightness = 0.01f;
        }
        WindowManager.LayoutParams lpa = ((Activity) getContext()).getWindow().getAttributes();
        lpa.screenBrightness = brightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        if (mICenterView != null) {
            mICenterView.showBrightnessSlide((int) (lpa.screenBrightness * 100));
        }
        ((Activity) getContext()).getWindow().setAttributes(lpa);
    }

    /**
     * Turns a horizontal drag into a seek target without seeking; the seek happens on ACTION_UP
     * through the handler.
     */
    private void onProgressSlide(float percent) {
        long position = getCurrentPosition();
        long duration = getDuration() + 1;
        // The step is capped at 100 and by the remaining length. Example: position 5000, duration
        // 10000 (+1 = 10001), percent 0.5 gives deltaMax 100, delta 50 and a target of 5050.
        long deltaMax = Math.min(100, duration - position);
        long delta = (long) (deltaMax * percent);
        mProgressSlideNewPosition = delta + position;
        if (mProgressSlideNewPosition > duration) {
            mProgressSlideNewPosition = duration;
        } else if (mProgressSlideNewPosition <= 0) {
            // Clamping at 0 also resets delta so the displayed change matches. Example: position
            // 30, percent -0.5 gives delta -50 and target -20, clamped to 0 with delta -30.
            mProgressSlideNewPosition = 0;
            delta = -position;
        }
        int showDelta = (int) delta;
        if (showDelta != 0 && mICenterView != null) {
            mICenterView.showProgressSlide(showDelta);
        }
    }

    /**
     * Hides when there is no center view, when its onBackTouch returns false, or when forced;
     * every hide also cancels a pending auto-hide.
     */
    private void hideControllers(boolean hideCenter) {
        if (mICenterView == null || !mICenterView.onBackTouch() || hideCenter) {
            mTopView.setVisibility(View.GONE);
            mBottomView.setVisibility(View.GONE);
            if (mICenterView != null) {
                mICenterView.onHide();
            }
            mControllIsShowing = false;
            mHandler.removeMessages(1);
        }
    }

    /**
     * Does nothing while an ad plays; stopHiding true keeps controllers up until hidden, false
     * schedules the five-second auto-hide.
     */
    private void showControllers(boolean stopHiding) {
        if (isPlayingAd) {
            return; //片头广告播放时，不允许展示controller
        }
        mTopView.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
        if (mICenterView != null) {
            mICenterView.onShow();
        }
        mControllIsShowing = true;
        mHandler.removeMessages(1);
        if (!stopHiding) {
            mHandler.scheduleAutoHide();
        }
    }

    /**
     * In landscape a back press rotates to portrait and is consumed; the host must forward back
     * presses for this to work.
     */
    @Override
    public boolean onBackPressed() {
        if (mVideoOrientation == VIDEO_ORIENTATION_LANDSCAPE) {
            switchOrientation();
            return true;
        }
        return false;
    }

    /**
     * Toggles the fullscreen window flags; does nothing when the context is not an Activity.
     */
    @Deprecated
    private void setFullScreen(boolean fullScreen) {
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity == null) {
            return;
        }

        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        } else {
            // make sure full-screen is cancelled.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Needs a non-null item; prepareAsync checks for null first and relies on short-circuit
     * evaluation.
     */
    private boolean hasStartVideo(VideoItem videoItem) {
        return !TextUtils.isEmpty(videoItem.startVideo);
    }

    private boolean hasEndVideo(VideoItem videoItem) {
        return !TextUtils.isEmpty(videoItem.endVideo);
    }

    /**
     * Null-safe at every level: the item, its ad, the start array, its first entry and the image
     * URL all have to be present.
     */
    private boolean hasFrontAdImage(VideoItem videoItem) {
        return videoItem != null && videoItem.ad != null && videoItem.ad.start != null && videoItem.ad.start.length != 0 && videoItem.ad.start[0] != null && !TextUtils.isEmpty(videoItem.ad.start[0].imageUrl);
    }

    private boolean hasTailAdImage(VideoItem videoItem) {
        return videoItem != null && videoItem.ad != null && videoItem.ad.end != null && videoItem.ad.end.length != 0 && videoItem.ad.end[0] != null && !TextUtils.isEmpty(videoItem.ad.end[0].imageUrl);
    }

    /**
     * Starts loading the tail into mAdVideoView without autoplay so tryToPlayTail can start it
     * after the formal video completes.
     */
    private void prepareTailVideo() {
        // Set synchronously before the post, so position updates that arrive before the task runs
        // do not queue a second load.
        checkedTailLoad = true;
        MainThreadDispatcher.post(new MainThreadDispatcher.MainThreadTask() {
            @Override
            public void run() {
                VideoItem videoItem = mPlayerPresenter.getVideoItem();
                if (videoItem == null) {
                    return;
                }

                // Skips the load when the tail already played, when NONE marked it played, or when
                // endVideo is null or blank.
                if (!mPlayedVideoContentTypes.contains(VIDEO_CONTENT_TYPE_TAIL)) {
                    if (videoItem.endVideo != null) {
                        if (videoItem.endVideo.trim().length() > 0) {
                            // False means a load is in progress; onAdPrepared turns it true, and
                            // onCompletion then waits for it in tryToPlayTail.
                            isTailPrepared = false;
                            Log.i(TAG, "loadTailVideo tail video");
                            BJFileLog.i(BJPlayerView.class, TAG, "loadTailVideo tail video");
                            String endVideo = mPlayerPresenter.getVideoItem().endVideo;
                            mAdVideoView.setPlayerType(TAIL_PLAYER_TYPE);
                            mAdPlayerPresenter.loadVideo(endVideo, false, getContext(), 2, adPlayPosition);
                        }
                    }
                }
            }
        });
    }


    public BJVideoView getVideoView() {
        return mVideoView;
    }

    public  View getTopView() {
        return mTopView;
    }

    public IPlayerTopContact.TopView getTopViewPresenter() {
        return  mITopView;
    }

    public  View getBottomView() {
        return mBottomView;
    }

    public IPlayerBottomContact.BottomView getBottomViewPresenter() {
        return mIBottomView;
    }

    public  View getCenterView() {
        return  mCenterView;
    }

    public IPlayerCenterContact.CenterView getCenterViewPresenter() {
        return mICenterView;
    }

    @Override
    public VideoItem getVideoItem() {
        return mPlayerPresenter.getVideoItem();
    }

    /**
     * A definition of -1 lets the presenter choose; the two-id form with parent 0 is used for a
     * single video.
     */
    public void setVideoId(long videoId, String token) {
        setVideoId(videoId, token, -1);
    }

    public void setVideoId(long videoId, String token, int videoDefinition) {
        setVideoId(0, videoId, token, videoDefinition);
    }

    public void setVideoId(long parentVideoId, long subVideoId, String token) {
        setVideoId(parentVideoId, subVideoId, token, -1);
    }

    /**
     * Switches to a new item: stops both players, hands the source to the presenter, resets
     * position and ad state, reapplies the last speed and remembers subVideoId as the memory-play
     * key.
     */
    public synchronized void setVideoId(long parentVideoId, long subVideoId, String token, int videoDefinition) {
        Log.i(TAG, "BJPlayerView setVideoId " + parentVideoId + " " + subVideoId + "");
        BJFileLog.i(BJPlayerView.class, TAG, "BJPlayerView setVideoId " + parentVideoId + " " + subVideoId);
        stopAllVideoView();

        if (videoDefinition >= 0) {
            Log.i(TAG, "setPlayDefinition " + videoDefinition);
            mPlayerPresenter.setVideoSourceWithDefinition(parentVideoId, subVideoId, token, videoDefinition);
        } else {
            mPlayerPresenter.setVideoSource(parentVideoId, subVideoId, token);
        }

        mCurrentPlayPosition = 0;
        // Under ONCE the played set is cleared only when a parent id is given, so head and tail
        // can replay on a new course while sub-videos of one parent skip them.
        if (parentVideoId > 0) {
            if (mHeadTailPlayMethod == HEAD_TAIL_PLAY_ONCE) {
                mPlayedVideoContentTypes.clear();
            }
        }

        resetVideoContentTypeStatus();

        // Controllers are shown without auto-hide, but the center view is hidden until loading
        // starts.
        showControllers(true);
        if (mICenterView != null) {
            mICenterView.onHide();
        }
        mPlayerPresenter.setPlaybackSpeed(lastSetVideoRate);

        videoId = subVideoId; //备份视频id
    }

    /**
     * A null list is only passed to the presenter; a non-null list also resets the played set
     * under ONCE and resets all content-type state.
     */
    public void setCustomSectionList(SectionItem[] items) {
        mPlayerPresenter.setCustomSectionList(items);
        if (items != null) {
            if (mHeadTailPlayMethod == HEAD_TAIL_PLAY_ONCE) {
                mPlayedVideoContentTypes.clear();
            }

            resetVideoContentTypeStatus();
        }
    }

    /**
     * The presenter loads the section list; local content-type state is reset right away.
     */
    public void loadSections(long sectionListId) {
        mPlayerPresenter.loadSectionList(sectionListId);

        resetVideoContentTypeStatus();
    }

    /**
     * Returns playback to a clean formal state for a new item. Example under NONE: the played set
     * becomes {HEAD, TAIL}, so prepareAsync goes straight to the formal video, prepareTailVideo
     * never loads and onCompletion reports completion directly.
     */
    private void resetVideoContentTypeStatus() {
        //video type status
        mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
        if (mHeadTailPlayMethod == HEAD_TAIL_PLAY_NONE) {
            mPlayedVideoContentTypes.remove(VIDEO_CONTENT_TYPE_FORMAL);
            mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_HEAD);
            mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_TAIL);
        } else if (mHeadTailPlayMethod == HEAD_TAIL_PLAY_ONCE) {
            // Under ONCE only FORMAL is removed, so a head or tail already played stays skipped.
            mPlayedVideoContentTypes.remove(VIDEO_CONTENT_TYPE_FORMAL);
        } else if (mHeadTailPlayMethod == HEAD_TAIL_PLAY_EVERY) {
            mPlayedVideoContentTypes.clear();
        }
        //video view status
        mVideoView.setAutoPlay(mOriginAutoPlayConfig);

        // Clearing the ad and tail flags keeps a previous item's state from steering the next
        // prepareAsync or onCompletion.
        isFormalVideoPrepared = false;
        checkedTailLoad = false;
        adPlayPosition = 0;
        isAdPrepared = null;
        isTailPrepared = null;
        // The watermark is removed so prepareAsync can add the new item's watermark.
        if (ivWatermark != null) {
            removeView(ivWatermark);
        }
        isWaterMarkInited = false;

        resetAdImageStatus();
        isPausedFormalVideoOnPause = false;
    }

    /**
     * Discards the image countdown presenter and overlay and removes the ad video view; removeView
     * ignores a view that is not a child.
     */
    private void resetAdImageStatus() {
        // Under NONE isAdViewShowing keeps its value, so switchToVideoView can still restore the
        // video surface.
        if (mHeadTailPlayMethod != HEAD_TAIL_PLAY_NONE) {
            isAdViewShowing = false;
        }
        if (adImagePresenter != null) {
            adImagePresenter.reset();
            adImagePresenter = null;
        }
        if (adMaskViewLayout != null) {
            removeView(adMaskViewLayout);
            adMaskViewLayout = null;
        }

        removeView(mAdVideoView);
    }

    /**
     * Pushes the presenter's recorded speed to the player; called on prepare and will-play so a
     * freshly prepared player runs at the chosen speed.
     */
    private void resetVideoRate() {
        mVideoView.setVideoRate(mPlayerPresenter.getPlaybackSpeed());
    }

    /**
     * Adds the watermark sized to the bitmap but capped at one ninth of the view in dp. Example: a
     * 360x202 dp view and a 120x40 bitmap give min(120, 40) = 40 by min(40, 22) = 22, with margin
     * 360 / 32 = 11 dp.
     */
    private void showWaterMarkInternal(final VideoItem.WaterMark waterMark, int realWidth, int realHeight) {  //设置水印
        int width = Utils.px2dip(getContext(), getWidth());
        int height = Utils.px2dip(getContext(), getHeight());
        int validWidth = Math.min(realWidth, width / 9);
        int validHeight = Math.min(realHeight, height / 9);
        if (height > 0 && width > 0) {
            if (validWidth > width / 9) {
                validWidth = width / 9;
            }
            if (validHeight > height / 9) {
                validHeight = height / 9;
            }
        }
        ivWatermark = new ImageView(getContext());
        ivWatermark.setId(R.id.water_mark_iv_id);
        LayoutParams p = new LayoutParams(Utils.dip2px(getContext(), validWidth), Utils.dip2px(getContext(), validHeight));

        int margin = (int) (width / (3f * 9 + 5));
        // Positions "1" to "4" map to the four corners as the existing comments label them; any
        // other value returns before the view is added, so isWaterMarkInited stays false.
        switch (waterMark.pos) {
            case "1":{ //左上角
                p.setMargins(Utils.dip2px(getContext(), margin), Utils.dip2px(getContext(), margin), 0, 0);
                p.gravity = Gravity.START | Gravity.TOP;
                break;
            }
            case "2": { //右上角
                p.setMargins(0, Utils.dip2px(getContext(), margin), Utils.dip2px(getContext(), margin), 0);
                p.gravity = Gravity.END | Gravity.TOP;
                break;
            }
            case "3":{ //右下角
                p.setMargins(0, 0, Utils.dip2px(getContext(), margin), Utils.dip2px(getContext(), margin));
                p.gravity = Gravity.END | Gravity.BOTTOM;
                break;
            }
            case "4":{ //左下角
                p.setMargins(Utils.dip2px(getContext(), margin), 0, 0, Utils.dip2px(getContext(), margin));
                p.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            }
            default: //不展示
                return;
        }
        ivWatermark.setLayoutParams(p);
        Picasso.with(getContext()).load(waterMark.url).into(ivWatermark);

        // Index 2 puts the watermark above the video surface at index 1 and below the controllers.
        addView(ivWatermark, 2);
        isWaterMarkInited = true;

        // Kept hidden while an ad view is shown; switchToVideoView makes it visible again.
        if (isAdViewShowing) {
            ivWatermark.setVisibility(GONE);
        } else {
            ivWatermark.setVisibility(VISIBLE);
        }
    }

    /**
     * Linear scan of the children for mVideoView.
     */
    private boolean isVideoViewInLayout() {
        boolean result = false;
        for (int i = 0; i < getChildCount(); ++i) {
            if (getChildAt(i) == mVideoView) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Makes the watermark visible, puts the formal video back at index 1 and removes whichever ad
     * views the current ad type added.
     */
    private void switchToVideoView() {
        if (ivWatermark != null && ivWatermark.getVisibility() != VISIBLE) {
            ivWatermark.setVisibility(VISIBLE);
        }
        if (isAdViewShowing) {
            addView(mVideoView, 1);
            if (getAdType() == AD_TYPE_VIDEO) {
                removeView(mAdVideoView);
                removeView(adMaskViewLayout);
            } else if (getAdType() == AD_TYPE_IMAGE) {
                removeView(adMaskViewLayout);
            }
            isAdViewShowing = false;
        }

        // Ensures the video surface is present even when no ad view was recorded as showing.
        if (!isVideoViewInLayout()) {
            addView(mVideoView, 1);
        }
    }

    /**
     * Builds a fresh AdView and AdCountdownPresenter for the current content type each time,
     * inserts them by ad type and removes the formal video surface; does nothing if an ad view is
     * already showing.
     */
    private void switchToAdView() {
        if (ivWatermark != null && ivWatermark.getVisibility() == VISIBLE) {
            ivWatermark.setVisibility(GONE);
        }
        if (isAdViewShowing == false) {
            adMaskViewLayout = new AdView(getContext());
            adMaskViewLayout.setOnAdImageLoadListener(adImageListener);
            adImagePresenter = new AdCountdownPresenter(getContext(), adMaskViewLayout, getVideoItem());
            adImagePresenter.prepare(mCurrentVideoContentType);
            adImagePresenter.setAdType(getAdType());
            adMaskViewLayout.setAdImagePresenter(adImagePresenter);
            adMaskViewLayout.loadAdImage();
            // Video ads put the player at index 1 and the mask at index 3 over it; image ads put
            // only the mask at index 1.
            if (getAdType() == AD_TYPE_VIDEO) {
                addView(mAdVideoView, 1);
                addView(adMaskViewLayout, 3);
            } else if (getAdType() == AD_TYPE_IMAGE) {
                addView(adMaskViewLayout, 1);
            }
            removeView(mVideoView);

            isAdViewShowing = true;
        }
    }

    /**
     * Starts playback with the mobile-network warning enabled.
     */
    @Override
    public synchronized void playVideo() {
        playVideo(true);
    }

    /**
     * Negative positions are clamped to 0 before being stored as the start position.
     */
    @Override
    public synchronized void playVideo(int msec) {
        if (msec < 0) {
            msec = 0;
        }
        mCurrentPlayPosition = msec;
        playVideo(true);
    }

    /**
     * Duration reported in onPrepared; ijkInternalError compares it with the current position.
     */
    private int videoDuration;

    /**
     * Returns the presenter's current CDN URL, or the local path for local playback, as used by
     * the retry logic.
     */
    public String getVideoPath() {
        return mPlayerPresenter.getCurrentCdnUrl();
    }

    /**
     * Pending seek flag: while true onPrepared keeps the loading indicator, and onSeekComplete
     * clears it.
     */
    private boolean isSeeking;

    /**
     * Seek target that onUpdatePlayPosition compares against, multiplied by 1000, to detect that
     * the seek has taken effect.
     */
    private int seekPosition;

    /**
     * 本地路径没有文件后缀时返回 true
     */
    private boolean isWithoutSuffix(String url) {
        // Only absolute paths count: "/data/v/clip_12" has no extension and returns true,
        // "/data/v/clip_12.mp4" returns false, and anything not starting with "/" returns false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith("/")) {
            return false;
        }

        Uri uri = Uri.fromFile(new File(url));
        String decriptedUrl = uri.toString();
        String ext = MimeTypeMap.getFileExtensionFromUrl(decriptedUrl);
        return TextUtils.isEmpty(ext);
    }

    /**
     * Received bytes and time taken at playVideo so onPrepared can log how much data and time the
     * prepare took.
     */
    private long beforePlayRXBytes = 0l;
    private long beforePlayTs = 0;

    /**
     * Entry point for play requests: checks the network, optionally restores a memory-play
     * position, then hands off to the presenter; isReal false skips only the mobile-network
     * warning, not the no-network check.
     */
    public void playVideo(boolean isReal) {
        netTypeCheck = isReal;
        beforePlayRXBytes = getTotalRxBytes();
        beforePlayTs = System.currentTimeMillis();
        isSeeking = false;
        Log.i(TAG, "BJPlayerView playVideo");
        BJFileLog.start();
        BJFileLog.i(BJPlayerView.class, TAG, "playVideo");
        int netType = NetUtils.getNetworkType(getContext());
        boolean isLocalVideo = mPlayerPresenter.isPlayLocalVideo();
        Log.i(TAG, "playVideo netType=" + netType + ", specificNetType=" + NetUtils.getSpecificNet(getContext()));

        // Only a fresh start at position 0 looks up memory play, so an explicit playVideo(int)
        // position wins over the saved one.
        if (mCurrentPlayPosition == 0 && memoryPlayHelper.isEnable()) {
            PlayRecord recordTmp = memoryPlayHelper.get(new PlayRecord(videoId, 0, 0));
            if (recordTmp != null && recordTmp.pos > 0) {
                Log.i(TAG, "BJPlayerView playVideo memoryPlay mCurrentPlayPosition=" + mCurrentPlayPosition);
                mCurrentPlayPosition = recordTmp.pos;
                seekPosition = mCurrentPlayPosition;
                isSeeking = true;
                mIBottomView.setCurrentPosition(mCurrentPlayPosition);
            }
        }

        // On the network types that raise the no-wifi warning, nothing starts: the warning is
        // shown and onError(-2) reported, leaving the next step to the host.
        if (netTypeCheck && !isLocalVideo && isEnableNetWatcher && (netType == 2 || (netType >= 4 && netType <= 6))) {
            if (mICenterView != null) {
                mICenterView.showWarning(getContext().getString(R.string.bjplayer_play_no_wifi));
            }
            if (mOnPlayerViewListener != null) {
                mOnPlayerViewListener.onError(this, -2);
            }
        } else if (!isLocalVideo && netType <= 1) {
            // With a remote source and network type 1 or below, playback pauses and onError(-1) is
            // reported.
            pause();
            if (mICenterView != null) {
                mICenterView.showError(-1, getContext().getString(R.string.bjplayer_video_player_error_no_network));
            }
            if (mOnPlayerViewListener != null) {
                mOnPlayerViewListener.onError(this, -1);
            }
        } else {
            // The presenter takes over from here; showControllers(false) arms the auto-hide.
            mPlayerPresenter.playVideo();
            showControllers(false);

            if (mOnPlayerViewListener != null) {
                mOnPlayerViewListener.onPlay(this);
            }

            // A non-zero start is tracked as a pending seek so loading stays visible until a
            // position update reaches it.
            if (mCurrentPlayPosition > 0) {
                seekPosition = mCurrentPlayPosition;
                isSeeking = true;
            }
        }
    }

    /**
     * Chooses and prepares the next segment: head ad, tail ad or formal video, based on the played
     * set, the current content type and the ad type.
     */
    @Override
    public void prepareAsync() {
        // The network receiver follows the current isEnableNetWatcher setting on every prepare.
        if (!isEnableNetWatcher) {
            unregisterNetReceiver();
        } else {
            registerNetReceiver();
        }
        String url = mPlayerPresenter.getCurrentCdnUrl();

        // An empty URL is routed to onError(null, 3, 2) and nothing is prepared.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "prepareAsync found empty url");
            BJFileLog.i(BJPlayerView.class, TAG, "prepareAsync found empty url");
            onError(null, 3, 2);
            return;
        }

        VideoItem videoItem = mPlayerPresenter.getVideoItem();

        // The watermark is added once per item; resetVideoContentTypeStatus clears
        // isWaterMarkInited.
        if (!isWaterMarkInited && needShowWaterMark()) {
            showWaterMark(videoItem.waterMark);
        }

        // Skip the head when there is no item, when it already played, or when the current ad type
        // has no head content.
        if (videoItem == null || mPlayedVideoContentTypes.contains(VIDEO_CONTENT_TYPE_HEAD)
                || (!((getAdType() == AD_TYPE_VIDEO && hasStartVideo(videoItem)) || (getAdType() == AD_TYPE_IMAGE && hasFrontAdImage(videoItem))))) {
            // The tail branch needs the formal video already played, the content type already set
            // to tail, and tail content for the ad type; the image case does nothing here.
            if (mPlayedVideoContentTypes.contains(VIDEO_CONTENT_TYPE_FORMAL) && mCurrentVideoContentType == VIDEO_CONTENT_TYPE_TAIL
                    && ((getAdType() == AD_TYPE_VIDEO && hasEndVideo(videoItem)) || (getAdType() == AD_TYPE_IMAGE && hasTailAdImage(videoItem)))) { //片尾
                if (getAdType() == AD_TYPE_VIDEO && hasEndVideo(videoItem)) {
                    Log.i(TAG, "prepareAsync:set startEndVideo");
                    BJFileLog.i(BJPlayerView.class, TAG, "prepareAsync:set startEndVideo");
                    // A tail that is already playing is not reloaded.
                    if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_TAIL && mAdVideoView.isPlaying()) {
                        return;
                    }
                    isPlayingAd = true;
                    switchToAdView();
                    mAdVideoView.setPlayerType(TAIL_PLAYER_TYPE);
                    mAdPlayerPresenter.loadVideo(mPlayerPresenter.getVideoItem().endVideo, true, getContext(), 2, adPlayPosition);
                } else if (getAdType() == AD_TYPE_IMAGE && hasTailAdImage(videoItem)) {
                }
            } else { //正片
                // Formal path: swap in the video surface, set the URL and start at
                // mCurrentPlayPosition with loading shown.
                BJFileLog.i(BJPlayerView.class, TAG, "prepareAsync:set formalVideo pos=" + mCurrentPlayPosition);
                Log.i(TAG, "prepareAsync:set formalVideo pos=" + mCurrentPlayPosition);
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_FORMAL;
                isPlayingAd = false;
                switchToVideoView();
                mVideoView.setVideoPath(url);
                mVideoView.play(mCurrentPlayPosition);
                if (mICenterView != null) {
                    mICenterView.showLoading(getContext().getString(R.string.bjplayer_play_loading));
                }
            }
        } else { //执行片头
            // Video head: load it into mAdVideoView and hide controllers, unless the ad player is
            // already playing, so a repeated prepare does not restart the head.
            if (getAdType() == AD_TYPE_VIDEO && hasStartVideo(videoItem)) {
                Log.i(TAG, "prepareAsync:set startStartVideo");
                BJFileLog.i(BJPlayerView.class, TAG, "prepareAsync:set startStartVideo");

                if (mAdVideoView != null && !mAdVideoView.isPlaying()) {
                    mCurrentVideoContentType = VIDEO_CONTENT_TYPE_HEAD;
                    isPlayingAd = true;
                    switchToAdView();
                    mAdVideoView.setPlayerType(HEAD_PLAYER_TYPE);
                    mAdPlayerPresenter.loadVideo(mPlayerPresenter.getVideoItem().startVideo, true, getContext(), 1, adPlayPosition);

                    // Loading stays visible until onAdPrepared or onAdWillPlay reports the head
                    // ready.
                    if (mICenterView != null && (isAdPrepared == null || !isAdPrepared)) {
                        mICenterView.showLoading(getContext().getString(R.string.bjplayer_play_loading));
                    }
                    hideControllers(true);
                } else {
                    Log.i(TAG, "prepareAsync:set startVideo but ad is playing");
                }

            } else if (getAdType() == AD_TYPE_IMAGE && hasFrontAdImage(videoItem)) {
                // Image head: switchToAdView loads the image, and the countdown ends it.
                mCurrentVideoContentType = VIDEO_CONTENT_TYPE_HEAD;
                switchToAdView();
            }
            // The formal video prepares underneath with autoplay off; onAdEnd or onCountdownEnd
            // later turns autoplay on and starts it.
            isFormalVideoPrepared = false;
            mVideoView.setAutoPlay(false);
            mVideoView.setVideoPath(url);
            mVideoView.play(mCurrentPlayPosition);
        }

        // Clears the completed mark so onPause saves the live position again.
        isCompleted = false;
    }

    /**
     * Resumes playback: while an ad is current and shown the command goes to the ad player;
     * otherwise the formal player starts, unless a remote source has no network.
     */
    @Override
    public void start() {
        Log.i(TAG, "start");
        BJFileLog.i(BJPlayerView.class, TAG, "start");
        if (controlAdStateIfNeed(START_COMMAND)) {
            // the ad player handled the start
        } else {
            // Nothing is started until the formal player exists.
            if (mVideoView.getMediaPlayer() == null)
                return;

            Log.i(TAG, "start mVideoView.start()");
            BJFileLog.i(BJPlayerView.class, TAG, "start mVideoView.start()");
            int netType = NetUtils.getNetworkType(getContext());
            boolean isLocalVideo = mPlayerPresenter.isPlayLocalVideo();
            Log.i(TAG, "start netType=" + netType + ", specificNetType=" + NetUtils.getSpecificNet(getContext()));
            // Same no-network rule as playVideo; the error is also routed through onError, which
            // ends any ad that is marked as playing.
            if (!isLocalVideo && netType <= 1) {
                pause();
                if (mICenterView != null) {
                    mICenterView.showError(-1, getContext().getString(R.string.bjplayer_video_player_error_no_network));
                }
                onError(mVideoView.getMediaPlayer(), -1, 0);
            } else {
                // Starting the formal video clears the ad flag and restores the video surface
                // before the player starts.
                isPlayingAd = false;
                switchToVideoView();
                mVideoView.start();
                if (mIBottomView != null) {
                    mIBottomView.setIsPlaying(true);
                }
                mPlayerPresenter.onPlayStart(netType);
            }

        }

    }

    /**
     * Forwards a chosen section to the host as the next item through onPlayCompleted; out-of-range
     * indexes and sections of the current video are ignored.
     */
    @Override
    public void onPlaySection(int position) {
        if (mPlayerPresenter.getVideoItem() == null) {
            return;
        }
        // callback to outside
        VideoItem videoItem = mPlayerPresenter.getVideoItem();
        if (videoItem.sectionList != null && videoItem.sectionList.length != 0
                && position >= 0 && position < videoItem.sectionList.length) {
            SectionItem section = videoItem.sectionList[position];
            if (section.videoId != videoItem.videoId && mOnPlayerViewListener != null) {
                mOnPlayerViewListener.onPlayCompleted(this, videoItem, section);
            }
        }
    }

    /**
     * True when the presenter has a section after the current one.
     */
    @Override
    public boolean hasNext() {
        return mPlayerPresenter.getNextSection() != null;
    }

    /**
     * Host lifecycle hook: saves positions and state, then releases both players; later calls do
     * nothing until onResume.
     */
    public void onPause() {
        if (!isInBackground) {
            unSubscribeTimer();
            isInBackground = true;
            Log.i(TAG, "onPause");
            BJFileLog.i(BJPlayerView.class, TAG, "onPause");

            // The ad position is kept so a reloaded ad resumes there; any failure falls back to 0.
            try {
                adPlayPosition = mAdPlayerPresenter.getCurrentPosition();
            } catch (Exception e) {
                adPlayPosition = 0;
            }
            // During a head or tail the formal position is reset, so onResume starts the formal
            // video from 0.
            if (mCurrentVideoContentType == VIDEO_CONTENT_TYPE_HEAD || mCurrentVideoContentType == VIDEO_CONTENT_TYPE_TAIL) {
                mCurrentPlayPosition = 0;
            } else {
                // Waits 100 ms on the calling thread before sampling isPlaying.
                sleep(100l);
                if (mVideoView.isPlaying()) {
                    isPausedFormalVideoOnPause = false;
                } else {
                    isPausedFormalVideoOnPause = true;
                }

                // The player state saved here decides in onResume whether playback restarts.
                if (mVideoView.getMediaPlayer() != null) {
                    playerStatus = mVideoView.getMediaPlayer().getPlayState();
                }
                checkedTailLoad = false;
                if (mPlayerPresenter.getVideoItem() != null) {
                    mLastPlayVideoId = mPlayerPresenter.getVideoItem().videoId;
                } else {
                    mLastPlayVideoId = 0;
                }

                // A finished video saves 0 so resuming starts over.
                mCurrentPlayPosition = isCompleted ? 0 : mVideoView.getCurrentPosition();
            }
            if (adImagePresenter != null) {
                adImagePresenter.stopCountdown();
            }
            // The record is written before stopAllVideoView, while the player can still report its
            // position.
            updatePlayRecord();
            stopAllVideoView();
        }
    }

    /**
     * Host lifecycle hook paired with onPause: restarts playback for a loaded item or local video
     * unless the saved state says otherwise, and restarts any image countdown.
     */
    public void onResume() {
        if (isInBackground) {
            isInBackground = false;
            Log.i(TAG, "onResume");
            BJFileLog.i(BJPlayerView.class, TAG, "onResume");
            if (mPlayerPresenter.getVideoItem() != null) {
                // A different item than at onPause starts from 0 instead of the saved position.
                if (mPlayerPresenter.getVideoItem().videoId != mLastPlayVideoId) { //切换视频
                    mCurrentPlayPosition = 0;
                }
            }

            if (mPlayerPresenter.getVideoItem() != null || mPlayerPresenter.isPlayLocalVideo()) {
                ((PlayerPresenter) mPlayerPresenter).resetPrepared();
                // States 4 and the initial -1 only show the controllers; any other saved state
                // replays through playVideo.
                if (playerStatus != 4 && playerStatus != -1) {
                    playVideo();
                } else {
                    showControllers(true);
                }
            }
            if (adImagePresenter != null) {
                adImagePresenter.startCountdown();
            }
        }
    }

    /**
     * Pauses the ad if one is current and shown; otherwise pauses the formal video, updates the
     * controls, notifies the listener and saves the memory-play position.
     */
    public void pause() {
        Log.i(TAG, "pause");
        BJFileLog.i(BJPlayerView.class, TAG, "pause");
        unSubscribeTimer();
        if (controlAdStateIfNeed(PAUSE_COMMAND)) {
            Log.i(TAG, "pause ad");
            BJFileLog.i(BJPlayerView.class, TAG, "pause ad");
        } else {
            mVideoView.pause();
            mPlayerPresenter.onPause();
            if (mIBottomView != null) {
                mIBottomView.setIsPlaying(false);
            }
            if (mOnPlayerViewListener != null) {
                mOnPlayerViewListener.onPause(this);
            }
            if (mICenterView != null && mICenterView.getStatus() == CenterViewStatus.LOADING) {
                mICenterView.dismissLoading();
            }

            updatePlayRecord();
        }
    }

    /**
     * Public pause used by the controllers, the network receiver and onSeekComplete.
     */
    @Override
    public void pauseVideo() {
        pause();
        updatePlayRecord();
    }

    /**
     * User information and playback mode are passed straight to the presenter.
     */
    public void setUserInfo(String userInfo) {
        mPlayerPresenter.setUserInfo(userInfo);
    }

    public void setUserInfo(String userInfo, int playbackMode) {
        mPlayerPresenter.setUserInfo(userInfo, playbackMode);
    }

    public void setUserOrigin(int playbackMode) {
        mPlayerPresenter.setPlaybackMode(playbackMode);
    }

    /**
     * Legacy integer speed: acts only when the presenter's speed times 10 differs from rate.
     * Example: rate 15 at speed 1.0 compares 10 with 15, so the player and presenter get 1.5 and
     * the listener receives onSpeedUp(1.5).
     */
    @Override
    @Deprecated
    public void setVideoRate(int rate) {
        Log.i(TAG, "Deprecated setVideoRate " + rate + ", c=" + mPlayerPresenter.getPlaybackSpeed());
        BJFileLog.i(BJPlayerView.class, TAG, "setVideoRate " + rate + ", c=" + mPlayerPresenter.getPlaybackSpeed());
        if (mPlayerPresenter.getPlaybackSpeed() * 10 != rate) {
            lastSetVideoRate = rate / 10f;
            float pbxSpeed = 1.0f;
            switch (rate) {
                case VIDEO_RATE_1_1_X:
                    pbxSpeed = 1.1f;
                    break;
                case VIDEO_RATE_1_2_X:
                    pbxSpeed = 1.2f;
                    break;
                case VIDEO_RATE_1_X:
                    pbxSpeed = 1.0f;
                    break;
                case VIDEO_RATE_1_5_X:
                    pbxSpeed = 1.5f;
                    break;
                case VIDEO_RATE_1_8_X:
                    pbxSpeed = 1.8f;
                    break;
                case VIDEO_RATE_2_X:
                    pbxSpeed = 2.0f;
                    break;
            }
            // The player receives the switch result, which stays 1.0 for a value without a case.
            mVideoView.setVideoRate(pbxSpeed);
            mPlayerPresenter.setPlaybackSpeed(rate / 10f);
            if (mOnPlayerViewListener != null) {
                mOnPlayerViewListener.onSpeedUp(this, pbxSpeed);
            }
        }
    }

    /**
     * Clamps to 0.5 to 2.0 and acts only on a change. Example: 2.5 becomes 2.0; if the presenter
     * is already at 2.0, nothing is applied and no callback fires.
     */
    public void setVideoRate(float rate) {
        Log.i(TAG, "setVideoRate " + rate + ", c=" + mPlayerPresenter.getPlaybackSpeed());
        BJFileLog.i(BJPlayerView.class, TAG, "setVideoRate " + rate + ", c=" + mPlayerPresenter.getPlaybackSpeed());
        if (rate < 0.5) {
            rate = 0.5f;
        }
        if (rate > 2.0f) {
            rate = 2.0f;
        }
        if (mPlayerPresenter.getPlaybackSpeed() != rate) {
            lastSetVideoRate = rate;
            mVideoView.setVideoRate(rate);
            mPlayerPresenter.setPlaybackSpeed(rate);
            if (mOnPlayerViewListener != null) {
                mOnPlayerViewListener.onSpeedUp(this, rate);
            }
        }
    }
    /**
     * Truncating conversion of the presenter speed to the integer scale, e.g. 1.5 becomes 15.
     */
    @Override
    @Deprecated
    public int getVideoRate() {
        return (int) (mPlayerPresenter.getPlaybackSpeed() * 10);
    }

    public float getVideoRateInFloat() {
        return (float) (mPlayerPresenter.getPlaybackSpeed());
    }

    @Override
    public int getVideoDefinition() {
        return mPlayerPresenter.getVideoDefinition();
    }

    /**
     * The presenter records the definition and picks its URL; with a loaded item the video view
     * gets the new URL and playback restarts through playVideo from mCurrentPlayPosition.
     */
    @Override
    public void setVideoDefinition(int videoDefinition) {
        Log.i(TAG, "setVideoDefinition " + videoDefinition);
        BJFileLog.i(BJPlayerView.class, TAG, "setVideoDefinition " + videoDefinition);
        mPlayerPresenter.setVideoDefinition(videoDefinition);
        if (mPlayerPresenter.getVideoItem() != null) {
            mVideoView.setVideoPath(mPlayerPresenter.getCurrentCdnUrl());
            Log.i(TAG, "setVideoDefinition success, will call playVideo()");
            playVideo();
            if (mOnPlayerViewListener != null) {
                mOnPlayerViewListener.onVideoDefinition(this, videoDefinition);
            }
        }
    }

    /**
     * Seeks the formal video, at most once per 500 ms.
     */
    @Override
    public void seekVideo(int msec) {
        // A call within 500 ms of the last accepted one is dropped without updating the timestamp.
        if (System.currentTimeMillis() - lastSeekTimestamp > 500) {
            lastSeekTimestamp = System.currentTimeMillis();
        } else {
            return;
        }

        // Seeks need a formal player and no ad view, and are refused while the video sits paused
        // from onPause.
        if (mVideoView.getMediaPlayer() != null && !isAdViewShowing && (mVideoView.isPlaying() || !isPausedFormalVideoOnPause)) {
            Log.i(TAG, "BJPlayerView seekVideo " + msec);
            BJFileLog.i(BJPlayerView.class, TAG, "seekVideo " + msec);
            mVideoView.seekTo(msec);

            mPlayerPresenter.onSeekComplete(msec);
            if (mICenterView != null) {
                mICenterView.showLoading(getContext().getString(R.string.bjplayer_play_loading));
            }
            seekPosition = msec;
        }
    }

    /**
     * Counts both players, so it is true during an ad as well.
     */
    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying() || mAdVideoView.isPlaying();
    }

    /**
     * Position of the formal video only, even while an ad plays.
     */
    @Override
    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    public int getCurrentVideoContentType() {
        return mCurrentVideoContentType;
    }

    @Override
    public int getDuration() {
        return mVideoView.getDuration();
    }

    /**
     * Binds any non-null controller and leaves the others unchanged; each bound view receives this
     * player through onBind.
     */
    public void setPresenter(IPlayerTopContact.TopView top, IPlayerCenterContact.CenterView center, IPlayerBottomContact.BottomView bottom) {
        if (bottom != null) {
            mIBottomView = bottom;
            mIBottomView.onBind(this);
        }
        if (top != null) {
            mITopView = top;
            mITopView.onBind(this);
        }
        if (center != null) {
            mICenterView = center;
            mICenterView.onBind(this);
        }
    }

    /**
     * Single-controller setters; each requires a non-null argument because onBind is called on it.
     */
    public void setTopPresenter(IPlayerTopContact.TopView top) {
        mITopView = top;
        mITopView.onBind(this);
    }

    public void setBottomPresenter(IPlayerBottomContact.BottomView bottom) {
        mIBottomView = bottom;
        mIBottomView.onBind(this);
    }

    public void setCenterPresenter(IPlayerCenterContact.CenterView center) {
        mICenterView = center;
        mICenterView.onBind(this);
    }

    /**
     * Defaults to the online deploy and fromType 1.
     */
    public void initPartner(long partnerId) {
        initPartner(partnerId, PLAYER_DEPLOY_ONLINE, 1);
    }

    @Deprecated
    public void initPartner(long partnerId, int deploy) {
        initPartner(partnerId, deploy, 1);
    }

    @Deprecated
    public void initPartner(int fromType) {
        initPartner(0l, PLAYER_DEPLOY_ONLINE, fromType);
    }

    /**
     * Initialises the presenter's section loader and the ad presenter for a partner, using a
     * per-install UUID and the UA string as user id.
     */
    public void initPartner(long partnerId, int deploy, int fromType) {
        SharedPreferences preferences = getContext().getApplicationContext().getSharedPreferences("baijiaCloud_video_player", Context.MODE_PRIVATE);
        // The UUID is generated once and stored in private shared preferences, so it stays the
        // same across launches.
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        mPlayerPresenter.initSectionLoader(partnerId, uuid, deploy, fromType);
        mAdPlayerPresenter.initPartner(partnerId);
        mPlayerPresenter.setUserId(getUAString(getContext()));
    }

    /**
     * Switches to a local file or URL: pauses and stops the players, resets position, derives the
     * memory-play id and clears the local retry flags.
     */
    public void setVideoPath(String url) {
        Log.i(TAG, "setVideoPath " + url);
        BJFileLog.i(BJPlayerView.class, TAG, "setVideoPath " + url);
        if(isPlaying()) pauseVideo(); //设置本地视频 关闭当前的播放
        stopAllVideoView();
        mCurrentPlayPosition = 0;
        // Local paths take the id between the last "_" and the last ".": "/data/v/course_123.mp4"
        // gives 123; a name without those markers, or a remote URL, gives 0.
        if (url.startsWith("/")) {
            try {
                String id = url.substring(url.lastIndexOf("_") + 1, url.lastIndexOf("."));
                videoId = Long.parseLong(id);
            } catch (Exception e) {
                videoId = 0l;
                e.printStackTrace();
            }
        } else {
            videoId = 0l;
        }
        mPlayerPresenter.setLocalVideoPath(url);

        // Cleared last; retryPlayLocalVideo restores its own values after calling this method.
        hasRetryLocalVideoAfterUnEncrypt = false;
        hasRetryLocalVideoWithEv1Suffix = false;
    }

    /**
     * Downloads the watermark bitmap with Picasso on an io thread only to learn its size, then
     * lays it out on the main thread; a null bitmap from an empty URL or an IOException adds
     * nothing.
     */
    public void showWaterMark(final VideoItem.WaterMark waterMark) {
        if (waterMark != null) {
            Observable.timer(0l, TimeUnit.SECONDS).map(new Func1<Long, Bitmap>() {
                @Override
                public Bitmap call(Long aLong) {
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(waterMark.url)) {
                        try {
                            bitmap = Picasso.with(getContext()).load(waterMark.url).get();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return bitmap;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleAction<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            if (bitmap != null) {
                                int realWidth = bitmap.getWidth();
                                int realHeight = bitmap.getHeight();
                                showWaterMarkInternal(waterMark, realWidth, realHeight);
                            }
                        }
                    });
        }
    }

    /**
     * Requires an item with a watermark whose position is non-empty and not "0" and whose URL is
     * non-empty.
     */
    private boolean needShowWaterMark() {
        VideoItem videoItem = mPlayerPresenter.getVideoItem();
        return videoItem != null
                && videoItem.waterMark != null
                && !TextUtils.isEmpty(videoItem.waterMark.pos) && !"0".equals(videoItem.waterMark.pos)
                && !TextUtils.isEmpty(videoItem.waterMark.url);
    }

    @Override
    public int getOrientation() {
        return mVideoOrientation;
    }

    /**
     * Enables or disables saving and restoring positions through the helper.
     */
    public void setMemoryPlayEnable(boolean enable) {
        memoryPlayHelper.setEnable(enable);
    }

    /**
     * Replays the current path from the saved position with the retry flags set as given; they are
     * assigned after setVideoPath because it clears them.
     */
    private void retryPlayLocalVideo(boolean hasRetryLocalVideoAfterUnEncrypt, boolean hasRetryLocalVideoWithEv1Suffix) {
        setVideoPath(getVideoPath());
        this.hasRetryLocalVideoAfterUnEncrypt = hasRetryLocalVideoAfterUnEncrypt;
        this.hasRetryLocalVideoWithEv1Suffix = hasRetryLocalVideoWithEv1Suffix;
        playVideo(mCurrentPlayPosition);
    }

    /**
     * Read at the next reset, so it applies from the next setVideoId, section list or loadSections
     * call.
     */
    public void setHeadTailPlayMethod(int headTailPlayMethod) {
        mHeadTailPlayMethod = headTailPlayMethod;
    }

    /**
     * Returns true whenever an ad is current, shown and has a player, even if the command is
     * skipped in state 16 or throws, so callers then leave the formal video untouched.
     */
    private boolean controlAdStateIfNeed(int command) {
        if (mCurrentVideoContentType != VIDEO_CONTENT_TYPE_FORMAL && isAdViewShowing && mAdVideoView.getMediaPlayer() != null) {
            int adStat = mAdVideoView.getMediaPlayer().getPlayState();
            Log.i(TAG, "controlAdStateIfNeed ad stat=" + adStat + ", command=" + command);
            try {
                if (adStat != 16) {
                    if (command == PAUSE_COMMAND) {
                        mAdVideoView.pause();
                    } else if (command == START_COMMAND) {
                        mAdVideoView.start();
                    }
                }
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    /**
     * Blocks the calling thread; an interrupt only cuts the wait short.
     */
    private void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {

        }
    }

    /**
     * Applies a rotation: updates mVideoOrientation, resizes this view, tells each controller and
     * rebuilds the watermark; does nothing when forbidden or when the orientation is unchanged,
     * and any non-landscape orientation counts as portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!isForbidConfiguration()) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mVideoOrientation == VIDEO_ORIENTATION_LANDSCAPE) {
                    return;
                } else {
                    mVideoOrientation = VIDEO_ORIENTATION_LANDSCAPE;
                }
            } else {
                if (mVideoOrientation == VIDEO_ORIENTATION_PORTRAIT) {
                    return;
                } else {
                    mVideoOrientation = VIDEO_ORIENTATION_PORTRAIT;
                }
            }

            // refresh the view in landscape or portrait mode
            doOnConfigurationChanged();

            if (mIBottomView != null) {
                mIBottomView.setOrientation(mVideoOrientation);
            }
            if (mITopView != null) {
                mITopView.setOrientation(mVideoOrientation);
            }
            if (mICenterView != null) {
                mICenterView.setOrientation(mVideoOrientation);
            }

            // The watermark is rebuilt so its size and margins follow the new view size.
            if (ivWatermark != null) {
                removeView(ivWatermark);
            }
            if (needShowWaterMark()) {
                showWaterMark(getVideoItem().waterMark); //横竖屏切换  水印需要重绘制
            }
        }
    }

    /**
     * Landscape fills the parent; portrait restores fixedHeight, which must already be set because
     * it is unboxed here.
     */
    private void doOnConfigurationChanged() {

        if (mVideoOrientation == VIDEO_ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams p = getLayoutParams();
            p.height = LayoutParams.MATCH_PARENT;
            p.width = LayoutParams.MATCH_PARENT;
            setLayoutParams(p);
        } else {
            ViewGroup.LayoutParams p = getLayoutParams();
            p.width = LayoutParams.MATCH_PARENT;
            p.height = fixedHeight;
            setLayoutParams(p);
        }
    }

    /**
     * Captures the portrait height on first attach unless setFixedVideoHeight ran earlier.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (fixedHeight == null) {
            fixedHeight = getLayoutParams().height;
        }
    }

    public void setOnPlayerViewListener(OnPlayerViewListener listener) {
        this.mOnPlayerViewListener = listener;
    }

    public void setPlayerTapListener(OnPlayerTapListener playerTapListener) {
        this.playerTapListener = playerTapListener;
    }

    /**
     * Gesture switches are read at the first scroll of each drag.
     */
    public void enableBrightnessGesture(boolean enableState) {
        enableBrightnessCtrl = enableState;
    }

    public void enableVolumeGesture(boolean enableVolumeCtrl) {
        this.enableVolumeCtrl = enableVolumeCtrl;
    }

    public void enableSeekGesture(boolean enableSeekCtrl) {
        this.enableSeekCtrl = enableSeekCtrl;
    }

    /**
     * Colour of the area around the video where its aspect ratio leaves space.
     */
    public void setVideoEdgePaddingColor(int edgePaddingColor) {
        mvideoBgColorView.setBackgroundColor(edgePaddingColor);
    }

    /**
     * Null maps to WRAP_CONTENT; the value is used on the next switch back to portrait.
     */
    public void setFixedVideoHeight(Integer height) {
        if (height == null) {
            fixedHeight = LayoutParams.WRAP_CONTENT;
            return;
        }
        fixedHeight = height;
    }

    /**
     * Only asks the activity to rotate and toggles the fullscreen flag; mVideoOrientation itself
     * changes in onConfigurationChanged. Does nothing unless the context is an Activity.
     */
    @Override
    public void switchOrientation() {
        Context context = getContext();
        if (context instanceof Activity) {
            if (mVideoOrientation == VIDEO_ORIENTATION_PORTRAIT) {
                Activity activity = ((Activity) context);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                Activity activity = (Activity) context;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Lets the host mark the view as backgrounded without the full onPause handling.
     */
    public void setInBackground(boolean isInBackground) {
        this.isInBackground = isInBackground;
    }

    /**
     * Read by playVideo, onSeekComplete and prepareAsync, which registers or unregisters the
     * receiver to match.
     */
    @Override
    public void setEnableNetWatcher(boolean enableNetWatcher) {
        isEnableNetWatcher = enableNetWatcher;
    }

    /**
     * Second local retry for a suffixless absolute path: renames the file to path + ".ev1" when
     * that name is free, then replays with the .ev1 attempt recorded as done.
     */
    private void tryPlayEv1Video(String url) {
        Log.i(TAG, "BJPlayerView tryPlayEv1Video path " + url);
        BJFileLog.e(BJPlayerView.class, TAG, "BJPlayerView tryPlayEv1Video path " + url);
        if (isWithoutSuffix(url)) {
            try {
                String filePath = url;
                String newFilePath = url + ".ev1";
                File file = new File(filePath);
                File newFile = new File(newFilePath);
                // An existing .ev1 file is not overwritten; the retry still runs.
                if (file.exists() && !newFile.exists()) {
                    if (file.renameTo(newFile)) {
                        Log.i(TAG, "BJPlayerView createNewFile");
                        BJFileLog.e(BJPlayerView.class, TAG, "BJPlayerView createNewFile");
                        // After a rename, an empty file is created at the original path.
                        file.createNewFile();
                    }
                }
                retryPlayLocalVideo(hasRetryLocalVideoAfterUnEncrypt, true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Final cleanup: stops the stall timer, unregisters the network receiver and destroys both
     * players and the presenter; the view should not be reused afterwards.
     */
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        BJFileLog.i(BJPlayerView.class, TAG, "onDestroy");
        unSubscribeTimer();
        unregisterNetReceiver();
        mVideoView.onDestroy();
        mAdVideoView.onDestroy();
        mPlayerPresenter.onDestroy();
        mCurrentPlayPosition = 0;
        if (getAdType() == AD_TYPE_IMAGE && adImagePresenter != null) {
            adImagePresenter.reset();
        }
    }

    /**
     * Stops the stall timer and releases both players; an ad player of type 1 has its media player
     * released first when an ad is current.
     */
    private void stopAllVideoView() {
        Log.i(TAG, "stopAllVideoView");
        BJFileLog.i(BJPlayerView.class, TAG, "stopAllVideoView");
        unSubscribeTimer();
        if (mCurrentVideoContentType != VIDEO_CONTENT_TYPE_FORMAL) {
            if (mAdVideoView.getPlayerType() == 1) {
                try {
                    mAdVideoView.getMediaPlayer().release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mVideoView.releaseAllPlayers();
        isAdPrepared = null;
        mAdVideoView.releaseAllPlayers();
    }

    /**
     * Replaces the helper used for memory play; deprecated in favour of the shared instance.
     */
    @Deprecated
    public void setMemoryPlayHelper(MemoryPlayHelper heplper) {
        memoryPlayHelper = heplper;
    }

    public MemoryPlayHelper getMemoryPlayHelper() {
        return memoryPlayHelper;
    }

    /**
     * When set, onConfigurationChanged ignores rotations entirely.
     */
    public void setForbidConfiguration(boolean forbidConfiguration) {
        this.forbidConfiguration = forbidConfiguration;
    }

    public boolean isForbidConfiguration() {
        return forbidConfiguration;
    }

    @Override
    public boolean isPlayLocalVideo() {
        return mPlayerPresenter.isPlayLocalVideo();
    }

    /**
     * Registers at most one connectivity receiver, on getContext(); unregisterNetReceiver and
     * onDestroy remove it.
     */
    private void registerNetReceiver() {
        if (netChangeReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netChangeReceiver = new NetChangeReceiver();
            getContext().registerReceiver(netChangeReceiver, filter);
        }
    }

    private void unregisterNetReceiver() {
        if (netChangeReceiver != null) {
            getContext().unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }

    /**
     * Last whole second handled, so the per-second work below runs once per second.
     */
    private int lastUpdatePosition = 0;

    /**
     * Receives the formal position in milliseconds; the main work runs once per new whole second,
     * e.g. 12340 and 12890 both give 12, so the second call only runs the loading checks.
     */
    @Override
    public void onUpdatePlayPosition(IMediaPlayer mp, final long position) {
        int updatePosition = (int) (position / 1000);
        if (updatePosition != lastUpdatePosition) {
            Log.i(TAG, "onUpdatePlayPosition " + position);
            lastUpdatePosition = updatePosition;
            mCurrentPlayPosition = updatePosition;
            final int isPlaying;
            // An IJKMediaPlayer counts as playing without asking it; other players are asked.
            if (mp instanceof IJKMediaPlayer) {
                isPlaying = 1;
            } else {
                isPlaying = mp.isPlaying() ? 1 : 0;
            }
            // Updates during an ad, or while paused, are logged and ignored.
            if (mCurrentVideoContentType != VIDEO_CONTENT_TYPE_FORMAL
                    || isPlaying == 0) {
                Log.w(TAG, "not play formal video, but found onUpdatePlayPosition " + position);
                return;
            }
            // The tail preload starts on the first formal update, guarded by checkedTailLoad.
            if (!checkedTailLoad && position >= 0 && getAdType() == AD_TYPE_VIDEO) {
                Log.i(TAG, "onUpdatePlayPosition prepareTailVideo");
                prepareTailVideo();
            }
            mPlayerPresenter.onProgressUpdate(mCurrentPlayPosition);

            // The stall timer restarts on every new second, except right after a seek.
            unSubscribeTimer();
            if (!isSeekComplement) {
                // 3 秒内没有新的进度回调视为卡顿
                observableOfTimer = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleAction<Long>() {
                    // Fires when no new second arrives within three seconds: reports to the
                    // presenter, shows loading if playing and tells the listener.
                    @Override
                    public void call(Long aLong) {
                        mPlayerPresenter.onBufferingEnd();
                        Log.i(TAG, "caton");
                        if (isPlaying() && mICenterView != null) {
                            mICenterView.showLoading(getContext().getString(R.string.video_data_loading));
                            isCaton = true;
                        }
                        if (mOnPlayerViewListener != null) {
                            mOnPlayerViewListener.onCaton(BJPlayerView.this);
                        }
                    }
                });
            }
            if (mIBottomView != null) {
                mIBottomView.setCurrentPosition(mCurrentPlayPosition);
            }
            if (mOnPlayerViewListener != null) {
                mOnPlayerViewListener.onUpdatePosition(this, mCurrentPlayPosition);
            }

            // Saves the position every save interval. Example: an interval of 10 writes at seconds
            // 10, 20, 30 and never at 0.
            if (memoryPlayHelper.isEnable() && updatePosition != 0 && updatePosition % memoryPlayHelper.getSaveInterval() == 0) {
                recordItem.pos = updatePosition;
                memoryPlayHelper.update(recordItem);
            }
        }

        // The first update away from the seek target ends the seek's loading state.
        if (isSeekComplement && position != ((long) seekPosition) * 1000) {
            if (mICenterView != null) {
                mICenterView.dismissLoading();
            }
            isSeekComplement = false;
        }

        // Clears loading after a stall, and clears any center status other than loading or none
        // once playback moves.
        if (mICenterView != null && (isCaton || (mICenterView.getStatus() != CenterViewStatus.LOADING && mICenterView.getStatus() != CenterViewStatus.NONE))) {
            mICenterView.dismissLoading();
        }

        isCaton = false;

    }

    /**
     * Completes a prepare: re-arms completion reporting, logs the prepare speed, reapplies speed,
     * reports the duration and creates the memory-play record.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        shouldCallIJKOnComplete = true;
        Log.i(TAG, "onPrepared");
        BJFileLog.i(BJPlayerView.class, TAG, "onPrepared");

        if (mVideoView.getMediaPlayer() == null) {
            return;
        }

        // A callback in states 0 or 1, or a failing state read, is ignored.
        try {
            int res = mVideoView.getMediaPlayer().getPlayState();
            if (res == 0 || res == 1) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        // Example: 512 KB received over 2 s logs a speed of 256 KB/s.
        double totalTimeSec = (System.currentTimeMillis() - beforePlayTs) / (double) 1000;
        double totalDataKB = (getTotalRxBytes() - beforePlayRXBytes) / (double) 1024;
        try {
            String printText = String.format("Prepared data=%.2fKB, timeSeconds=%.2fs, net speed %.2fKB/s", totalDataKB, totalTimeSec, totalDataKB / totalTimeSec);

            Log.i(TAG, printText);
            BJFileLog.i(BJPlayerView.class, TAG, printText);
        } catch (Exception e) {
            Log.e(TAG, "print prepared speed log error");
            BJFileLog.e(BJPlayerView.class, TAG, "print prepared speed fileLogger error");
        }
        resetVideoRate();
        isFormalVideoPrepared = true;

        mPlayerPresenter.onPrepared();
        mPlayerPresenter.onDurationReady((int) mp.getDuration());
        if (mIBottomView != null) {
            mIBottomView.setDuration((int) mp.getDuration());
        }

        if (mOnPlayerViewListener != null) {
            mOnPlayerViewListener.onVideoPrepared(this);
        }

        // Loading stays up during an ad or a pending seek; a position update clears it later.
        if (mICenterView != null && !isPlayingAd && !isSeeking) {
            mICenterView.dismissLoading();
        }

        if (isPlayingAd && getAdType() == AD_TYPE_IMAGE && mICenterView != null) {
            mICenterView.dismissLoading();
        }

        videoDuration = (int) mp.getDuration();

        // A new record starts at position 0 with the duration; position updates and seeks keep it
        // current.
        if (memoryPlayHelper.isEnable()) {
            recordItem = new PlayRecord(videoId, 0, (int) mp.getDuration());
            memoryPlayHelper.add(recordItem);
        }

    }

    /**
     * No info events are handled.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Holds the view weakly so queued messages do not keep a detached view alive; created in
     * initViews, so it runs on that thread's looper.
     */
    private static class PlayerHandler extends Handler {
        private WeakReference<BJPlayerView> playerRef;

        private PlayerHandler(BJPlayerView player) {
            this.playerRef = new WeakReference<>(player);
        }

        /**
         * Replaces any pending hide with a fresh five-second one.
         */
        protected void scheduleAutoHide() {
            removeMessages(1);
            sendEmptyMessageDelayed(1, 5000L);
        }

        /**
         * The position is cut to int and later passes through seekVideo's 500 ms throttle.
         */
        protected void sendSeekMessage(long position) {
            Message seekMessage = obtainMessage(0);
            seekMessage.arg1 = (int) position;
            sendMessage(seekMessage);
        }

        @Override
        public void handleMessage(Message msg) {
            if (playerRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0: // seek
                    // Negative targets are not sought, but the pending slide is cleared in either
                    // case.
                    if (msg.arg1 >= 0) {
                        playerRef.get().seekVideo(msg.arg1);
                    }
                    playerRef.get().mProgressSlideNewPosition = -1;
                    break;
                case 1: // hide controllers
                    playerRef.get().mControllIsShowing = false;
                    playerRef.get().hideControllers(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Time of the last accepted seek, used by the throttle in seekVideo.
     */
    private long lastSeekTimestamp = 0;

    /**
     * Re-checks the network after every seek, pausing with a warning or an error when needed;
     * otherwise refreshes the paused position, notifies the listener and saves the record.
     */
    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        Log.i(TAG, "BJPlayerView onSeekComplete");
        isSeekComplement = true;
        isSeeking = false;
        int netType = NetUtils.getNetworkType(getContext());
        boolean isLocalVideo = mPlayerPresenter.isPlayLocalVideo();
        // On the types that raise the no-wifi warning, a seek pauses playback and shows the
        // warning.
        if (!isLocalVideo && isEnableNetWatcher && (netType == 2 || (netType >= 4 && netType <= 6))) {
            pauseVideo();
            if (mICenterView != null) {
                mICenterView.showWarning(getContext().getString(R.string.bjplayer_play_no_wifi));
            }
            showControllers(true);
        } else if (!isLocalVideo && netType <= 1) {
            pause();
            if (mICenterView != null) {
                mICenterView.showError(-1, getContext().getString(R.string.bjplayer_video_player_error_no_network));
            }
            onError(mVideoView.getMediaPlayer(), -1, 0);
        } else {
            // While paused no position updates arrive, so the bottom bar is set directly and
            // loading is dismissed after 600 ms.
            if (!mVideoView.isPlaying() && mIBottomView != null) {
                int position = mVideoView.getCurrentPosition();
                if (position > 0) {
                    mIBottomView.setCurrentPosition(position);
                }
            }

            if (!mVideoView.isPlaying() && mICenterView != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mICenterView.dismissLoading();
                    }
                }, 600);
            }
            if (mOnPlayerViewListener != null) {
                mOnPlayerViewListener.onSeekComplete(this, getCurrentPosition());
            }
        }
        // Runs on every branch so the saved position follows the seek.
        updatePlayRecord();
    }

    /**
     * Stores the formal video's current position; does nothing until onPrepared has created a
     * record.
     */
    private void updatePlayRecord() {
        if (memoryPlayHelper != null && memoryPlayHelper.isEnable()) {
            if (recordItem != null) {
                recordItem.pos = mVideoView.getCurrentPosition();

                memoryPlayHelper.update(recordItem);
            }
        }
    }

    /**
     * Forwards buffer progress to the presenter with the current position, and to the bottom bar.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        mPlayerPresenter.onBufferingUpdate(getCurrentPosition(), percent);
        if (mIBottomView != null) {
            mIBottomView.onBufferingUpdate(percent);
        }
    }

    /**
     * Runs when the formal video ends, and again with null after a tail finishes; plays a pending
     * tail first, otherwise resets position and reports completion.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.i(TAG, "BJPlayerView onCompletion ");
        BJFileLog.i(BJPlayerView.class, TAG, "onCompletion");
        // A loading dialog left from a seek or stall is closed.
        if (mICenterView != null && mICenterView.isDialogShowing() && mICenterView.getStatus() == CenterViewStatus.LOADING) {
            mICenterView.dismissLoading();
        }

        unSubscribeTimer();
        // FORMAL must be in the played set before a tail can be chosen by prepareAsync.
        mPlayedVideoContentTypes.add(VIDEO_CONTENT_TYPE_FORMAL);
        adPlayPosition = 0;
        // An unplayed tail image is treated as ready so the tail path below shows it.
        if (getAdType() == AD_TYPE_IMAGE && hasTailAdImage(getVideoItem()) && !mPlayedVideoContentTypes.contains(VIDEO_CONTENT_TYPE_TAIL)) {
            isTailPrepared = true;
        }

        // A non-null isTailPrepared means a tail load started, so control goes to tryToPlayTail
        // instead of reporting completion.
        if (isTailPrepared != null) {
            tryToPlayTail();
        } else {
            mCurrentPlayPosition = 0;
            mIBottomView.setCurrentPosition(0);
            isFormalVideoPrepared = false;
            if (mIBottomView != null) {
                mIBottomView.setIsPlaying(false);
            }
            mPlayerPresenter.onCompletion();
            // Player type 2 reports completion only when no error occurred since the last prepare.
            if (mVideoView.getPlayerType() == 2) {
                if (shouldCallIJKOnComplete && mOnPlayerViewListener != null) {
                    mOnPlayerViewListener.onPlayCompleted(this, mPlayerPresenter.getVideoItem(), mPlayerPresenter.getNextSection());
                }
            } else if (mOnPlayerViewListener != null) {
                mOnPlayerViewListener.onPlayCompleted(this, mPlayerPresenter.getVideoItem(), mPlayerPresenter.getNextSection());
            }
            isCompleted = true;
        }
    }

    /**
     * Cancels the stall timer if it is still active and drops the reference.
     */
    private void unSubscribeTimer() {
        if (observableOfTimer != null && !observableOfTimer.isUnsubscribed()) {
            observableOfTimer.unsubscribe();
        }
        observableOfTimer = null;
    }

    /**
     * Waits for the preloaded tail and plays it, or ends the tail as failed.
     */
    private void tryToPlayTail() {
        Log.i(TAG, "BJPlayerView tryToPlayTail");
        BJFileLog.i(BJPlayerView.class, TAG, "tryToPlayTail");
        mCurrentVideoContentType = VIDEO_CONTENT_TYPE_TAIL;
        // Blocks the calling thread: 500 ms, then up to ten 200 ms checks, about 2.5 s in total.
        sleep(500);
        int iterCnt = 0;
        while (!isTailPrepared && iterCnt++ < 10) {
            sleep(200);
        }
        if (isTailPrepared) {
            Log.i(TAG, "BJPlayerView tryToPlayTail can play tail");
            BJFileLog.i(BJPlayerView.class, TAG, "tryToPlayTail can play tail");
            isPlayingAd = true;
            switchToAdView();
            mAdVideoView.start();
            hideControllers(true);
        } else {
            Log.i(TAG, "BJPlayerView tryToPlayTail finish tail");
            BJFileLog.i(BJPlayerView.class, TAG, "tryToPlayTail finish tail");
            // Not ready in time: onAdEnd sees the tail as current, resets it and calls
            // onCompletion(null), which then reports completion normally.
            mAdPlayListener.onAdEnd(VIDEO_CONTENT_TYPE_TAIL, false);
        }
    }

    /**
     * Passes the stall name to the presenter and leaves the event unhandled.
     */
    @Override
    public boolean onCaton(IMediaPlayer mp, String name) {
        Log.d(TAG, "BJPlayerView onCaton ");
        mPlayerPresenter.onStatusChanged(name);
        return false;
    }

    /**
     * Reports the error to the presenter, retries on the next CDN for the error codes listed per
     * player type, retries local files for what == -10000, and ends any playing ad.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.i(TAG, "BJPlayerView onError w=" + what + ",e=" + extra);
        BJFileLog.e(BJPlayerView.class, TAG, "onError w=" + what + ",e=" + extra);
        unSubscribeTimer();
        mPlayerPresenter.onError(what, extra);
        // 可切换地址的错误，换一个地址重新播放
        switch (mVideoView.getPlayerType()) {
            // On player type 2 every error disables the onPlayCompleted report until the next
            // onPrepared.
            case 2:
                shouldCallIJKOnComplete = false;
                if (what == -10000 || what == 1 || what == 100 || what == 200 || what == -1004 || what == -1007 || what == -1010 || what == -110) {
                    if (mPlayerPresenter.switchToNextCdn()) {
                        String url = mPlayerPresenter.getCurrentCdnUrl();
                        if (url != null) {
                            mVideoView.setVideoPath(url);
                            playVideo();
                            // Player type 2 returns true after switching CDN; types 1 and 0 return
                            // false after the same switch.
                            return true;
                        }
                    }
                }
                break;
            case 1: {
                if (what == 1 || what == 100 || what == 200 || what == -1004 || what == -1007 || what == -1010 || what == -110) {
                    if (mPlayerPresenter.switchToNextCdn()) {
                        String url = mPlayerPresenter.getCurrentCdnUrl();
                        if (url != null) {
                            mVideoView.setVideoPath(url);
                            playVideo();
                            return false;
                        }
                    }
                }
            }
            break;
            case 0: {
                if (what == 3 || what == 16 || what == 17) {
                    if (mPlayerPresenter.switchToNextCdn()) {
                        String url = mPlayerPresenter.getCurrentCdnUrl();
                        if (url != null) {
                            mVideoView.setVideoPath(url);
                            playVideo();
                            return false;
                        }
                    }
                }
            }
            break;
        }

        if (mIBottomView != null) {
            mIBottomView.setIsPlaying(false);
        }

        // Local suffixless files get two retries in order, unencrypted then .ev1; after both, or
        // for any other source, error 500 is shown and reported.
        if (what == -10000) {
            // 本地加密或者未加密的视频
            if (isPlayLocalVideo() && isWithoutSuffix(getVideoPath()) && (!hasRetryLocalVideoWithEv1Suffix || !hasRetryLocalVideoAfterUnEncrypt)) {
                Log.i(TAG, "BJPlayerView retry invoke");
                BJFileLog.e(BJPlayerView.class, TAG, "retry invoke");
                if (!hasRetryLocalVideoAfterUnEncrypt) {
                    Utils.simpleUnEncryptFile(getVideoPath());
                    retryPlayLocalVideo(true, this.hasRetryLocalVideoWithEv1Suffix);
                    Log.i(TAG, "BJPlayerView retry unEncrypt invoke");
                    BJFileLog.e(BJPlayerView.class, TAG, "BJPlayerView retry unEncrypt invoke");
                } else if (!hasRetryLocalVideoWithEv1Suffix) {
                    // The .ev1 attempt runs after the plain retry has already failed.
                    Utils.simpleUnEncryptFile(getVideoPath());
                    tryPlayEv1Video(getVideoPath());
                    Log.i(TAG, "BJPlayerView retry ev1 invoke");
                    BJFileLog.e(BJPlayerView.class, TAG, "BJPlayerView retry ev1 invoke");
                }
            } else {
                if (mICenterView != null) {
                    mICenterView.showError(500, extra);
                }
                showControllers(true);
                if (mOnPlayerViewListener != null) {
                    mOnPlayerViewListener.onError(this, 500);
                }
            }
        }

        // An ad that errors is ended as complete: a head hands over to the formal video, a tail
        // leads to completion.
        if (isPlayingAd) {
            mAdPlayListener.onAdEnd(mCurrentVideoContentType, true);
        }
        return false;
    }

    /**
     * Reports the start of buffering to the presenter.
     */
    @Override
    public void onBufferingBlock(IMediaPlayer mp) {
        mPlayerPresenter.onBufferingStart();
        Log.d(TAG, "BJPlayerView onBufferingBlock ");
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

    }

    /**
     * Player is about to start: paused if backgrounded, then marks playing, arms the auto-hide,
     * reports the start and reapplies speed.
     */
    @Override
    public void onWillPlay(IMediaPlayer mp) {
        Log.i(TAG, "BJPlayerView onWillPlay");
        BJFileLog.i(BJPlayerView.class, TAG, "onWillPlay");
        if (isInBackground) {
            mVideoView.pause();
        }
        mIBottomView.setIsPlaying(true);
        showControllers(false);
        mPlayerPresenter.onPlayStart(NetUtils.getNetworkType(getContext()));
        resetVideoRate();
    }

    /**
     * Shown while the presenter fetches video info.
     */
    @Override
    public void onVideoLoading() {
        if (mICenterView != null) {
            mICenterView.showLoading(getContext().getString(R.string.bjplayer_video_info_init));
        }
    }

    /**
     * Result of the presenter's video info request: on success it updates the center and top views
     * and starts playback; on failure it shows the error and may retry with a new token.
     */
    @Override
    public void onVideoLoaded(HttpException e) {
        if (e == null) {
            if (mICenterView != null) {
                mICenterView.onVideoInfoLoaded(mPlayerPresenter.getVideoItem());
                mICenterView.updateDefinition();
            }
            if (mITopView != null) {
                mITopView.setTitle(mPlayerPresenter.getVideoItem().videoInfo.title);
            }
            mPlayerPresenter.playVideo();
            retryCount = 0;
        } else {
            if (mICenterView != null) {
                String msg = e.getMessage();
                int code = e.getCode();
                // Codes below 1000 are replaced with the generic failure message.
                if (code < 1000) {
                    msg = getContext().getString(R.string.bjplayer_video_info_init_failed);
                }

                mICenterView.showError(code, msg);
                // Codes 5101 to 5103 ask the listener for a new token, at most five times until a
                // success resets the counter; an empty token is not used, but still counts.
                if (code >= 5101 && code <= 5103 && retryCount < 5 && mOnPlayerViewListener != null) {
                    String verifyToken = mOnPlayerViewListener.getVideoTokenWhenInvalid();
                    if (!TextUtils.isEmpty(verifyToken)) {
                        mPlayerPresenter.playWithToken(verifyToken);
                    }
                    retryCount++;
                }
            }
        }
        // The listener is told in both cases, with the exception or null.
        if (mOnPlayerViewListener != null) {
            mOnPlayerViewListener.onVideoInfoInitialized(this, e);
        }
    }

    /**
     * Token retries since the last successful info load.
     */
    int retryCount;

    /**
     * Replays the item with an empty token, restarting from 0 when within 5 of the end.
     */
    @Override
    public void ijkInternalError() {

        if (videoDuration - mCurrentPlayPosition <= 5) {
            mCurrentPlayPosition = 0;
        }
        mPlayerPresenter.playWithToken("");
    }

    /**
     * Optional host callbacks for taps on the player.
     */
    public interface OnPlayerTapListener {
        void onSingleTapUp(MotionEvent e);

        void onDoubleTap(MotionEvent e);
    }

    /**
     * Turns drags into seek, volume or brightness changes; direction and side are fixed at the
     * first scroll of each drag.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean isFirstScroll;
        private boolean isHorizontalScroll;
        private boolean isRightSideScroll;

        /**
         * Resets the per-drag decisions; returning true lets scroll events follow.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            isFirstScroll = true;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            final float deltaX = e1.getX() - e2.getX();
            final float deltaY = e1.getY() - e2.getY();

            if (isFirstScroll) {
                // Horizontal when the first step moves at least as much in x as in y.
                isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
                // Right half controls volume and left half brightness, unless only one of them is
                // enabled, in which case every vertical drag goes to it.
                isRightSideScroll = e1.getX() > mVideoView.getWidth() * 0.5f;
                if (enableVolumeCtrl && !enableBrightnessCtrl) {
                    isRightSideScroll = true;
                } else if (!enableVolumeCtrl && enableBrightnessCtrl) {
                    isRightSideScroll = false;
                }
                isFirstScroll = false;
            }

            if (isHorizontalScroll) {
                // Seeking is blocked while an ad plays or an ad view shows.
                if (!isPlayingAd && !isAdViewShowing) {
                    if (enableSeekCtrl) {
                        // Start minus current x, negated, so a rightward drag gives a positive
                        // fraction of the width.
                        onProgressSlide(-deltaX / mVideoView.getWidth());
                    }

                }
            } else {
                if (mICenterView != null) {
                    mICenterView.onHide();
                }
                // Start minus current y, so an upward drag gives a positive fraction of the
                // height.
                float percent = deltaY / mVideoView.getHeight();
                if (isRightSideScroll) {
                    if (enableVolumeCtrl) {
                        onVolumeSlide(percent);
                    }
                } else {
                    if (enableBrightnessCtrl) {
                        onBrightnessSlide(percent);
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * Only forwards the double tap to the host.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (playerTapListener != null) {
                playerTapListener.onDoubleTap(e);
            }
            return super.onDoubleTap(e);
        }

        /**
         * Toggles the controllers and forwards the tap, both skipped during an ad; the tap is
         * always consumed.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (!isPlayingAd) {
                if (mControllIsShowing) {
                    hideControllers(true);
                } else {
                    showControllers(true);
                }

                if (playerTapListener != null) {
                    playerTapListener.onSingleTapUp(event);
                }
            }
            return true;
        }
    }

    /**
     * Routes touches to the gesture detector; ACTION_UP that the detector does not consume commits
     * a pending drag seek and resets the drag baselines.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IMediaPlayer mediaPlayer = mVideoView.getMediaPlayer();
        // Touches are ignored until the formal player exists and has left state 0, or while a
        // center dialog shows.
        if (mediaPlayer == null || mediaPlayer.getPlayState() < 1) {
            return false;
        }
        if (mICenterView != null && mICenterView.isDialogShowing()) return false;
        boolean handledEvent = false;
        if (isGestureEnable && mGestureDetector.onTouchEvent(ev)) {
            handledEvent = true;
        } else {
            final int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    // Seeks only when the drag target differs from the current position; otherwise
                    // the pending target is dropped.
                    if (mProgressSlideNewPosition - getCurrentPosition() != 0 && mProgressSlideNewPosition >= 0) {
                        mHandler.sendSeekMessage(mProgressSlideNewPosition);
                    } else {
                        mProgressSlideNewPosition = -1;
                    }
                    // Clearing the baselines makes the next drag read fresh volume and brightness.
                    mVolume = -1;
                    brightness = -1;
                    break;
            }
            handledEvent = super.onTouchEvent(ev);
        }

        return handledEvent;
    }

    /**
     * When disabled, the detector is bypassed but ACTION_UP handling still runs.
     */
    public void setGestureEnable(boolean isGestureEnable) {
        this.isGestureEnable = isGestureEnable;
    }

    public boolean isGestureEnable() {
        return isGestureEnable;
    }

    /**
     * Shows the bars and keeps them up while paused; during playback they auto-hide after five
     * seconds.
     */
    @Override
    public void showTopAndBottom() {
        if (isPlayingAd) return;
        mTopView.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
        showControllers(!isPlaying());
    }

    /**
     * Hides only the top and bottom bars and cancels the auto-hide; the center view is left alone.
     */
    @Override
    public void hideTopAndBottom() {
        mTopView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);
        mHandler.removeMessages(1);
    }

    /**
     * Read at every decision point, so a change applies from the next prepare or view switch.
     */
    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Reacts to connectivity changes for remote video ads and formal playback; local video and
     * image-ad mode are ignored.
     */
    public class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPlayerPresenter.isPlayLocalVideo() || getAdType() == AD_TYPE_IMAGE) {
                return;
            }
            int netType = NetUtils.getNetworkType(context);
            Log.i(TAG, "NetChangeReceiver netType=" + netType + ", specificNetType=" + NetUtils.getSpecificNet(getContext()));

            switch (netType) {
                // Type 3 needs no action.
                case 3:
                    break;
                // Types 2 and 4 to 6 pause with the no-wifi warning and report -2.
                case 2:
                case 4:
                case 5:
                case 6:
                    pauseVideo();
                    if (mICenterView != null) {
                        mICenterView.showWarning(context.getString(R.string.bjplayer_play_no_wifi));
                    }
                    showControllers(true);
                    if (mOnPlayerViewListener != null) {
                        mOnPlayerViewListener.onError(BJPlayerView.this, -2);
                    }
                    break;
                // Type 1 or below pauses with the no-network error and reports -1; any other value
                // is ignored.
                default:
                    if (netType <= 1) {
                        pauseVideo();
                        if (mICenterView != null) {
                            mICenterView.showError(-1, context.getString(R.string.bjplayer_video_player_error_no_network));
                        }
                        if (mOnPlayerViewListener != null) {
                            mOnPlayerViewListener.onError(BJPlayerView.this, -1);
                        }
                        showControllers(true);
                    }
                    break;
            }

        }
    }

}
