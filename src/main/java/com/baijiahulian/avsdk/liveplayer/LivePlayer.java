/*
 * Wraps a native RTCPlayer to capture the local camera and microphone, push them as one published
 * stream, and pull remote streams into on-screen views. Every operation goes through the RTCPlayer
 * built in the constructor, and release nulls it. After that, most methods do nothing and playAV
 * returns 0. Native message codes and camera or audio-record events become LivePlayerListener
 * callbacks. Capture attaches after a runtime permission check, and video settings come from
 * setParameter through setCaptureInfo at each attach. Playing stream ids map to their views, so
 * view resizes can be forwarded to the native display window.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.baijiahulian.common.permission.AppPermissions;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 直播推流、拉流
 */
public class LivePlayer {

    private static final String TAG = LivePlayer.class.getSimpleName();
    private static final int REQUEST_RECORD_AUDIO = 0;
    private static final int REQUEST_CAMERA = 1;
    public static final int kLinkTypeTCP = 0;
    public static final int kLinkTypeUDP = 1;
    /**
     * Set once in the static block: true only on API 18 or later when MediaCodecVideoEncoder
     * reports H.264 hardware encoding.
     */
    public static final boolean sSupportHardwareCodec;
    /**
     * True on API 18 or later; setBeautyLevel ignores every call when this is false.
     */
    public static final boolean sSupportHardwareFilter;
    private LivePlayerListener livePlayerListener;
    private Context context = null;

    private RTCPlayer rtcPlayer = null;

    /**
     * Kept within kCaptureVideoDefinition_min..max by setCaptureVideoDefinition; setCaptureInfo
     * reads it to choose between the std and high profiles.
     */
    private int captureVideoDefinition = 1; // 1:标清 2:高清

    // standard definition
    private int stdCaptureVideoWidth = 0;
    /**
     * Zero means not configured; setParameter fills these from the "std" entry, and setCaptureInfo
     * falls back to defaults if any one of the four is still zero.
     */
    private int stdCaptureVideoHeight = 0;
    private int stdCaptureVideoFps = 0;
    private int stdCaptureVideoBitrate = 0;

    // high definition
    private int highCaptureVideoWidth = 0;
    /**
     * Filled from the "high" entry by setParameter; the same all-nonzero rule applies as for the
     * std profile.
     */
    private int highCaptureVideoHeight = 0;
    private int highCaptureVideoFps = 0;
    private int highCaptureVideoBitrate = 0;

    /**
     * The capture settings in effect, overwritten by setCaptureInfo at every attachVideoInternal;
     * the initial 196 kbps is replaced before any capture starts.
     */
    private int captureVideoWidth = 320;
    private int captureVideoHeight = 240;
    private int captureVideoMaxFps = 15;
    private int captureVideoKbps = 196;
    /**
     * Passed only to setVideoCaptureCapability and never changed by this class.
     */
    private int caputreVideoKeyFrameInterval = 4;

    /**
     * Only ever assigned a CameraGLSurfaceView or a CameraGLTextureView through the two
     * setLocalPreview overloads, which the casts in attachVideoInternal and setBeautyLevel rely
     * on.
     */
    private View localPreview = null;
    /**
     * Counts automatic camera restarts after error 100; detachVideo resets it to 0.
     */
    private int retryCameraCount = 0;
    /**
     * Set when onPause stops an active capture, so that onResume restarts only a capture that
     * onPause itself stopped.
     */
    private boolean pauseOnCapturing = false;
    /**
     * Id returned by pushMediaStart; 0 means nothing to stop in publishAVClose.
     */
    private int publishStreamId = 0;
    private String streamHasVideo = "";
    private boolean playing = false;
    private boolean publishing = false;
    private boolean isAudioCapturing = false;
    private boolean isVideoCapturing = false;
    /**
     * Last speech level passed to the listener; both attach and detach of audio reset it to 0.
     */
    private int lastSpeechLevel = 0;
    private int beautyLevel = 0;

    /**
     * The int port arguments carry the native stream id. The denied flag is true when the camera
     * or record-audio permission is missing or refused, and false when the device itself failed.
     */
    public interface LivePlayerListener {

        void onOpenCameraSuccess();

        void onOpenCameraFailed(boolean denied);

        void onOpenAudioRecordSuccess();

        void onOpenAudioRecordFailed(boolean denied);

        void onAVConnectSuccess(int port);

        void onAVConnectFailed(int port);

        void onAVPlaySuccess(int port);

        void onAVPlayFailed(int port);

        void onAVPlayLag(int port, int timeMS);

        void onAVPlaySwitch(int port);

        void onAVSpeechLevelReport(int level);
    }

    // 加载本地库 mediaplayer
    static {
        // The two static blocks run in textual order, so the native library is loaded before the
        // hardware-codec probe in the next block.
        System.loadLibrary("mediaplayer");
    }

