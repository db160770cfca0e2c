/*
 * Captures camera preview frames through the legacy android.hardware.Camera API on its own
 * HandlerThread and hands them either to the preview view's encoder or to a registered frame
 * callback. Public calls such as startCapture, changeCaptureFormat, switchCamera and stopCapture
 * post work to that thread, where the *OnCameraThread methods open the camera, choose a supported
 * preview size and frame-rate range, bind the view's SurfaceTexture and start the preview. Fields
 * such as camera, info, captureFormat and stopped are shared by these steps, and the thread checks
 * keep their updates on the camera thread. A view must be set with setLocalPreview before capture
 * starts, because the preview step casts it to one of two view types and calls into it.
 * onPreviewFrame watches for long runs of all-zero frames and otherwise forwards YV12 data with a
 * timestamp and rotation, while lifecycle events go to an optional CameraEventsHandler.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Warnings are suppressed because the whole class is built on the deprecated
 * android.hardware.Camera API.
 */
@SuppressWarnings("deprecation")
public class VideoCapturerAndroid implements android.hardware.Camera.PreviewCallback {


    /**
     * Optional lifecycle listener; it may be null, and every call site checks for that before
     * calling.
     */
    public interface CameraEventsHandler {

        /**
         * Receives the raw Camera error code together with the message built in
         * cameraErrorCallback.
         */
        void onCameraError(int error, String errorDescription);

        void onCameraOpening(int cameraId);

        void onCameraOpenSuccess();

        /**
         * Called when opening or starting the preview throws, and also once for every frame while
         * onPreviewFrame considers the video blank.
         */
        void onCameraOpenFailed();

        /**
         * Fired at most once per camera open, because firstFrameReported is reset each time the
         * camera is opened.
         */
        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    /**
     * Interval at which cameraObserver reschedules itself, and also the divisor used to turn its
     * frame count into frames per second.
     */
    private static final int CAMERA_OBSERVER_PERIOD_MS = 2000;
    private static final String TAG = VideoCapturerAndroid.class.getSimpleName();

    /**
     * Guards id, which switchCameraOnCameraThread changes and getCurrentCameraId reads from any
     * thread.
     */
    private final Object cameraIdLock = new Object();
    private final CameraEventsHandler eventsHandler;
    private final CameraStatistics cameraStatistics = new CameraStatistics();

    /**
     * Non-null only between a successful Camera.open and stopCaptureOnCameraThread; most methods
     * use null here to mean "stopped".
     */
    private android.hardware.Camera camera;
    /**
     * Facing and mount orientation of the most recently opened camera; it is not cleared on stop,
     * so switchCamera reports the facing of whichever camera opened last.
     */
    private Camera.CameraInfo info;

    // Camera ID set in constructor.
    private int id;

    // Initialized on startCapture
    private Context applicationContext;

    /**
     * Format last applied to the camera; it is reset to null on stop so the next start does not
     * skip configuration as "unchanged".
     */
    private CameraEnumerationAndroid.CaptureFormat captureFormat;
    private byte[] previewBuffer;

    /**
     * The requested values are saved so that switchCameraOnCameraThread can reopen the other
     * camera with the same settings.
     */
    private int requestedWidth;
    private int requestedHeight;
    private int requestedFramerate;
    private int requestedBitrate;
    private int requestedBeautyLevel;
    /**
     * Expected to be a CameraGLSurfaceView or a CameraGLTextureView; any view that is not the
     * former is cast to the latter.
     */
    private View cameraPreview;

    // |pendingCameraSwitch| is accessed on both the camera thread
    // and UI thread.
    private volatile boolean pendingCameraSwitch;
    private final Object pendingCameraSwitchLock = new Object();

    // Variables used for temporarily dropping frames.
    private boolean dropNextFrame = false;
    /**
     * Makes sure onFirstFrameAvailable fires only once per camera open.
     */
    private boolean firstFrameReported;
    /**
     * Volatile because stopCapture sets it from the caller's thread while the camera thread polls
     * it inside the surface-texture wait loop.
     */
    private volatile boolean stopped = false;

    /**
     * Fixed rotation chosen at open time from the screen configuration and passed along with every
     * byte frame.
     */
    private int currentFrameRotation = 0;

