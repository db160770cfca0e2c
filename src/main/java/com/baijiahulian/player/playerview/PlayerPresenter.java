/*
 * Connects one player view to a loader of video info and to a stats reporter. A source is set
 * first, either a server id with a token or a local path. playVideo then loads or builds a
 * VideoItem, and later calls either start or prepare the view. Server results come back through
 * onSuccess and onFailure, which store the item, pick the play item for the current definition and
 * a CDN from its list, and notify the view. Player callbacks update the isPrepared flag and pass
 * timing to the reporter. initSectionLoader must run before any server load or section request, or
 * those calls throw IllegalStateException.
 */
package com.baijiahulian.player.playerview;

import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJFileLog;
import com.baijiahulian.player.bean.CDNInfo;
import com.baijiahulian.player.bean.PlayItem;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.SectionListData;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.PlayerContract.PresenterContract;
import com.baijiahulian.player.playerview.PlayerContract.ViewContract;
import com.baijiahulian.player.playerview.stats.VideoStatsReporter;
import com.baijiahulian.player.utils.Utils;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.net.URI;

public class PlayerPresenter implements PresenterContract, SectionLoader.SectionCallback {

    private ViewContract view;
    private int listType;
    private SectionLoader sectionLoader;
    private VideoItem videoItem;
    private boolean isPrepared = false;
    /**
     * Only stored by setDefinitionChanging here.
     */
    private boolean definitionChanging = false;
    private int videoDefinition = 0;  // videoDefinition:0是流畅，1是高清，2是超清
    /**
     * Zero means no server video; playVideo then falls back to localVideoPath or reports an error.
     */
    private long videoId;
    private long partnerId;
    private String localVideoPath;
    /**
     * Index into the current play item's cdnList; reset to 0 whenever a new item is loaded or the
     * definition changes.
     */
    private int cdnIndex = 0;
    private float playbackSpeed = 1.0f;
    private SectionItem[] customSectionList; // 自定义的视频pointer列表
    private VideoStatsReporter statsReporter;
    private String videoToken = null;
    private int playbackMode = 0;  // 0使用点播默认清晰度，其他使用回放默认清晰度
    private String userId;
    /**
     * True only after setVideoSourceWithDefinition, so onVideoInfoLoaded keeps the caller's
     * definition instead of the server default.
     */
    private boolean definitionFromCaller = false;

    public PlayerPresenter(ViewContract view, VideoStatsReporter statsReporter) {
        this.view = view;
        this.statsReporter = statsReporter;
    }

    /**
     * Called by every source setter so nothing from the previous video leaks into the next;
     * customSectionList, userId, playbackMode and listType are deliberately left alone.
     */
    private void resetState() {
        videoDefinition = 1;
        definitionFromCaller = false;
        cdnIndex = 0;
        playbackSpeed = 1.0f;
        videoId = 0;
        partnerId = 0;
        localVideoPath = null;
        isPrepared = false;
        videoItem = null;
        videoToken = null;
    }