    static {
        sSupportHardwareCodec = Build.VERSION.SDK_INT >= 18 && MediaCodecVideoEncoder.isH264HwSupported();
        sSupportHardwareFilter = Build.VERSION.SDK_INT >= 18;
    }

    /**
     * The audioDataLisenter and voiceListener field initializers run before this constructor body,
     * so they are already non-null when registered below. viewMap is declared with a null
     * initializer and only gets its HashMap at the end of this body.
     */
    public LivePlayer(Context context) {
        this.context = context;
        rtcPlayer = new RTCPlayer(context);

        rtcPlayer.create(context);

        rtcPlayer.setOnMessageHandler(new RTCPlayer.OnMessageHandler() {
            @Override
            public void onMessage(int msg, int arg1, int arg2) {
                AVLogger.d(TAG, "OnMessageHandler, what=" + msg + ",arg1=" + arg1 + ",arg2=" + arg2);
                switch (msg) {
                    case 200: // 播放成功
                        if (livePlayerListener != null) {
                            livePlayerListener.onAVPlaySuccess(arg1);
                        }
                        break;
                    case 201: // 播放失败
                        if (livePlayerListener != null) {
                            livePlayerListener.onAVPlayFailed(arg1);
                        }

                        break;
                    case 202: // 播放卡顿
                        if (livePlayerListener != null) {
                            livePlayerListener.onAVPlayLag(arg1, arg2);
                        }

                        break;
                    case 203: // 播放切换
                        if (livePlayerListener != null) {
                            livePlayerListener.onAVPlaySwitch(arg1);
                        }

                        break;

                    case 20: // kRTCMsgAVSpeechLevel
                        // Deduplicates level reports: native levels 3, 3, 5 give callbacks for 3
                        // and 5 only. lastSpeechLevel changes only when a listener is set, so a
                        // listener added later still gets the next different level.
                        if (lastSpeechLevel != arg1 && livePlayerListener != null) {
                            AVLogger.d(TAG, "OnMessageHandler, kRTCMsgAVSpeechLevel lastSpeechLevel=" + lastSpeechLevel + ",currentSpeechLevel=" + arg1);
                            livePlayerListener.onAVSpeechLevelReport(arg1);
                            lastSpeechLevel = arg1;
                        }

                        break;

                    case 100: // kRTCMsgAVConnectSuccess
                        AVLogger.d(TAG, "kRTCMsgAVConnectSuccess");
                        if (livePlayerListener != null) {
                            livePlayerListener.onAVConnectSuccess(arg1);
                        }


                        break;
                    case 101: // kRTCMsgAVConnectFail
                        AVLogger.d(TAG, "kRTCMsgAVConnectFail");
                        if (livePlayerListener != null) {
                            livePlayerListener.onAVConnectFailed(arg1);
                        }

                        break;


                    // Codes 302 and 301 are device-side failures, so denied is false, unlike the
                    // permission paths, which pass true.
                    case 302: // 打开摄像头失败
                        if (livePlayerListener != null) {
                            livePlayerListener.onOpenCameraFailed(false);
                        }


                        break;

                    case 301: // 打开录音失败
                        if (livePlayerListener != null) {
                            livePlayerListener.onOpenAudioRecordFailed(false);
                        }


                        break;

                    // Any other native code is only logged.
                    default:
                        break;


                }

            }
        });
        WebRtcAudioRecord.setAudioDataLisenter(audioDataLisenter);

        WebRtcAudioManager.setVoiceListenter(voiceListener);
        viewMap = new HashMap<>();
    }

    /**
     * The audio recorder's report is the only source of onOpenAudioRecordSuccess: error true maps
     * to onOpenAudioRecordFailed(false), and false maps to success.
     */
    private WebRtcAudioRecord.AudioDataLisenter audioDataLisenter = new WebRtcAudioRecord.AudioDataLisenter() {
        @Override
        public void onAudioDataError(boolean error) {
            if (livePlayerListener != null) {
                if (error) {
                    livePlayerListener.onOpenAudioRecordFailed(false);
                } else {
                    livePlayerListener.onOpenAudioRecordSuccess();
                }
            }
        }
    };

    public void setLivePlayerListener(LivePlayerListener livePlayerListener) {
        this.livePlayerListener = livePlayerListener;
    }

    /**
     * Used only by the deprecated playAV overloads; a value outside int range makes
     * Integer.parseInt throw NumberFormatException there.
     */
    private long curBufferTime = 0;

    /**
     * Stored only for the five-argument playAV overload; the seven-argument one takes its view
     * directly.
     */
    public void setVideoView(SurfaceView videoView) {
        AVLogger.d("avdebug", "setVideoView surfaceview");
        this.videoView = videoView;
    }

