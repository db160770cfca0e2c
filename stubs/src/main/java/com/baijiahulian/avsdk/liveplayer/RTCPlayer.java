/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * RTCPlayer is a plain stand-in: it keeps the state of the streams it is asked to play or push and
 * answers through the OnMessageHandler on the main thread (200 play success with the stream id,
 * 100 connect success with the push id); no media is sent or received.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RTCPlayer {
    public static final int MSG_AV_CONNECT_SUCCESS = 100;
    public static final int MSG_AV_PLAY_SUCCESS = 200;

    private final AtomicInteger nextStreamId = new AtomicInteger(1);
    private final Map<Integer, LivePlayerInfo> playing = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnMessageHandler messageHandler;
    private boolean created;

    public interface OnMessageHandler {
        void onMessage(int msg, int arg1, int arg2);
    }

    public RTCPlayer(Context context) {
    }

    public void create(Context context) {
        created = true;
    }

    public void destroy() {
        synchronized (playing) {
            playing.clear();
        }
        created = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void setOnMessageHandler(OnMessageHandler handler) {
        this.messageHandler = handler;
    }

    private void send(final int msg, final int arg1, final int arg2) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMessageHandler handler = messageHandler;
                if (handler != null && created) {
                    handler.onMessage(msg, arg1, arg2);
                }
            }
        });
    }

    public static void setAudioCodec(int codec) {
    }

    public void captureAudioStart() {
    }

    public void captureAudioStop() {
    }

    public void captureVideoStart() {
    }

    public void captureVideoStop() {
    }

    public void setVideoCaptureCapability(int width, int height, int fps, int bitrate, int keyFrameInterval) {
    }

    public Object getLivePlayInfo(int streamId) {
        synchronized (playing) {
            return playing.get(streamId);
        }
    }

    public void playSetVideoDisplayWindow(int streamId, View view, int left, int top, int width, int height) {
    }

    public void onRecvVideoCapturedPacket(ByteBuffer data, int length, long timestamp, int frameType, int width) {
    }

    public void onRecvVideoCapturedFrame(byte[] data, int length, long timestamp, int rotation) {
    }

    public void setLocalUserId(int userId) {
    }

    public void setOutputMute(int muted) {
    }

    /** Returns the new stream id (above 0) and reports 200 for it. */
    public int playMediaStart(String url, int mediaType, int remoteUserId, String ip, int port, int bufferMs, int isTextureView) {
        if (!created || url == null || url.isEmpty()) {
            return 0;
        }
        int id = nextStreamId.getAndIncrement();
        LivePlayerInfo info = new LivePlayerInfo();
        info.streamId = id;
        info.url = url;
        info.mediaType = mediaType;
        info.bufferTime = bufferMs;
        synchronized (playing) {
            playing.put(id, info);
        }
        send(MSG_AV_PLAY_SUCCESS, id, 0);
        return id;
    }

    public void playMediaStop(int streamId) {
        synchronized (playing) {
            playing.remove(streamId);
        }
    }

    public void playSetBufferingTime(long bufferTime) {
    }

    public void playSetStreamBufferTime(long bufferTime, int streamId) {
        synchronized (playing) {
            LivePlayerInfo info = playing.get(streamId);
            if (info != null) {
                info.bufferTime = bufferTime;
            }
        }
    }

    public void playSetSwitchParams(int streamId, int times, int code, int kbps) {
    }

    public void playSetVideoDisplayMode(int streamId, int mode) {
    }

    /** Returns the push id (above 0) and reports 100 for it. */
    public int pushMediaStart(String url, int mixType, String namespace) {
        if (!created || url == null || url.isEmpty()) {
            return 0;
        }
        int id = nextStreamId.getAndIncrement();
        send(MSG_AV_CONNECT_SUCCESS, id, 0);
        return id;
    }

    public void pushMediaStop(int pushId) {
    }
}