    /**
     * Copied from LivePlayer's static flags at construction; it decides whether the preview also
     * registers this object for byte frames.
     */
    private boolean useHardwareEncoder = LivePlayer.sSupportHardwareCodec;
    private boolean useHardwareFilter = LivePlayer.sSupportHardwareFilter;
    private boolean flashLightOpen = false;

    /**
     * Turns camera errors into a log line and an onCameraError event, singling out the server-died
     * code with its own message.
     */
    private final Camera.ErrorCallback cameraErrorCallback =
            new Camera.ErrorCallback() {
                @Override
                public void onError(int error, Camera camera) {
                    String errorMessage;
                    if (error == android.hardware.Camera.CAMERA_ERROR_SERVER_DIED) {
                        errorMessage = "Camera server died!";
                    } else {
                        errorMessage = "Camera error: " + error;
                    }
                    AVLogger.e(TAG, errorMessage);
                    if (eventsHandler != null) {
                        eventsHandler.onCameraError(error, errorMessage);
                    }
                }
            };

    /**
     * Guards the *OnCameraThread methods and callbacks, so that camera state is only touched from
     * the handler thread.
     */
    private void checkIsOnCameraThread() {
        if (Thread.currentThread() != cameraThread) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    private int getCurrentCameraId() {
        synchronized (cameraIdLock) {
            return id;
        }
    }

    /**
     * Logs the frame rate since the last run, rounded to the nearest integer: 29 frames over 2000
     * ms give (29000 + 1000) / 2000 = 15 fps. It reschedules itself only while frames keep
     * arriving, so a single empty period ends the polling.
     */
    private final Runnable cameraObserver = new Runnable() {
        @Override
        public void run() {
            final int cameraFps = cameraStatistics.takeFrameCount();
            final int cameraFps1 = (cameraFps * 1000 + CAMERA_OBSERVER_PERIOD_MS / 2) / CAMERA_OBSERVER_PERIOD_MS;
            AVLogger.d(TAG, "Camera fps: " + cameraFps1 + "."
                    + " Pending buffers: " + cameraStatistics.getPendingTimestamps());
            if (cameraFps == 0) {
                AVLogger.e(TAG, "Camera freezed.");
            } else {
                cameraThreadHandler.postDelayed(this, CAMERA_OBSERVER_PERIOD_MS);
            }
        }
    };

    /**
     * Counts consecutive all-zero frames; videoBlank turns true once the count passes 50, and any
     * frame with data resets both fields.
     */
    private int blankCount = 0;
    private boolean videoBlank = false;

    /**
     * Returns true only if every byte is zero; an empty array also counts as blank.
     */
    private static boolean isBlankData(byte[] data) {
        for (byte first : data) {
            if (first != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Frame counter and set of pending frame timestamps, with every access checked against
     * threadChecker.
     */
    private static class CameraStatistics {
        private int frameCount = 0;
        private final ThreadUtils.ThreadChecker threadChecker = new ThreadUtils.ThreadChecker();
        private final Set<Long> pendingTimestamps = new HashSet<>();

        CameraStatistics() {
            threadChecker.detachThread();
        }

        /**
         * Returns the count collected since the previous call and resets it to zero, so each call
         * measures one interval.
         */
        public int takeFrameCount() {
            threadChecker.checkIsOnValidThread();
            final int count = frameCount;
            frameCount = 0;
            return count;
        }

        /**
         * Timestamps are held in a set, so two frames carrying the same timestamp are stored only
         * once.
         */
        public void addFrame(long timeStamp) {
            threadChecker.checkIsOnValidThread();
            ++frameCount;
            pendingTimestamps.add(timeStamp);
        }

        public int getPendingCount() {
            threadChecker.checkIsOnValidThread();
            return pendingTimestamps.size();
        }

        /**
         * Converts the pending nanosecond timestamps to milliseconds for the log line.
         */
        public String getPendingTimestamps() {
            threadChecker.checkIsOnValidThread();
            final List<Long> list = new ArrayList<>();
            for (long ts : pendingTimestamps) {
                list.add(TimeUnit.NANOSECONDS.toMillis(ts));
            }
            return list.toString();
        }
    }

    /**
     * Set to null by release, which is what isReleased reports.
     */
    private HandlerThread cameraThread;
    /**
     * Bound to cameraThread's looper; all *OnCameraThread work is posted through it.
     */
    private final Handler cameraThreadHandler;

    public VideoCapturerAndroid() {
        this(null);
    }

    /**
     * Chooses the default camera and starts the camera thread right away; the thread runs until
     * release quits it.
     */
    public VideoCapturerAndroid(CameraEventsHandler eventsHandler) {
        AVLogger.d(TAG, "VideoCapturerAndroid");
        this.id = getDefaultCameraId();
        this.eventsHandler = eventsHandler;
        cameraThread = new HandlerThread(TAG);
        cameraThread.start();
        cameraThreadHandler = new Handler(cameraThread.getLooper());
    }

    /**
     * Uses the first camera index unless a front-facing camera is found, which wins immediately.
     * For example, with 0 = back and 1 = front the result is 1. It returns -1 when there are no
     * cameras, and an index whose getCameraInfo throws is logged and skipped.
     */
    private int getDefaultCameraId() {
        int defaultCameraId = -1;
        int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
        AVLogger.d(TAG, "");
        for (int i = 0; i < numberOfCameras; ++i) {
            defaultCameraId = defaultCameraId < 0 ? i : defaultCameraId;
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    defaultCameraId = i;
                    break;
                }
            } catch (Exception ex) {
                AVLogger.e(TAG, "getCameraInfo() failed on index " + i, ex);
            }
        }
        return defaultCameraId;
    }

    /**
     * Maps the display's Surface rotation constant to degrees; it needs applicationContext, which
     * is only set once capture starts.
     */
    private int getDeviceOrientation() {
        int orientation = 0;
        WindowManager wm = (WindowManager) applicationContext.getSystemService(
                Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                orientation = 90;
                break;
            case Surface.ROTATION_180:
                orientation = 180;
                break;
            case Surface.ROTATION_270:
                orientation = 270;
                break;
            case Surface.ROTATION_0:
            default:
                orientation = 0;
                break;
        }
        return orientation;
    }

    /**
     * Combines the sensor mount angle with the display rotation. Front cameras add the two values,
     * since their image is mirrored: mount 270 with device 90 gives 0. Back cameras subtract, and
     * adding 360 keeps the value non-negative: mount 90 with device 270 gives (90 - 270 + 360) %
     * 360 = 180.
     */
    private int getFrameRotation() {
        int rotation = getDeviceOrientation();
        int frameRotation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            frameRotation = (info.orientation + rotation) % 360;
        } else {
            frameRotation = (info.orientation - rotation + 360) % 360;
        }
        return frameRotation;
    }

    /**
     * Only checks that the camera is open and logs the request; it does not change the capture
     * format.
     */
    private void onOutputFormatRequestOnCameraThread(int width, int height, int framerate) {
        checkIsOnCameraThread();
        if (camera == null) {
            AVLogger.e(TAG, "Calling onOutputFormatRequest() on stopped camera.");
            return;
        }
        AVLogger.d(TAG, "onOutputFormatRequestOnCameraThread: " + width + "x" + height + "@" + framerate);
    }

    public void onOutputFormatRequest(final int width, final int height, final int framerate) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                onOutputFormatRequestOnCameraThread(width, height, framerate);
            }
        });
    }

    /**
     * Asserts on the camera thread, ahead of queued tasks, that the camera is closed and no frames
     * are pending, then quits and joins the thread. After that isReleased returns true.
     */
    private void release() {
        AVLogger.d(TAG, "release");
        if (isReleased()) {
            return;
        }
        ThreadUtils.invokeAtFrontUninterruptibly(cameraThreadHandler,
                new Runnable() {
                    @Override
                    public void run() {
                        if (camera != null) {
                            throw new IllegalStateException("Release called while camera is running");
                        }
                        if (cameraStatistics.getPendingCount() != 0) {
                            throw new IllegalStateException("Release called with pending frames left");
                        }
                    }
                }
        );
        cameraThread.quit();
        ThreadUtils.joinUninterruptibly(cameraThread);
        cameraThread = null;
    }

    public boolean isReleased() {
        return cameraThread == null;
    }

    /**
     * Reapplies the preview setup with a new size and rate on the camera thread; nothing happens
     * if these resolve to the current captureFormat.
     */
    public void changeCaptureFormat(final int width, final int height, final int framerate) {
        // web: 1，采集设置
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                startPreviewOnCameraThread(width, height, framerate);
            }
        });
    }

    /**
     * Configures and starts the preview for the open camera. The requested size is snapped to the
     * nearest supported size, so different requests can map to the same format and be skipped. The
     * method blocks the camera thread until the view's SurfaceTexture exists or capture is
     * stopped.
     */
    private void startPreviewOnCameraThread(int width, int height, int framerate) {
        checkIsOnCameraThread();
        AVLogger.d(TAG, "startPreviewOnCameraThread" + " requested: " + width + "x" + height + "@" + framerate);
        if (camera == null) {
            AVLogger.e(TAG, "Calling startPreviewOnCameraThread on stopped camera.");
            return;
        }

        android.hardware.Camera.Parameters parameters = camera.getParameters();
        // Camera fps ranges are in thousandths of a frame per second, so a request of 15 is passed
        // as 15000.
        int[] range = CameraEnumerationAndroid.getFramerateRange(parameters,
                framerate * 1000);
        android.hardware.Camera.Size previewSize = CameraEnumerationAndroid.getClosestSupportedSize(
                parameters.getSupportedPreviewSizes(), width, height);
        final CameraEnumerationAndroid.CaptureFormat captureFormat = new CameraEnumerationAndroid.CaptureFormat(
                previewSize.width, previewSize.height, range[android.hardware.Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                range[android.hardware.Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);

        // Check if we can skip this capture format change.
        if (captureFormat.equals(this.captureFormat)) {
            return;
        }

        // isVideoStabilizationSupported only exists from API level 15, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 15) {
            AVLogger.d(TAG, "isVideoStabilizationSupported: " + parameters.isVideoStabilizationSupported());
            if (parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(true);
            }
        }
        // A zero max rate leaves the camera's default fps range in place.
        if (captureFormat.maxFramerate > 0) {
            parameters.setPreviewFpsRange(captureFormat.minFramerate, captureFormat.maxFramerate);
        }

        List<android.hardware.Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        for (android.hardware.Camera.Size size : sizeList) {
            AVLogger.v(TAG, "Camera supported preview size : " + size.width + "x" + size.height);
        }
        parameters.setPreviewSize(captureFormat.width, captureFormat.height);
        // YV12 matches the ImageFormat.YV12 tag that onPreviewFrame sends with each frame.
        parameters.setPreviewFormat(ImageFormat.YV12);
        // A null flash mode means the camera has no flash, so the mode is set only when it reports
        // one; the torch state is read only here.
        if (parameters.getFlashMode() != null) {
            if (flashLightOpen) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
        }
        int frameRotation = getFrameRotation();

        AVLogger.d(TAG, "frameRotation = " + frameRotation);

        android.hardware.Camera.Size pictureSize = CameraEnumerationAndroid.getClosestSupportedSize(
                parameters.getSupportedPictureSizes(), width, height);

        sizeList = parameters.getSupportedPictureSizes();
        for (android.hardware.Camera.Size size : sizeList) {
            AVLogger.v(TAG, "Camera supported picture size : " + size.width + "x" + size.height);
        }

        // Cancel any pending dimension change.
        if (this.captureFormat != null) {
            // The preview is stopped before new parameters are applied, and dropNextFrame discards
            // the next texture frame.
            camera.stopPreview();
            dropNextFrame = true;
            camera.setPreviewCallbackWithBuffer(null);
        }

        AVLogger.d(TAG, "Start capturing: " + captureFormat);
        this.captureFormat = captureFormat;

        // Continuous video focus is used only if the camera lists it as supported.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // The parameters are applied before the preview texture is bound and the preview restarted
        // below.
        camera.setParameters(parameters);

        // For 90 or 270 degree rotation the frame dimensions are swapped before being handed to
        // the view: 640x480 becomes 480x640.
        if (cameraPreview instanceof CameraGLSurfaceView) {// Video蓝屏取消
            int frameWidth = captureFormat.width;
            int frameHeight = captureFormat.height;
            if (frameRotation == 90 || frameRotation == 270) {
                frameWidth = captureFormat.height;
                frameHeight = captureFormat.width;
            }
            ((CameraGLSurfaceView) cameraPreview).setCaptureInfo(frameWidth, frameHeight, requestedBitrate, frameRotation, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, requestedBeautyLevel);
            // web: 2，设置capture需要的cameraPreview
            while (((CameraGLSurfaceView) cameraPreview).getSurfaceTexture() == null) {
                // Polls every 200 ms on the camera thread. The stop task queued behind this one
                // cannot run yet, so only the volatile stopped flag set by stopCapture can end the
                // wait early.
                if (stopped) {
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // When stopped, the preview is left unstarted; the camera itself is closed by the stop
            // task that runs next.
            if (stopped) {
                return;
            }

            // Both paths bind the view's texture; only the software path also registers this
            // object for byte frames through onPreviewFrame.
            if (useHardwareEncoder) {
                try {
                    AVLogger.d("CameraGLSurfaceView", "cameraPreview.getSurfaceTexture()=" + ((CameraGLSurfaceView) cameraPreview).getSurfaceTexture());
                    camera.setPreviewTexture(((CameraGLSurfaceView) cameraPreview).getSurfaceTexture());
                } catch (IOException e) {
                    AVLogger.e(TAG, "camera setPreviewTexture throw " + e);
                    // Rethrown unchecked so that startCaptureOnCameraThread's catch closes the
                    // camera and reports onCameraOpenFailed.
                    throw new RuntimeException(e);
                }
            } else {
                try {
                    camera.setPreviewTexture(((CameraGLSurfaceView) cameraPreview).getSurfaceTexture());
                } catch (IOException e) {
                    AVLogger.e(TAG, "camera setPreviewTexture throw " + e);
                    throw new RuntimeException(e);
                }
                camera.setPreviewCallback(this);
            }
            // The preview starts first, then the view is told to begin recording.
            camera.startPreview();
            // web: 3，开始编码线程
            ((CameraGLSurfaceView) cameraPreview).changeRecordingState(true);
        } else {
            // Same sequence as the branch above, for a CameraGLTextureView.
            int frameWidth = captureFormat.width;
            int frameHeight = captureFormat.height;
            if (frameRotation == 90 || frameRotation == 270) {
                frameWidth = captureFormat.height;
                frameHeight = captureFormat.width;
            }
            ((CameraGLTextureView) cameraPreview).setCaptureInfo(frameWidth, frameHeight, requestedBitrate, frameRotation, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, requestedBeautyLevel);

            while (((CameraGLTextureView) cameraPreview).getSurfaceTexture() == null) {
                if (stopped) {
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (stopped) {
                return;
            }

            if (useHardwareEncoder) {
                try {
                    AVLogger.d("CameraGLSurfaceView", "cameraPreview.getSurfaceTexture()=" + ((CameraGLTextureView) cameraPreview).getSurfaceTexture());
                    camera.setPreviewTexture(((CameraGLTextureView) cameraPreview).getSurfaceTexture());
                } catch (IOException e) {
                    AVLogger.e(TAG, "camera setPreviewTexture throw " + e);
                    throw new RuntimeException(e);
                }
            } else {
                try {
                    camera.setPreviewTexture(((CameraGLTextureView) cameraPreview).getSurfaceTexture());
                } catch (IOException e) {
                    AVLogger.e(TAG, "camera setPreviewTexture throw " + e);
                    throw new RuntimeException(e);
                }
                camera.setPreviewCallback(this);
            }
            camera.startPreview();
            // web: 3，开始编码线程
            ((CameraGLTextureView) cameraPreview).changeRecordingState(true);
        }
    }

    /**
     * Does nothing if a camera is already open. It resets the blank and stop state, opens the
     * camera, picks the frame rotation and configures the preview. Any RuntimeException closes the
     * camera again and reports onCameraOpenFailed.
     */
    private void startCaptureOnCameraThread(
            int width, int height, int framerate, int bitrate, Context applicationContext) {
        checkIsOnCameraThread();
        if (camera != null) {
            AVLogger.w(TAG, "Camera has already been started.");
            return;
        }
        blankCount = 0;
        videoBlank = false;
        stopped = false;
        this.applicationContext = applicationContext;

        try {
            // Opened under cameraIdLock so that the open call and getCameraInfo use the same id.
            synchronized (cameraIdLock) {
                AVLogger.d(TAG, "Opening camera " + id);
                firstFrameReported = false;
                if (eventsHandler != null) {
                    eventsHandler.onCameraOpening(id);
                }
                camera = android.hardware.Camera.open(id);
                info = new android.hardware.Camera.CameraInfo();
                android.hardware.Camera.getCameraInfo(id, info);
            }

            AVLogger.d(TAG, "Camera orientation: " + info.orientation + " .Device orientation: " + getDeviceOrientation());

            camera.setErrorCallback(cameraErrorCallback);
            // Portrait mode uses 270 for front and 90 for back cameras, and landscape uses 0;
            // unlike getFrameRotation, the display's actual rotation is ignored here.
            if (this.applicationContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (info != null) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        currentFrameRotation = 270;
                    } else {
                        currentFrameRotation = 90;
                    }
                }
            } else {
                currentFrameRotation = 0;
            }

            startPreviewOnCameraThread(width, height, framerate);
            if (eventsHandler != null) {
                eventsHandler.onCameraOpenSuccess();
            }
        } catch (RuntimeException e) {
            AVLogger.e(TAG, e);
            AVLogger.e(TAG, "startCapture failed", e);
            try {
                stopCaptureOnCameraThread();
            } catch (Exception e1) {
                AVLogger.e(TAG, e1);
            }
            // Cleared again here in case the stop attempt threw before reaching its own reset.
            camera = null;
            if (eventsHandler != null) {
                eventsHandler.onCameraOpenFailed();
            }
        }
    }

    /**
     * Throws right away when the context is null, stores the requested values on the caller's
     * thread, then posts the work. It returns before the camera opens, so success or failure is
     * reported only through eventsHandler.
     */
    public void startCapture(
            final int width, final int height, final int framerate, final int bitrate, final int requestedBeautyLevel, final Context applicationContext) {
        AVLogger.d(TAG, "startCapture requested: " + width + "x" + height + "@" + framerate);
        if (applicationContext == null) {
            throw new RuntimeException("applicationContext not set.");
        }
        this.requestedWidth = width;
        this.requestedHeight = height;
        this.requestedFramerate = framerate;
        this.requestedBitrate = bitrate;
        this.requestedBeautyLevel = requestedBeautyLevel;
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                startCaptureOnCameraThread(width, height, framerate, bitrate, applicationContext);
            }
        });
    }

    /**
     * Sets stopped before the null check, so a repeated stop still marks the capturer stopped.
     * Otherwise it stops the preview, clears captureFormat so the next start reconfigures,
     * releases the camera and notifies the view and the handler.
     */
    private void stopCaptureOnCameraThread() {
        checkIsOnCameraThread();
        stopped = true;
        AVLogger.d(TAG, "stopCaptureOnCameraThread");
        if (camera == null) {
            AVLogger.e(TAG, "Calling stopCapture() for already stopped camera.");
            return;
        }

        // Removes any scheduled cameraObserver run and resets the frame count, so no statistics
        // outlive the camera.
        cameraThreadHandler.removeCallbacks(cameraObserver);
        cameraStatistics.takeFrameCount();
        AVLogger.d(TAG, "Stop preview.");
        camera.stopPreview();
        camera.setPreviewCallback(null);

        captureFormat = null;
        AVLogger.d(TAG, "Release camera.");
        camera.release();
        camera = null;
        if (cameraPreview instanceof CameraGLSurfaceView) {
            ((CameraGLSurfaceView) cameraPreview).changeRecordingState(false);
        } else {
            ((CameraGLTextureView) cameraPreview).changeRecordingState(false);
        }
        if (eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    /**
     * Sets stopped before posting, so a preview setup stuck waiting for a surface texture exits
     * first. The caller then blocks until the stop task has run; counting down in finally keeps it
     * from hanging if the stop throws.
     */
    public void stopCapture() throws InterruptedException {
        AVLogger.d(TAG, "stopCapture");
        stopped = true;
        final CountDownLatch barrier = new CountDownLatch(1);
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    stopCaptureOnCameraThread();
                } catch (Exception e) {
                    AVLogger.e(TAG, e);
                } finally {
                    barrier.countDown();
                }
            }
        });
        barrier.await();
        AVLogger.d(TAG, "stopCapture done");
    }

    /**
     * Closes the current camera and moves id to the next index cyclically: with two cameras, id 1
     * becomes (1 + 1) % 2 = 0. The new camera is then opened with the saved requested settings.
     */
    private void switchCameraOnCameraThread() {
        checkIsOnCameraThread();
        AVLogger.d(TAG, "switchCameraOnCameraThread");
        try {
            stopCaptureOnCameraThread();
        } catch (Exception e) {
            AVLogger.e(TAG, e);
        }
        synchronized (cameraIdLock) {
            id = (id + 1) % android.hardware.Camera.getNumberOfCameras();
        }
        // Set after the stop, and only consumed by onTextureFrameAvailable.
        dropNextFrame = true;
        startCaptureOnCameraThread(requestedWidth, requestedHeight, requestedFramerate, requestedBitrate, applicationContext);
        AVLogger.d(TAG, "switchCameraOnCameraThread done");
    }

    /**
     * Rejects the call on devices with fewer than two cameras, and rejects it while another switch
     * is pending. These errors are reported on the caller's thread, while later results come from
     * the camera thread, where the pending flag is also cleared.
     */
    public void switchCamera(final CameraSwitchHandler handler) {
        if (android.hardware.Camera.getNumberOfCameras() < 2) {
            if (handler != null) {
                handler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        synchronized (pendingCameraSwitchLock) {
            if (pendingCameraSwitch) {
                // Do not handle multiple camera switch request to avoid blocking
                // camera thread by handling too many switch request from a queue.
                AVLogger.w(TAG, "Ignoring camera switch request.");
                if (handler != null) {
                    handler.onCameraSwitchError("Pending camera switch already in progress.");
                }
                return;
            }
            pendingCameraSwitch = true;
        }

        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (camera == null) {
                    synchronized (pendingCameraSwitchLock) {
                        pendingCameraSwitch = false;
                    }
                    if (handler != null) {
                        handler.onCameraSwitchError("Camera is stopped.");
                    }
                    return;
                }
                switchCameraOnCameraThread();
                synchronized (pendingCameraSwitchLock) {
                    pendingCameraSwitch = false;
                }
                if (handler != null) {
                    // Reports the facing of the info set by the reopen inside
                    // switchCameraOnCameraThread.
                    handler.onCameraSwitchDone(info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
                }
            }
        });
    }

    /**
     * Reads the id under its lock, so it may be called from any thread.
     */
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats() {
        return CameraEnumerationAndroid.getSupportedFormats(getCurrentCameraId());
    }

    /**
     * Runs on the camera thread. Callbacks from a camera instance other than the current one are
     * ignored.
     */
    @Override
    public void onPreviewFrame(byte[] data, android.hardware.Camera callbackCamera) {
        checkIsOnCameraThread();
        if (camera == null) {
            return;
        }
        if (camera != callbackCamera) {
            AVLogger.e(TAG, "Unexpected camera in callback!");
            return;
        }

        // 蓝屏判断
        if (isBlankData(data)) {
            // More than 50 consecutive all-zero frames (51 or more) switch to the blank state,
            // after which every blank frame triggers onCameraOpenFailed instead of being
            // forwarded.
            blankCount++;
            if (blankCount > 50) {
                videoBlank = true;
            }
        } else {
            blankCount = 0;
            videoBlank = false;
        }

        if (videoBlank) {
            AVLogger.w(TAG, "blank video detected");
            if (eventsHandler != null) {
                eventsHandler.onCameraOpenFailed();
            }
        } else {
            // Milliseconds since boot, taken from a monotonic clock that keeps counting during
            // deep sleep.
            final long captureTimeMs = SystemClock.elapsedRealtime();

            if (eventsHandler != null && !firstFrameReported) {
                eventsHandler.onFirstFrameAvailable();
                firstFrameReported = true;
            }

            // The hardware path passes the frame to the view's encoder if it has one; otherwise
            // the frame goes to onFrameCapturedCallback, if one is set.
            if (useHardwareEncoder) {
                if (cameraPreview != null) {
                    if (cameraPreview instanceof CameraGLSurfaceView) {
                        if (((CameraGLSurfaceView) cameraPreview).getVideoEncoder() != null) {
                            ((CameraGLSurfaceView) cameraPreview).getVideoEncoder().encodeFrame(data, captureTimeMs, ImageFormat.YV12, currentFrameRotation);
                        }
                    } else {
                        if (((CameraGLTextureView) cameraPreview).getVideoEncoder() != null) {
                            ((CameraGLTextureView) cameraPreview).getVideoEncoder().encodeFrame(data, captureTimeMs, ImageFormat.YV12, currentFrameRotation);
                        }
                    }
                }
            } else {
                if (onFrameCapturedCallback != null) {
                    onFrameCapturedCallback.onFrameCaptured(data, captureTimeMs, ImageFormat.YV12, currentFrameRotation);
                }
            }
            // Gives the byte array back to the camera's buffer queue after it has been forwarded.
            camera.addCallbackBuffer(data);
        }
    }


    // 硬件编码回调
    public void onTextureFrameAvailable(
            int oesTextureId, float[] transformMatrix, long timestampNs) {
        // Skips one frame after a format change or camera switch, mirrors front-camera frames,
        // then rotates the texture matrix by the current frame rotation before counting the
        // frame's timestamp.
        checkIsOnCameraThread();
        if (camera == null) {
            return;
        }
        if (dropNextFrame) {
            dropNextFrame = false;
            return;
        }

        // Flipping before rotating means mirrored front-camera frames are turned by the same
        // rotation as back-camera frames.
        int rotation = getFrameRotation();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            transformMatrix =
                    RendererCommon.multiplyMatrices(transformMatrix, RendererCommon.horizontalFlipMatrix());
        }
        transformMatrix = RendererCommon.rotateTextureMatrix(transformMatrix, rotation);

        final int rotatedWidth = rotation % 180 == 0 ? captureFormat.width : captureFormat.height;
        final int rotatedHeight = rotation % 180 == 0 ? captureFormat.height : captureFormat.width;

        cameraStatistics.addFrame(timestampNs);
    }

    /**
     * Only stores the wish; it takes effect the next time startPreviewOnCameraThread reaches its
     * flash setup.
     */
    public void setFlashLight(boolean open) {
        flashLightOpen = open;
    }

    /**
     * Reads from the open camera if there is one; otherwise it briefly opens and releases camera
     * id, which can throw if that camera cannot be opened.
     */
    public String getFlashMode() {
        String flashMode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            flashMode = parameters.getFlashMode();
        } else {
            Camera flashCamera = android.hardware.Camera.open(id);
            Camera.Parameters parameters = flashCamera.getParameters();
            flashMode = parameters.getFlashMode();
            flashCamera.release();
        }
        return flashMode;
    }

    /**
     * Must be called before capture starts; the preview step and the stop step both cast this
     * view.
     */
    public void setLocalPreview(View view) {
        cameraPreview = view;
    }

    /**
     * onCameraSwitchDone reports whether the newly opened camera faces front.
     */
    public interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    /**
     * Receives YV12 bytes, an elapsedRealtime timestamp in milliseconds, the ImageFormat.YV12 tag
     * and currentFrameRotation, on the camera thread, and only when the hardware encoder is off.
     */
    public interface OnFrameCapturedCallback {
        void onFrameCaptured(byte[] data, long timestamp, int imageFormat, int rotation);
    }

    public interface OnFrameEncodeCompleteCallback {
        void onFrameEncodeComplete(ByteBuffer data, long presentationTimeUs, int flags, int position);
    }

    private OnFrameCapturedCallback onFrameCapturedCallback;

    public void setOnFrameCapturedCallback(OnFrameCapturedCallback onFrameCapturedCallback) {
        this.onFrameCapturedCallback = onFrameCapturedCallback;
    }

    private OnFrameEncodeCompleteCallback onFrameEncodeCompleteCallback;

    /**
     * The callback is also passed to VideoEncoderCore's static setter.
     */
    public void setOnFrameEncodeCompleteCallback(OnFrameEncodeCompleteCallback onFrameEncodeCompleteCallback) {
        this.onFrameEncodeCompleteCallback = onFrameEncodeCompleteCallback;
        VideoEncoderCore.setOnFrameEncodeCompleteCallback(onFrameEncodeCompleteCallback);
    }
}