    public void setVideoView(TextureView videoView) {
        this.videoView = videoView;
    }

    public boolean isPublishing() {
        return publishing;
    }

    public boolean isAudioAttached() {
        return isAudioCapturing;
    }

    public boolean isVideoAttached() {
        return isVideoCapturing;
    }

    /**
     * setParameter also routes live_audio_codec through here, so the configured codec value never
     * reaches RTCPlayer.
     */
    public static void setAudioCodec(int codec) {
        // 忽略传入参数，固定使用编码类型 2
        codec = 2;
        RTCPlayer.setAudioCodec(codec);
    }

    public static void setUpstreamSupportUdp(boolean supported) {
    }

    /**
     * min and max are the clamp bounds used by setCaptureVideoDefinition; 240p shares the value 1
     * with min, and 480p the value 2 with max.
     */
    public static final int kCaptureVideoDefinition_min = 1;
    public static final int kCaptureVideoDefinition_240p = 1;
    public static final int kCaptureVideoDefinition_480p = 2;
    public static final int kCaptureVideoDefinition_max = 2;

    /**
     * Remembered flash state; setFlashLightStatus returns early when asked for the state it
     * already holds.
     */
    private boolean isFlashLightOpen = false;

    /**
     * Maps each playing stream id to its video view; filled by playAV and emptied entry by entry
     * in playAVClose.
     */
    private Map<Integer, View> viewMap = null;

    /**
     * Any out-of-range request falls back to 240p; for example 0 or 3 becomes 1. The new value
     * takes effect at the next attachVideoInternal.
     */
    public void setCaptureVideoDefinition(int definition) {
        captureVideoDefinition = definition;
        if (captureVideoDefinition < kCaptureVideoDefinition_min || captureVideoDefinition > kCaptureVideoDefinition_max) {
            captureVideoDefinition = kCaptureVideoDefinition_min;
        }
    }


    /**
     * Resolves the active profile into captureVideo* fields. For example, definition 2 with no
     * "high" entry configured gives 320x240 at 15 fps and 200 kbps. Definition 1 with std set to
     * 640x480, 20 fps and 300 gives exactly those values.
     */
    private void setCaptureInfo() {


        if (captureVideoDefinition == kCaptureVideoDefinition_240p) {
            // A single zero among the four makes the whole profile count as unconfigured, so
            // partial configuration is discarded rather than mixed with defaults.
            if (stdCaptureVideoWidth == 0 || stdCaptureVideoHeight == 0 || stdCaptureVideoBitrate == 0 || stdCaptureVideoFps == 0) {
                captureVideoWidth = 320;
                captureVideoHeight = 240;
                captureVideoMaxFps = 15;
                captureVideoKbps = 150;
            } else {
                captureVideoWidth = stdCaptureVideoWidth;
                captureVideoHeight = stdCaptureVideoHeight;
                captureVideoMaxFps = stdCaptureVideoFps;
                captureVideoKbps = stdCaptureVideoBitrate;
            }
        } else if (captureVideoDefinition == kCaptureVideoDefinition_480p) {
            if (highCaptureVideoWidth == 0 || highCaptureVideoHeight == 0 || highCaptureVideoBitrate == 0 || highCaptureVideoFps == 0) {
                captureVideoWidth = 320;
                captureVideoHeight = 240;
                captureVideoMaxFps = 15;
                captureVideoKbps = 200;
            } else {
                captureVideoWidth = highCaptureVideoWidth;
                captureVideoHeight = highCaptureVideoHeight;
                captureVideoMaxFps = highCaptureVideoFps;
                captureVideoKbps = highCaptureVideoBitrate;
            }
        } else {
            captureVideoWidth = 320;
            captureVideoHeight = 240;
            captureVideoMaxFps = 15;
            captureVideoKbps = 150;
        }
    }


    /**
     * Idempotent while capturing. The speech level resets to 0 so the first nonzero level after a
     * start is reported even if it equals the last one before a stop.
     */
    private void attachAudioInternal() {
        if (isAudioCapturing) {
            AVLogger.d(TAG, "audio is already capturing");
            AVLogger.d("avdebug", "audio is already capturing");
            return;
        } else {
            AVLogger.d("avdebug", "attachAudioInternal");
            rtcPlayer.captureAudioStart();
            isAudioCapturing = true;
            lastSpeechLevel = 0;
        }
    }

    /**
     * Returns null for a non-positive id or after release; otherwise returns the native info
     * object cast to LivePlayerInfo.
     */
    public LivePlayerInfo getStreamInfo(int port) {
        AVLogger.d(TAG, "getStreamInfo streamId=" + port);
        if (rtcPlayer != null) {
            if (port > 0) {
                return (LivePlayerInfo) rtcPlayer.getLivePlayInfo(port);
            }
        }

        return null;
    }

