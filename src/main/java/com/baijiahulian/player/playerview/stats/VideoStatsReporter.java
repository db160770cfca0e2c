/*
 * Collects playback statistics for one video and sends them as events through HubbleStatisticsSDK.
 * The player calls setVideo when a video is loaded, which resets every counter; it then feeds
 * positions, buffer ranges and state changes. Most events report the segment from playBeginTime to
 * playEndTime and then move playBeginTime up to playEndTime, so consecutive events cover
 * consecutive spans. onPlayStart also starts a periodic "normal" report that runs until an error,
 * completion or destroy call. Events are dropped while no VideoItem is set.
 */
package com.baijiahulian.player.playerview.stats;

import android.content.Context;
import android.util.Log;

import com.baijiahulian.player.bean.VideoItem;
import com.baijiayun.hubble.sdk.HubbleStatisticsSDK;
import com.baijiayun.hubble.sdk.model.AppInfo;
import com.baijiayun.hubble.sdk.model.DevicePlatform;
import com.baijiayun.hubble.sdk.model.ReportMode;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class VideoStatsReporter {
    private String appType = "BJVideoPlayer";
    /**
     * Static, so the id is shared by every reporter instance.
     */
    private static String uuid = "";
    private VideoItem videoItem;
    private Context mContext;

    public VideoStatsReporter(Context context) {
        mContext = context;
        AppInfo appInfo = new AppInfo();
        appInfo.channel = "bjcloud";
        appInfo.version = "1.7.1-snapshot";
        appInfo.devicePlatform = DevicePlatform.AndroidPhone;
        appInfo.type = appType;
        // Initialises the SDK in wifiRealTime report mode for this app type; onDestroy releases
        // it.
        HubbleStatisticsSDK.initSDK(mContext, appType, appInfo, ReportMode.wifiRealTime);
    }

    /**
     * Clearing the reference lets the next onPlayStart create a new periodic report.
     */
    private void unsubscribeReport() {
        if (reportSubscription != null && !reportSubscription.isUnsubscribed()) {
            reportSubscription.unsubscribe();
            reportSubscription = null;
        }
    }

    /**
     * 切换进度，暂停，切换清晰度，切换CDN线路，播放到规定间隔进行上报
     */
    private static String ACTION_SEEK = "seek";
    private static String ACTION_PAUSE = "pause";
    private static String ACTION_PLAY = "play";
    private static String ACTION_BLOCK = "block";
    private static String ACTION_PLAYERROR = "playerror";
    private static String ACTION_RESOLUTION = "resolution";
    private static String ACTION_NORMAL = "normal";
    private static String ACTION_SPEEDUP = "speedup";
    private static String ACTION_CHANGECDN = "changecdn";
    private static String ACTION_ENDPLAY = "endplay";
    private static String ACTION_USEREXIT = "userexit";

    private int networkType;
    private int contentType;
    private int resolution;
    private float playbackSpeed;
    private String cdn;
    private String fileType;
    private long bufferStartTime;
    private long playEndTime;
    private long playBeginTime = 0;

    private boolean buffering = false;
    private long bufBeginTime = 0;
    private long bufEndTime = 0;
    private String customStr;
    private String userName;
    private int userNumber = 0;
    private int duration;
    private long fileSize;
    private Subscription reportSubscription;
    /**
     * Volatile because it is written from the ping thread started by the presenter.
     */
    private volatile String cdnIp = "";
    /**
     * A value of 0 or less still serves as the first delay, but the repeat period then falls back
     * to 120 seconds.
     */
    private int reportInterval = 120;  // 上报时间间隔，单位s

    /**
     * Adds the fields common to every video event and sends it; with no VideoItem set, nothing is
     * sent.
     */
    private void sendEvent(String eventName, HashMap<String,String> statsMap) {
        if (videoItem != null) {
            statsMap.put("clientype", String.valueOf(3));
            statsMap.put("partner_id", String.valueOf(videoItem.videoInfo.partnerId));
            // duration is multiplied by 1000, so 90 becomes "90000".
            statsMap.put("totaltime", String.valueOf(duration * 1000));  // 视频总时长
            statsMap.put("fid", String.valueOf(videoItem.videoId));
            statsMap.put("guid", String.valueOf(videoItem.guid));
            statsMap.put("version", "1.7.1-snapshot");
            statsMap.put("customstr", customStr);
            statsMap.put("user_name", userName);
            statsMap.put("user_number", String.valueOf(userNumber));
            statsMap.put("env", "test");
            Log.i("Habo", statsMap.toString());
            HubbleStatisticsSDK.onEvent(mContext, appType, "2", "video_" + eventName, null, statsMap);
        }
    }

    public static String getUUID() {
        return uuid;
    }

    public static void setUuid(String id) {
        uuid = id;
    }

    /**
     * Maps the caller's network code onto the reported code: 3 becomes 2, 2 and 4 become 3, 5
     * becomes 4, 6 becomes 5, and anything else becomes 0.
     */
    private int convertNetType(int type) {
        switch (type) {
            case 3:
                return 2;
            case 2:
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
        }

        return 0;
    }

    /**
     * Marks the start of a stall; reportBlock or onPlayStart later reports the elapsed time since
     * then.
     */
    public void onBufferingBlock() {
        bufferStartTime = System.currentTimeMillis();
        Log.d("MediaPlayer", "ActionStatistics, onBufferingBlock");
        buffering = true;
    }

    /**
     * The buffering flag stays set, so a following onPlayStart also reports a block.
     */
    public void reportBlock() {
        reportPlayEvent(ACTION_BLOCK, playBeginTime, playEndTime, cdn, networkType, resolution, playbackSpeed);
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public synchronized void onPlayError(int what, int extra) {
        unsubscribeReport();
        reportPlayEvent(ACTION_PLAYERROR, playBeginTime, playEndTime, cdn, networkType, resolution, playbackSpeed);
        playBeginTime = playEndTime;
    }

    /**
     * resolution is updated before the report, so the event carries the new definition.
     */
    public synchronized void onResolutionChanged(int definition, long fileSize) {
        resolution = definition;  // 切换清晰度统计
        reportPlayEvent(ACTION_RESOLUTION, playBeginTime, playEndTime, cdn, networkType, resolution, playbackSpeed);
        playBeginTime = playEndTime;
        this.fileSize = fileSize;
    }

    public synchronized void setVideo(VideoItem videoItem, int definition, float playbackSpeed, String cdn, long fileSize) {
        // reset also clears the user name, number and custom string, so values set before setVideo
        // do not survive it.
        reset();
        this.videoItem = videoItem;
        this.resolution = definition;
        this.playbackSpeed = playbackSpeed;
        this.cdn = cdn;
        this.fileSize = fileSize;
    }

    public void setUser(String userName, int userNumber) {
        this.userName = userName;
        this.userNumber = userNumber;
    }

    /**
     * Builds the per-event map. Times are multiplied by 1000; for example, begin 10 and end 40
     * give playbegintime "10000" and duration "30000".
     */
    protected synchronized void reportPlayEvent(String event, long beginTime, long endTime, String cdn, int netType, int definition, float playbackSpeed) {
        HashMap<String,String> statsMap = new HashMap();
        statsMap.put("uuid", getUUID());
        statsMap.put("type", "video_vod");
        statsMap.put("event", event);  // 记录唯一事件Id，id名称在类中定义静态变量
        statsMap.put("playbegintime", String.valueOf(beginTime * 1000));  // 上报时间单位为毫秒
        statsMap.put("playendtime", String.valueOf(endTime * 1000));
        statsMap.put("duration", String.valueOf((endTime - beginTime) * 1000));  // 事件播放时长
        statsMap.put("cdn", cdn);
        statsMap.put("net", String.valueOf(convertNetType(networkType)));
        // Definitions are reported from 1, so definition 0 is sent as "1".
        statsMap.put("resolution", String.valueOf(definition + 1));  // 清晰度字段，从1开始
        statsMap.put("playfiletype", String.valueOf(fileType));
        statsMap.put("filesize", String.valueOf(fileSize));
        statsMap.put("bufbegintime", String.valueOf(bufBeginTime * 1000));  //该时间段内视频加载的区间，上报时间单位毫秒
        statsMap.put("bufendtime", String.valueOf(bufEndTime * 1000));
        // The next event's buffered range starts where this one ended.
        bufBeginTime = bufEndTime;
        statsMap.put("contenttype", Integer.toString(contentType));
        statsMap.put("cdnIP", cdnIp);
        if (event.equalsIgnoreCase(ACTION_SPEEDUP)) {
            statsMap.put("extern", String.valueOf(playbackSpeed));  // extern根据不同事件id为不同的扩展字段
        }

        if (event.equalsIgnoreCase(ACTION_BLOCK))
            statsMap.put("extern", String.valueOf(System.currentTimeMillis() - bufferStartTime));  // 卡顿时长，单位ms

        sendEvent(event, statsMap);
    }

    public synchronized void onSpeedChanged(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
        reportPlayEvent(ACTION_SPEEDUP, playBeginTime, playEndTime, cdn, networkType, resolution, this.playbackSpeed);
        playBeginTime = playEndTime;
    }

    // 发送缓冲进度
    public synchronized void onBufferProgress(int position, int bufLen) {
        if (bufLen == 0) {
            bufBeginTime = position;
        } else {
            bufEndTime = bufBeginTime + bufLen;
            if (bufEndTime > duration)
                bufEndTime = duration;
        }
    }

    /**
     * Sends an ad event for the given item, whether or not setVideo has run. Position 1 takes the
     * first start ad; any other value takes the first end ad.
     */
    public void reportAd(int adPos, int reportType, VideoItem videoItem) {
        HashMap<String,String> statsMap = new HashMap();
        statsMap.put("type", "video_vod_ad");
        statsMap.put("uuid", getUUID());
        if (adPos == 1)
            statsMap.put("ad_id", String.valueOf(videoItem.ad.start[0].adId));
        else
            statsMap.put("ad_id", String.valueOf(videoItem.ad.end[0].adId));
        statsMap.put("report_type", String.valueOf(reportType));
        statsMap.put("clientype", String.valueOf(3));
        statsMap.put("partner_id", String.valueOf(videoItem.videoInfo.partnerId));
        statsMap.put("fid", String.valueOf(videoItem.videoId));
        statsMap.put("guid", String.valueOf(videoItem.guid));
        statsMap.put("version", "1.7.1-snapshot");
        statsMap.put("env", "test");
        Log.i("Habo", statsMap.toString());
        HubbleStatisticsSDK.onEvent(mContext, appType, "2", "video_vod_ad", null, statsMap);
    }

    // 更新播放位置
    public synchronized void updatePosition(int position) {
        // reset sets this to 0, so this branch applies only if a negative value is stored
        // somewhere.
        if (playBeginTime < 0)
            playBeginTime = position;
        playEndTime = position;
    }

    // 用户切换播放进度
    public synchronized void onSeek(int position) {
        // Reports the span played up to the old position, then starts a new span at the seek
        // target.
        reportPlayEvent(ACTION_SEEK, playBeginTime, playEndTime, cdn, networkType, resolution, playbackSpeed);
        playEndTime = position;
        playBeginTime = playEndTime;
    }

    // 播放开始
    public synchronized void onPlayStart(int networkType) {
        if (playBeginTime < 0)
            playBeginTime = 0;
        if (playEndTime < 0)
            playEndTime = 0;
        // A stall still pending is reported as a zero-length block at the current position before
        // the play event.
        if (buffering) {
            buffering = false;
            reportPlayEvent(ACTION_BLOCK, playEndTime, playEndTime, cdn, this.networkType, resolution, playbackSpeed);  // 某一时刻只有一种状态
        }
        reportPlayEvent(ACTION_PLAY, playBeginTime, playEndTime, cdn, this.networkType, resolution, playbackSpeed);
        // Only one periodic report runs at a time; later starts reuse it until it is unsubscribed.
        if (reportSubscription == null) {
            // Each tick takes the reporter lock so its fields are read in a consistent state.
            reportSubscription = Observable.interval(getReportInterval(), getReportInterval() > 0 ? getReportInterval() : 120, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    synchronized (VideoStatsReporter.this) {
                        reportPlayEvent(ACTION_NORMAL, playBeginTime, playEndTime, cdn, VideoStatsReporter.this.networkType, resolution, playbackSpeed);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
        // The events sent above carry the network type stored before this call; the new one
        // applies from now on.
        this.networkType = networkType;
        playBeginTime = playEndTime;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCustomStr(String s) {
        this.customStr = s;
    }

    public void setReportInterval(int intervalSec) {
        this.reportInterval = intervalSec;
    }

    public synchronized void onCdnChanged(String cdn) {
        // Reports the finished span under the old CDN name, then switches to the new one.
        reportPlayEvent(ACTION_CHANGECDN, playBeginTime, playEndTime, this.cdn, networkType, resolution, playbackSpeed);
        playBeginTime = playEndTime;
        this.cdn = cdn;
    }

    public void setFileType(String cdnUrl) {
        if (cdnUrl != null) {
            // Keeps the text after the last dot, so ".../a.mp4" gives "mp4"; a URL with no dot, or
            // a dot only at index 0, leaves the previous value.
            int seek = cdnUrl.lastIndexOf(".");
            if (seek > 0)
                fileType = cdnUrl.substring(seek + 1);
        }
    }

    public void setCdnIp(String cdnIp) {
        // Null is stored as an empty string, so the map never gets a null IP.
        this.cdnIp = (cdnIp == null) ? "" : cdnIp;
    }

    public synchronized void onComplete() {
        unsubscribeReport();
        reportPlayEvent(ACTION_ENDPLAY, playBeginTime, playEndTime, cdn, networkType, resolution, playbackSpeed);  // 正常结束
        playBeginTime = playEndTime;
    }

    /**
     * The user exit event is sent before the SDK is released.
     */
    public void onDestroy() {
        reportPlayEvent(ACTION_USEREXIT, playBeginTime, playEndTime, cdn, networkType, resolution, playbackSpeed);
        unsubscribeReport();
        HubbleStatisticsSDK.release();
    }

    public synchronized void onPause() {
        reportPlayEvent(ACTION_PAUSE, playBeginTime, playEndTime, cdn, networkType, resolution, playbackSpeed);
        playBeginTime = playEndTime;
    }

    /**
     * Runs from setVideo so each new video starts with empty counters, positions at 0 and no CDN
     * IP.
     */
    synchronized void reset() {
        videoItem = null;
        playEndTime = playBeginTime = 0;
        bufEndTime = bufBeginTime = 0;
        playbackSpeed = 0;
        resolution = 0;
        duration = 0;
        cdn = null;
        fileType = null;
        customStr = "";
        buffering = false;
        contentType = 0;
        cdnIp = "";
        userName = null;
        userNumber = 0;
    }
}