    /**
     * Resolves the current CDN host to an IP for the stats reporter, on a new thread so the ping
     * does not run on the caller's thread; local playback and a missing URL skip it.
     */
    private void pingCdn() {
        if (!isPlayLocalVideo()) {
            final String cdnUrl = getCurrentCdnUrl();
            if (cdnUrl != null) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            String cdnHost = new URI(cdnUrl).getHost();
                            if (TextUtils.isEmpty(cdnHost)) {
                                Log.w("PlayerPresenter", "the host of cdn is empty");
                                BJFileLog.w(PlayerPresenter.class, "PlayerPresenter", "the host of cdn is empty");
                            } else {
                                final Ping ping = Ping.onAddress(cdnHost);
                                // Up to three pings, 50 ms apart, each timing out after 3 s.
                                ping.setDelayMillis(50).setTimeOutMillis(3000).setTimes(3).doPing(new Ping.PingListener() {
                                    @Override
                                    public void onResult(PingResult pingResult) {
                                        // The first reachable result with an address is enough:
                                        // its IP goes to the reporter, and the remaining pings are
                                        // cancelled.
                                        if (pingResult.isReachable() && !pingResult.hasError() && pingResult.getAddress() != null) {
                                            String cdnIp = pingResult.getAddress().getHostAddress();
                                            if (!TextUtils.isEmpty(cdnIp)) {
                                                statsReporter.setCdnIp(cdnIp);
                                                BJFileLog.i(PlayerPresenter.class, "PlayerPresenter", "update cdn ip=" + cdnIp);
                                            }
                                            ping.cancel();
                                        } else {
                                            Log.d("PlayerPresenter", pingResult.toString());
                                            BJFileLog.d(PlayerPresenter.class, "PlayerPresenter", pingResult.toString());
                                        }
                                    }


                                    @Override
                                    public void onFinished(PingStats pingStats) {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            Log.w("PlayerPresenter", "ping cdn host failed " + e.getMessage());
                            BJFileLog.w(PlayerPresenter.class, "PlayerPresenter", "ping cdn host failed " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Builds a VideoItem that holds only a low definition with one CDN entry whose URL is the file
     * path. getCurrentPlayItem's fallback therefore returns that entry whatever videoDefinition
     * is; for example, definition 1 finds high null and falls back to low.
     */
    private VideoItem createLocalVideoItem(String localVideoPath) {
        VideoItem videoItem = new VideoItem();
        videoItem.videoId = Integer.MIN_VALUE;
        videoItem.videoInfo = new SectionItem();
        videoItem.videoInfo.videoId = videoItem.videoId;
        videoItem.videoInfo.title = localVideoPath;
        videoItem.playInfo = new VideoItem.PlayInfo();
        videoItem.playInfo.low = new PlayItem();
        videoItem.playInfo.low.cdnList = new CDNInfo[1];
        CDNInfo cdnInfo = new CDNInfo();
        cdnInfo.url = localVideoPath;
        videoItem.playInfo.low.cdnList[0] = cdnInfo;
        return videoItem;
    }

    /*PlayerContract.Presenter*/

    @Override
    public SectionItem getNextSection() {
        // Returns null when nothing is loaded, when the list has fewer than two entries, when the
        // current video is not in the list, or when it is the last entry.
        if (videoItem == null) {
            return null;
        }
        if (videoItem.sectionList != null && videoItem.sectionList.length > 1) {
            for (int i = 0; i < videoItem.sectionList.length; i++) {
                if (videoItem.sectionList[i].videoId == videoItem.videoId) {
                    if (i < videoItem.sectionList.length - 1) {
                        return videoItem.sectionList[i + 1];
                    } else {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Moves to the next CDN, wrapping around. It returns true only when a different, non-first
     * entry is chosen. With three CDNs and cdnIndex 2, the new index is 0, so it returns false,
     * meaning every line has been tried. With a single CDN the index cannot change, so it also
     * returns false.
     */
    @Override
    public boolean switchToNextCdn() {
        // switch cdn
        if (videoItem != null) {
            PlayItem playInfo = getCurrentPlayItem();
            if (playInfo != null && playInfo.cdnList != null && playInfo.cdnList.length != 0) {
                int newIndex = (cdnIndex + 1) % playInfo.cdnList.length;
                if (newIndex != cdnIndex) {
                    cdnIndex = newIndex;
                    // The reporter is told about the change and the new host is pinged only when
                    // the switch actually happens.
                    if (cdnIndex != 0) {
                        statsReporter.onCdnChanged(playInfo.cdnList[cdnIndex].cdn);
                        pingCdn();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    @Override
    public void onPrepared() {
        isPrepared = true;
    }

    @Override
    public void onCompletion() {
        isPrepared = false;
        statsReporter.onComplete();
    }

    @Override
    public void onBufferingStart() {
        statsReporter.onBufferingBlock();
    }

    @Override
    public void onBufferingEnd() {
        statsReporter.reportBlock();
    }

    /**
     * Maps videoDefinition 0 to 4 onto the matching PlayInfo field.
     */
    public PlayItem getCurrentPlayItem() {
        PlayItem playInfo = null;
        if (videoItem != null && videoItem.playInfo != null) {
            // Any other value, or a definition the server left empty, yields null here and falls
            // through to the fallback below.
            if (videoDefinition == 0)
                playInfo = videoItem.playInfo.low;  // 流畅
            else if (videoDefinition == 1)
                playInfo = videoItem.playInfo.high;  // 高清
            else if (videoDefinition == 2)
                playInfo = videoItem.playInfo.superHD;  // 超清
            else if (videoDefinition == 3)
                playInfo = videoItem.playInfo._720p;  // 高清-720p
            else if (videoDefinition == 4)
                playInfo = videoItem.playInfo._1080p;  // 高清-1080p

            // Fallback order is low, high, superHD, 720p, 1080p. For example, definition 2 with
            // superHD null and low present returns low. The result is null only when all five are
            // null or no item is loaded.
            if (playInfo == null) {
                playInfo = videoItem.playInfo.low;
                if (playInfo == null) {
                    playInfo = videoItem.playInfo.high;
                    if (playInfo == null) {
                        playInfo = videoItem.playInfo.superHD;
                        if (playInfo == null) {
                            playInfo = videoItem.playInfo._720p;
                            if (playInfo == null) {
                                playInfo = videoItem.playInfo._1080p;
                            }
                        }
                    }
                }
            }
        }

        return playInfo;
    }

    public void resetPrepared() {
        this.isPrepared = false;
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
        statsReporter.onSpeedChanged(this.playbackSpeed);
    }

    /**
     * Clearing isPrepared makes the next playVideo call prepareAsync instead of start.
     */
    @Override
    public void onError(int what, int extra) {
        isPrepared = false;
        statsReporter.onPlayError(what, extra);
    }

    @Override
    public void initSectionLoader(long partnerId, String signature, int listType, int playbackMode) {
        // Clamps the list type into 0..2, so 5 becomes 2 and -1 becomes 0.
        this.listType = Math.max(0, Math.min(2, listType));
        sectionLoader = new SectionLoader(partnerId, signature, playbackMode);
        // Applies a userId stored earlier by setUserId to the new loader.
        if (userId != null)
            sectionLoader.setUserAgent(userId);
    }

    @Override
    public synchronized void setVideoSource(long partnerId, long videoId, String videoToken) {
        resetState();
        this.partnerId = partnerId;
        this.videoId = videoId;
        this.videoToken = videoToken;
    }

    @Override
    public synchronized void setVideoSourceWithDefinition(long partnerId, long videoId, String videoToken, int videoDefinition) {
        resetState();
        this.partnerId = partnerId;
        this.videoId = videoId;
        this.videoToken = videoToken;
        this.videoDefinition = videoDefinition;
        this.definitionFromCaller = true;
    }

    /**
     * Applies a loaded video. Unless the source was set with a definition, the selected definition
     * comes from the server default for the current playback mode.
     */
    public synchronized void onVideoInfoLoaded(VideoItem videoItem) {
        // Drops a response for a video other than the one currently set, for example when the
        // source changed while a load was in flight.
        if (videoId != videoItem.videoId) {
            Log.w("PlayerPresenter", "videoId not match");
            return;
        }

        this.videoItem = videoItem;
        cdnIndex = 0;
        // The server sends separate default definitions for on-demand and playback mode;
        // playbackMode picks which one is used.
        if (definitionFromCaller) {
            // keep the definition given with the source
        } else if (playbackMode == 0)
            videoDefinition = Utils.getVideoDefinitionFromString(videoItem.vodDefaultDefinition);
        else
            videoDefinition = Utils.getVideoDefinitionFromString(videoItem.playbackDefDefinition);
        PlayItem playItem = getCurrentPlayItem();
        // No usable play item in any definition is reported to the view as a load error with code
        // -1.
        if (playItem == null) {
            view.onVideoLoaded(new HttpException(-1, ""));
        } else {
            // cdnIndex is 0 here because it was reset above for the newly loaded item.
            String cdn = (playItem.cdnList == null || playItem.cdnList.length == 0) ? "unknown"
                    : String.valueOf(playItem.cdnList[cdnIndex].cdn);
            // setVideo resets the reporter's counters, so it runs before pingCdn, which writes the
            // CDN IP into the reporter.
            statsReporter.setVideo(this.videoItem, videoDefinition, playbackSpeed, cdn, playItem.size);
            statsReporter.setReportInterval(videoItem.reportInterval);
            // A caller-supplied section list replaces the one delivered with the server item.
            if (customSectionList != null)
                this.videoItem.sectionList = customSectionList;

            view.onVideoLoaded(null);
            pingCdn();
        }
    }

    public void setDefinitionChanging(boolean definitionChanging) {
        this.definitionChanging = definitionChanging;
    }

    /*SectionCallback*/
    @Override
    public void onSuccess(Object parsedData) {
        // Used as the callback for loadVideoInfo, so the data is always cast to VideoItem.
        this.onVideoInfoLoaded((VideoItem) parsedData);
    }

    @Override
    public void onBufferingUpdate(int position, int bufferedMillis) {
        statsReporter.onBufferProgress(position, bufferedMillis);
    }

    @Override
    public void loadSectionList(long videoId) {
        if (sectionLoader == null)
            throw new IllegalStateException("还未初始化合作方 ID");

        // Sends both the requested id and the id of the video currently set.
        sectionLoader.loadSectionList(videoId, this.videoId, listType, new SectionLoader.SectionCallback() {
            @Override
            public void onSuccess(Object parsedData) {
                SectionListData.SectionList sectionList = (SectionListData.SectionList) parsedData;
                // A result arriving before any video is loaded is discarded; failures are ignored.
                if (videoItem != null) {
                    videoItem.sectionList = sectionList.sectionList;
                    view.onVideoLoaded(null);
                }
            }

            @Override
            public void onFailure(HttpException e) {

            }
        });
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
        // A call made before initSectionLoader only stores the id; initSectionLoader applies it to
        // the loader it creates.
        if (sectionLoader != null)
            sectionLoader.setUserAgent(userId);
    }

    @Override
    public void setLocalVideoPath(String localVideoPath) {
        resetState();
        this.localVideoPath = localVideoPath;
    }

    @Override
    public void onProgressUpdate(int position) {
        statsReporter.updatePosition(position);
    }

    @Override
    public void onStatusChanged(String status) {

    }

    @Override
    public void onDurationReady(int duration) {
        statsReporter.setDuration(duration);
    }

    @Override
    public void playWithToken(String videoToken) {
        // Clearing the item forces playVideo down the load path, so the video info is fetched
        // again with the new token.
        videoItem = null;
        // An empty or null token keeps the previous one.
        if (!TextUtils.isEmpty(videoToken))
            this.videoToken = videoToken;
        this.playVideo();
    }

    @Override
    public void onSeekComplete(int position) {
        // A seek that finishes leaves the player ready, so the next playVideo calls start.
        isPrepared = true;
        statsReporter.onSeek(position);
    }

    @Override
    public void onPlayStart(int networkType) {
        statsReporter.onPlayStart(networkType);
    }

    @Override
    public void setContentType(int contentType) {
        statsReporter.setContentType(contentType);
    }

    @Override
    public void setPlaybackMode(int playbackMode) {
        this.playbackMode = playbackMode;
    }

    @Override
    public boolean isPlayLocalVideo() {
        // Treats any non-positive id with a path as local, while playVideo builds the local item
        // only when videoId is exactly 0.
        return videoId <= 0 && localVideoPath != null;
    }

    @Override
    public void onDestroy() {
        statsReporter.onDestroy();
        if (sectionLoader != null) {
            sectionLoader.cancel();
        }
    }

    /**
     * Called when loading the video info fails; the view receives the exception itself.
     */
    @Override
    public void onFailure(HttpException e) {
        view.onVideoLoaded(e);
        Log.e("PlayerPresenter", "load video info failure " + e.getMessage());
        BJFileLog.e(PlayerPresenter.class, "PlayerPresenter", "load video info failure " + e.getMessage());
    }

    @Override
    public void onPause() {
        statsReporter.onPause();
    }

    /**
     * With no item loaded, the checks run in a fixed order. A local path is used first. A zero id
     * gives a "not found" error. A missing loader or a blank token throws. Otherwise an
     * asynchronous load starts and onSuccess or onFailure finishes it. With an item loaded, the
     * view starts if it is prepared and prepares otherwise.
     */
    @Override
    public void playVideo() {
        if (this.videoItem == null) {
            if (videoId == 0 && localVideoPath != null) {
                videoItem = createLocalVideoItem(localVideoPath);
                view.onVideoLoaded(null);
                // A null item makes the reporter drop its events, so local playback sends no
                // statistics.
                statsReporter.setVideo(null, videoDefinition, playbackSpeed, "unknown", 0);
            } else if (videoId == 0) {
                view.onVideoLoaded(new HttpException(-1, "未找到相关视频"));
            } else if (sectionLoader == null) {
                throw new IllegalStateException("还未初始化合作方 ID");
            }else if (videoToken == null || videoToken.trim().equals("")) {
                throw new IllegalStateException("视频token不正确(当前值为null或空白字符串)");
            } else {
                sectionLoader.loadVideoInfo(videoId, partnerId, listType, videoToken, this);
                view.onVideoLoading();
            }
        } else if (isPrepared == true) {
            Log.d("PlayerPresenter", "is prepared will call start");
            BJFileLog.d(PlayerPresenter.class, "PlayerPresenter", "is prepared will call start");
            view.start();
        } else {
            Log.d("PlayerPresenter", "not prepared will call prepareAsync");
            BJFileLog.d(PlayerPresenter.class, "PlayerPresenter", "not prepared will call prepareAsync");
            view.prepareAsync();
        }
    }

    @Override
    public void setCustomSectionList(SectionItem[] sectionList) {
        this.customSectionList = sectionList;
        // If a video is already shown, the list is applied at once and the view is refreshed;
        // otherwise onVideoInfoLoaded applies it later.
        if (videoItem != null) {
            videoItem.sectionList = customSectionList;
            view.onVideoLoaded(null);
        }
    }

    @Override
    public void setUserInfo(String customString) {
        statsReporter.setCustomStr(customString);
    }

    @Override
    public void setUserInfo(String userName, int userNumber) {
        statsReporter.setUser(userName, userNumber);
    }


    @Override
    public void setVideoDefinition(int definition) {
        // Choosing the current definition again changes nothing and is not reported.
        if (definition == videoDefinition)
            return;

        setDefinitionChanging(true);
        videoDefinition = definition;

        // The new definition has its own CDN list, so the index restarts at 0, and the player must
        // be prepared again.
        cdnIndex = 0;
        isPrepared = false;

        PlayItem playItem = getCurrentPlayItem();
        // Reports the new definition with the file size of the play item it now resolves to, or 0
        // when there is none.
        statsReporter.onResolutionChanged(definition, (playItem == null) ? 0 : playItem.size);
    }

    @Override
    public String getCurrentCdnUrl() {
        if (videoItem != null) {
            PlayItem playItem = getCurrentPlayItem();
            if (playItem != null && playItem.cdnList != null) {
                // The modulo keeps the index inside the list.
                final CDNInfo cdnInfo = playItem.cdnList[cdnIndex % playItem.cdnList.length];
                if (cdnInfo != null) {
                    // Also records the file extension of the URL for the reporter.
                    statsReporter.setFileType(cdnInfo.url);
                }
                return cdnInfo != null ? cdnInfo.url : null;
            }
        }
        return null;
    }

    @Override
    public int getVideoDefinition() {
        return videoDefinition;
    }

    @Override
    public VideoItem getVideoItem() {
        return videoItem;
    }
}