    /**
     * Treats a volume of 1 or less as silent: 0 or 1 mutes all playback output through
     * setOutputMute, and 2 or more unmutes it.
     */
    private WebRtcAudioManager.streamVoiceListener voiceListener = new WebRtcAudioManager.streamVoiceListener() {
        @Override
        public void onVoiceChange(int n) {
            AVLogger.d("onVoiceChange", "volume=" + n);
            if (n <= 1) {

                setOutputMute(true);
            } else {

                setOutputMute(false);
            }

        }
    };

    /**
     * Nothing happens, and no callback fires, once release has run. On API 23 and later a missing
     * permission is requested asynchronously, and capture starts from the grant callback. Below
     * that, a missing permission is reported at once as denied.
     */
    public void attachAudio() {
        AVLogger.d(TAG, "attachAudio");
        AVLogger.d("avdebug", "attachAudio");
        if (rtcPlayer != null) {
            if (!WebRtcAudioUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
                AVLogger.e(TAG, "RECORD_AUDIO permission is missing, try to request");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Use impl in >= android23
                    requestRecordAudioPermission();
                } else {
                    if (livePlayerListener != null) {
                        livePlayerListener.onOpenAudioRecordFailed(true);
                    }
                }
            } else {
                AVLogger.v(TAG, "RECORD_AUDIO permission already granted");
                attachAudioInternal();
            }
        }
    }

    /**
     * Starts camera capture once. The capturer is created lazily with the three callbacks and
     * reused across detach and attach.
     */
    private void attachVideoInternal() {
        if (isVideoCapturing) {
            AVLogger.d(TAG, "video is already capturing");
            AVLogger.d("avdebug", "video is already capturing");
            return;
        }

        AVLogger.d("avdebug", "attachVideoInternal isVideoCapturing=" + isVideoCapturing);
        if (rtcPlayer != null && !isVideoCapturing) {
            if (videoCapturer == null) {
                videoCapturer = new VideoCapturerAndroid(cameraEventsHandler);
                videoCapturer.setOnFrameEncodeCompleteCallback(onFrameEncodeCompleteCallback);
                videoCapturer.setOnFrameCapturedCallback(onFrameCapturedCallback);
            }

            if (localPreview != null) {
                videoCapturer.setLocalPreview(localPreview);
            }
            // 根据清晰度设置视频采集参数
            setCaptureInfo();
            rtcPlayer.setVideoCaptureCapability(captureVideoWidth, captureVideoHeight, captureVideoMaxFps, captureVideoKbps * 1000, caputreVideoKeyFrameInterval);
            // 启动摄像头
            videoCapturer.startCapture(captureVideoWidth, captureVideoHeight, captureVideoMaxFps, captureVideoKbps * 1000, beautyLevel, context);
            rtcPlayer.captureVideoStart();//启动视频采集
            isVideoCapturing = true;

            // Reapplies a stored beauty level to the preview, since setBeautyLevel may have run
            // before capture or before the preview was set.
            if (beautyLevel > 0 && localPreview != null) {
                if (localPreview instanceof CameraGLSurfaceView) {
                    ((CameraGLSurfaceView) localPreview).setBeautyLevel(beautyLevel);
                } else {
                    ((CameraGLTextureView) localPreview).setBeautyLevel(beautyLevel);
                }
            }
        }
    }

    /**
     * Finds the stream id by reference identity, not equals, scanning all entries. Returns -1 for
     * a null view or an unmapped view; if one view sits under several ids, whichever the HashMap
     * yields first wins.
     */
    private int getStreamIDByView(View videoView) {
        int nID = -1;
        if (videoView != null && viewMap != null) {
            for (Map.Entry<Integer, View> integerViewEntry : viewMap.entrySet()) {
                Map.Entry entry = (Map.Entry) integerViewEntry;
                if (videoView == entry.getValue()) {
                    nID = (int) entry.getKey();
                    break;
                }
            }
        }
        return nID;
    }


    /**
     * Forwards every size change of a playing view to the native display window at origin 0,0;
     * views removed by playAVClose are ignored.
     */
    private LivePlayerVideoView.VideoViewRenderListener videoViewRenderListener = new LivePlayerVideoView.VideoViewRenderListener() {
        @Override
        public void onViewSizeChanged(View videoView, int width, int height) {
            if (rtcPlayer != null) {
                int nID = getStreamIDByView(videoView);
                if (nID != -1) {
                    rtcPlayer.playSetVideoDisplayWindow(nID, videoView, 0, 0, width, height);//设置视频显示窗口大小及位置。videoView创建大小改变时会回调
                }
            }
        }
    };

    /**
     * Same permission flow as attachAudio, but the released-player check happens only inside
     * attachVideoInternal, so a permission prompt can still appear after release.
     */
    public void attachVideo() {
        AVLogger.d(TAG, "attachVideo");
        AVLogger.d("avdebug", "attachVideo");
        if (!WebRtcAudioUtils.hasPermission(context, Manifest.permission.CAMERA)) {
            AVLogger.e(TAG, "CAMERA permission is missing, try to request");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Use impl in >= android23
                requestCameraPermission();
            } else {
                if (livePlayerListener != null) {
                    livePlayerListener.onOpenCameraFailed(true);
                }
            }
        } else {
            AVLogger.v(TAG, "CAMERA permission already granted");
            attachVideoInternal();
        }
    }

    public void detachAudio() {
        AVLogger.d(TAG, "detachAudio");
        AVLogger.d("avdebug", "detachAudio isAudioCapturing=" + isAudioCapturing);
        // Guards against double stops; detaching audio that was never attached is a no-op.
        if (rtcPlayer != null && isAudioCapturing) {
            rtcPlayer.captureAudioStop();
            AVLogger.d("avdebug", "captureAudioStop");
            isAudioCapturing = false;
            lastSpeechLevel = 0;
        }
    }

    public void detachVideo() {
        AVLogger.d(TAG, "detachVideo");
        AVLogger.d("avdebug", "detachVideo isVideoCapturing=" + isVideoCapturing);
        // Needs a capturer, so calling this before any attach does nothing.
        if (rtcPlayer != null && videoCapturer != null && isVideoCapturing) {
            try {
                // If stopCapture is interrupted, the exception is only logged and native capture
                // is still stopped, so the flags below stay consistent.
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                AVLogger.e(TAG, e);
            }
            rtcPlayer.captureVideoStop();
            AVLogger.d("avdebug", "captureVideoStop");
            isVideoCapturing = false;
            // Gives the next capture a fresh budget of 10 automatic restarts.
            retryCameraCount = 0;
        }
    }

    /**
     * Reports the last resolved capture size, which stays 320x240 until the first
     * attachVideoInternal.
     */
    public int getVideoWidth() {
        return captureVideoWidth;
    }

    public int getVideoHeight() {
        return captureVideoHeight;
    }

    /**
     * Ignored unless video is currently being captured.
     */
    public void switchCamera() {
        AVLogger.d(TAG, "switchCamera");
        if (rtcPlayer != null && videoCapturer != null && isVideoCapturing) {
            videoCapturer.switchCamera(null);
        }
    }

    private VideoCapturerAndroid videoCapturer;

    // 处理视频帧编码
    private VideoCapturerAndroid.OnFrameEncodeCompleteCallback onFrameEncodeCompleteCallback = new VideoCapturerAndroid.OnFrameEncodeCompleteCallback() {
        @Override
        public void onFrameEncodeComplete(final ByteBuffer byteBuffer, final long timestamp, final int frameType, final int width) {
            // The encoded length passed down is the buffer's limit, so the payload must end
            // exactly at limit when the capturer calls back.
            if (rtcPlayer != null) {
                //捕获的视频数据传入nativie层
                rtcPlayer.onRecvVideoCapturedPacket(byteBuffer, byteBuffer.limit(), timestamp, frameType, width);
            }
        }
    };

    // 视频帧捕获
    private VideoCapturerAndroid.OnFrameCapturedCallback onFrameCapturedCallback = new VideoCapturerAndroid.OnFrameCapturedCallback() {
        @Override
        public void onFrameCaptured(final byte[] data, final long timestamp, final int rotation, final int length) {
            if (rtcPlayer != null) {
                // The byte array length is passed as the size, and the callback's length argument
                // goes as the fourth native argument; rotation is not forwarded.
                rtcPlayer.onRecvVideoCapturedFrame(data, data.length, timestamp, length);
            }
        }
    };

    /// 摄像头的状态
    private VideoCapturerAndroid.CameraEventsHandler cameraEventsHandler =
            new VideoCapturerAndroid.CameraEventsHandler() {
                @Override
                public void onCameraError(final int errorCode, String message) {
                    AVLogger.e(TAG, "onCameraError : " + message);
                    switch (errorCode) {
                        case 100: // 相机服务异常退出，尝试重启采集
                            // An error arriving after detachVideo does not restart the camera.
                            if (!isVideoCapturing) {
                                break;
                            }

                            // Post-increment allows restarts while the count is 0 through 9, so at
                            // most 10 per capture session; the 11th error only logs. For example,
                            // if the count is 9, this restart runs and the count becomes 10,
                            // blocking further ones.
                            if (retryCameraCount++ < 10) {
                                AVLogger.d(TAG, "Camera serve died, try to restart camera service");
                                try {
                                    videoCapturer.stopCapture();
                                } catch (InterruptedException e) {
                                    AVLogger.e(TAG, e);
                                }

                                // Restarts with the settings already resolved at attach time;
                                // setCaptureInfo is not rerun here.
                                videoCapturer.startCapture(captureVideoWidth, captureVideoHeight, captureVideoMaxFps, captureVideoKbps * 1000, beautyLevel, context);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFirstFrameAvailable() {
                }

                @Override
                public void onCameraOpening(int cameraId) {

                }

                @Override
                public void onCameraOpenFailed() {
                    // This path and native code 302 both report a device failure, never a denial.
                    AVLogger.e(TAG, "onCameraOpenFailed");
                    if (livePlayerListener != null) {
                        livePlayerListener.onOpenCameraFailed(false);
                    }
                }

                @Override
                public void onCameraOpenSuccess() {
                    if (livePlayerListener != null) {
                        livePlayerListener.onOpenCameraSuccess();
                    }
                }

                @Override
                public void onCameraClosed() {

                }
            };

    /**
     * The context is cast to Activity, so on API 23 and later with a missing permission the
     * LivePlayer must have been built with an Activity. A grant leads straight to
     * attachVideoInternal without rechecking.
     */
    private void requestCameraPermission() {
        AppPermissions.newPermissions((Activity) context)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            AVLogger.e(TAG, "CAMERA permission not granted");
                            if (livePlayerListener != null) {
                                livePlayerListener.onOpenCameraFailed(true);
                            }
                            return;
                        }
                        AVLogger.d(TAG, "requestCameraPermission permission granted");
                        attachVideoInternal();

                    }

                });
    }

    /**
     * Same flow as requestCameraPermission for the microphone; the context must also be an
     * Activity here.
     */
    private void requestRecordAudioPermission() {
        AppPermissions.newPermissions((Activity) context)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            AVLogger.e(TAG, "RECORD_AUDIO permission not granted");
                            if (livePlayerListener != null) {
                                livePlayerListener.onOpenAudioRecordFailed(true);
                            }
                            return;
                        }

                        AVLogger.d(TAG, "requestRecordAudioPermission permission granted");
                        attachAudioInternal();
                    }
                });
    }

    // 暂停时关闭视频采集，恢复时重新打开
    public void onPause() {
        // Only video is paused; audio capture keeps running. The flag stops a second onPause from
        // overwriting the memory of the capture it stopped.
        if (isVideoCapturing && !pauseOnCapturing) {
            detachVideo();
            pauseOnCapturing = true;
        }
    }

    public void onResume() {
        // Goes through attachVideo, so the permission is checked again and may be re-requested if
        // it was revoked while paused.
        if (pauseOnCapturing) {
            attachVideo();
            pauseOnCapturing = false;
        }
    }

    public void setLocalUserId(int userId) {
        AVLogger.d(TAG, "setLocalUserId, userId=" + userId);
        if (rtcPlayer != null) {
            rtcPlayer.setLocalUserId(userId);
        }
    }

    /**
     * Stops capture and publishing before destroying the native player, because those stop calls
     * need rtcPlayer. A second call is a no-op.
     */
    public void release() {
        if (rtcPlayer != null) {
            if (isAudioCapturing) {  // 关闭音频采集
                detachAudio();
                isAudioCapturing = false;
            }

            if (isVideoCapturing) { // 关闭视频采集
                detachVideo();
                isVideoCapturing = false;
            }

            if (publishing) { // 关闭视频推流
                publishAVClose();
                publishing = false;
            }
            rtcPlayer.destroy();
            rtcPlayer = null;
        }
    }

    /**
     * Maps the boolean to the native 1 (muted) or 0 (unmuted); voiceListener also drives this
     * automatically.
     */
    public void setOutputMute(boolean muted) {
        if (rtcPlayer != null) {
            if (muted) {
                rtcPlayer.setOutputMute(1);
            } else {
                rtcPlayer.setOutputMute(0);
            }
        }
    }

    /**
     * 拉流播放
     *
     * @param playUrl       播放地址
     * @param audioOnly     true 只播放音频
     * @param view          视频显示 View
     * @param bufferingTime 缓冲时间
     * @return 流 id，大于 0 表示成功
     */
    public int playAV(final String playUrl, final boolean audioOnly,
                      final int remoteUserId, final String publishIp, final int publishPort, View view, int bufferingTime) {
        // Flow: start the native stream, then for video streams bind the view's resize listener,
        // record the view under the id, set the initial window and select original-aspect display.
        AVLogger.d(TAG, "playAV, playUrl=" + playUrl + " audioOnly=" + audioOnly + " remoteUserId=" + remoteUserId + " publishIp=" + publishIp + " publishPort=" + publishPort);
        AVLogger.d("avdebug", "playAV, playUrl=" + playUrl + " audioOnly=" + audioOnly + " remoteUserId=" + remoteUserId + " publishIp=" + publishIp + " publishPort=" + publishPort);
        if (rtcPlayer == null) {
            return 0;//播放失败
        } else {
            // 媒体类型标志位，值 2 表示含视频
            int mediaType = 1;
            if (!audioOnly) {
                // Media type 1 is audio only and 3 adds the video bit, which the check below
                // tests.
                mediaType = 3;
                streamHasVideo = playUrl;
            }
            // The native side is told whether rendering goes to a texture view; a null view or any
            // other type counts as 0.
            int textureView = view instanceof ViEAndroidTextureView ? 1 : 0;
            int streamId = rtcPlayer.playMediaStart(playUrl, mediaType, remoteUserId, publishIp, publishPort, bufferingTime, textureView);

            AVLogger.d(TAG, "playAV, streamId = " + streamId);

            // Views are bound only for successful video streams; audio-only streams and failed
            // starts leave viewMap untouched.
            if (streamId > 0 && (mediaType & 2) != 0 && view != null) {
                // Any view that is not a ViEAndroidSurfaceView is cast to ViEAndroidTextureView,
                // so video views must be one of those two types.
                if (view instanceof ViEAndroidSurfaceView) {
                    ((ViEAndroidSurfaceView) view).setVideoViewRenderListener(videoViewRenderListener);
                } else {
                    ((ViEAndroidTextureView) view).setVideoViewRenderListener(videoViewRenderListener);

                }
                viewMap.put(streamId, view);

                // The view's current size may still be 0 before layout; later layouts correct it
                // through videoViewRenderListener.
                rtcPlayer.playSetVideoDisplayWindow(streamId, view, 0, 0, view.getWidth(), view.getHeight());// 设置窗口大小
                playDisplayFullRect(false, streamId);
            }
            // A positive id is the handle for playAVClose, playDisplayFullRect, getStreamInfo and
            // the per-stream setters.
            return streamId;
        }
    }

    @Deprecated
    public int playAV(final String playUrl, final boolean audioOnly,
                      final int remoteUserId, final String publishIp, final int publishPort, View view) {

        // Buffering time comes from the last playSetBufferingTime call, 0 if none.
        return playAV(playUrl, audioOnly, remoteUserId, publishIp, publishPort, view, Integer.parseInt(String.valueOf(curBufferTime)));
    }

    @Deprecated
    public int playAV(final String playUrl, final boolean audioOnly,
                      final int remoteUserId, final String publishIp, final int publishPort) {
        // Renders into the view stored by setVideoView; if none was set, video is not bound to any
        // view.
        return playAV(playUrl, audioOnly, remoteUserId, publishIp, publishPort, this.videoView, Integer.parseInt(String.valueOf(curBufferTime)));
    }

    public void playSetBufferingTime(long bufferTime) {
        // Stored even after release, so the deprecated playAV overloads still see it.
        curBufferTime = bufferTime;

        if (rtcPlayer != null) {
            rtcPlayer.playSetBufferingTime(bufferTime);
        }
    }

    /**
     * Per-stream buffering, unlike playSetBufferingTime, which is global and remembered.
     */
    public void playSetStreamBufferTime(long bufferTime, int id) {
        if (rtcPlayer != null) {
            rtcPlayer.playSetStreamBufferTime(bufferTime, id);
        }
    }


    /**
     * Passed straight to the native player; ignored after release.
     */
    public void playSetSwitchParams(int id, int times, int code, int kbps) {
        if (rtcPlayer != null) {
            rtcPlayer.playSetSwitchParams(id, times, code, kbps);
        }
    }

    public void playAVClose(int port) {

        AVLogger.d(TAG, "playAVClose, streamId = " + port);
        AVLogger.d("avdebug", "playAVClose, streamId = " + port);
        if (rtcPlayer != null) {
            // Ids of 0 or less skip the native stop, but their viewMap entry is still removed.
            if (port > 0) {

                rtcPlayer.playMediaStop(port);
            }

            View videoView = viewMap.get(port);
            if (videoView != null) {
                // Once the entry is gone, later resizes of that view are ignored by
                // videoViewRenderListener.
                viewMap.remove(port);
            }

        }
    }

    /**
     * The mode chosen here replaces the original-aspect mode that playAV sets at start.
     */
    public void playDisplayFullRect(boolean full, int id) {
        if (rtcPlayer != null) {
            int mode = 0; // 原始比例
            if (full) {
                mode = 1; // 铺满
            }
            rtcPlayer.playSetVideoDisplayMode(id, mode);
        }
    }

    /**
     * Set only through setVideoView and read only by the five-argument playAV overload.
     */
    private View videoView = null;

    public void publishAV(final String url, final int mixType, final String namespace) {
        AVLogger.d(TAG, "publishAV, publishUrl = " + url);
        AVLogger.d("avdebug", "publishAV, publishUrl = " + url);
        // A null or empty URL, or a released player, is ignored without any callback.
        if (rtcPlayer == null || url == null || url.isEmpty()) {
            return;
        }

        publishStreamId = rtcPlayer.pushMediaStart(url, mixType, namespace);
        publishUrl = url;

        // Marked as publishing whatever id pushMediaStart returns; publishAVClose calls
        // pushMediaStop only for a positive id.
        publishing = true;
    }

    public void publishAVClose() {
        AVLogger.d(TAG, "publishAVClose");
        AVLogger.d("avdebug", "publishAVClose streamid=" + publishStreamId);
        // After release this does nothing, but release already closed any active publish.
        if (rtcPlayer != null) {
            publishUrl = null;
            if (publishStreamId > 0) {
                rtcPlayer.pushMediaStop(publishStreamId);
                publishStreamId = 0;
            }
            publishing = false;
        }
    }

    /**
     * A null argument is ignored, so a preview cannot be cleared this way. A new preview reaches
     * the capturer at the next attachVideoInternal.
     */
    public void setLocalPreview(CameraGLSurfaceView localPreview) {
        AVLogger.d(TAG, "setLocalPreview");
        if (localPreview != null) {
            AVLogger.d("avdebug", "setLocalPreview surfaceview");
            this.localPreview = localPreview;
        }
    }

    public void setLocalPreview(CameraGLTextureView localPreview) {
        AVLogger.d(TAG, "setLocalPreview");
        if (localPreview != null) {
            AVLogger.d("avdebug", "setLocalPreview textureview");
            this.localPreview = localPreview;
        }
    }

    /**
     * On supported devices the level is stored for future captures and applied at once to any
     * preview already set.
     */
    public void setBeautyLevel(int level) {
        AVLogger.i(TAG, "setBeautyLevel:" + level);
        if (sSupportHardwareFilter) {
            beautyLevel = level;

            if (localPreview != null) {
                AVLogger.i("avdebug", "setBeautyLevel:" + level);
                if (localPreview instanceof CameraGLSurfaceView) {
                    ((CameraGLSurfaceView) localPreview).setBeautyLevel(beautyLevel);
                } else {
                    ((CameraGLTextureView) localPreview).setBeautyLevel(beautyLevel);
                }
            }
        }
    }

    private String publishUrl;

    /**
     * Passes the flags straight to WebRtcAudioUtils.setEffects; LivePlayer keeps no record of
     * them.
     */
    public void setAudioEffects(final boolean aec, final boolean agc, final boolean ns, final boolean sl) {
        WebRtcAudioUtils.setEffects(aec, agc, ns, sl);
    }

    public void setFlashLightStatus(boolean isOpen) {
        if (isFlashLightOpen == isOpen) {
            return;
        }
        isFlashLightOpen = isOpen;

        // Creates the capturer early, wired like attachVideoInternal's, so the flash state can be
        // recorded before the first capture.
        if (videoCapturer == null) {
            videoCapturer = new VideoCapturerAndroid(cameraEventsHandler);
            videoCapturer.setOnFrameEncodeCompleteCallback(onFrameEncodeCompleteCallback);
            videoCapturer.setOnFrameCapturedCallback(onFrameCapturedCallback);
        }

        videoCapturer.setFlashLight(isOpen);
        // When the capturer reports a flash mode and video is live, capture is restarted through
        // detach and attach so the new flash state takes effect.
        if (videoCapturer.getFlashMode() != null) {
            if (isVideoAttached()) {
                detachVideo();
                attachVideo();
            }
        }
    }

    /**
     * Reads audio codec and std/high capture profiles from the map. A JSONException stops parsing
     * and keeps whatever was assigned before it; entries of other types are skipped, and a
     * repeated type overwrites the earlier one. The profiles take effect at the next attachVideo.
     */
    public void setParameter(HashMap<String, String> parms) {
        JSONObject jsonObject = new JSONObject(parms);
        try {
            setAudioCodec(jsonObject.getInt("live_audio_codec"));
            JSONObject live_definitio_json = jsonObject.getJSONObject("live_definition");
            JSONArray array = live_definitio_json.getJSONArray("4_3");


            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                String type = object.getString("type");
                if (type.equals("std")) {
                    stdCaptureVideoWidth = object.getInt("width");
                    stdCaptureVideoHeight = object.getInt("height");
                    stdCaptureVideoFps = object.getInt("frame_per_second");
                    stdCaptureVideoBitrate = object.getInt("bitrate");
                } else if (type.equals("high")) {
                    highCaptureVideoWidth = object.getInt("width");
                    highCaptureVideoHeight = object.getInt("height");
                    highCaptureVideoFps = object.getInt("frame_per_second");
                    highCaptureVideoBitrate = object.getInt("bitrate");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
