/*
 * Stand-in for a part of the Baijiayun live audio/video engine (com.baijiahulian.avsdk.liveplayer,
 * not served by any registry; the native engine cannot be loaded here).
 * CameraEnumerationAndroid reads camera capabilities through android.hardware.Camera.
 */
package com.baijiahulian.avsdk.liveplayer;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class CameraEnumerationAndroid {
    private static final String TAG = "CameraEnumeration";

    private CameraEnumerationAndroid() {
    }

    /** A preview size with its frame-rate range (fps times 1000). */
    public static class CaptureFormat {
        public final int width;
        public final int height;
        public final int minFramerate;
        public final int maxFramerate;

        public CaptureFormat(int width, int height, int minFramerate, int maxFramerate) {
            this.width = width;
            this.height = height;
            this.minFramerate = minFramerate;
            this.maxFramerate = maxFramerate;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof CaptureFormat)) {
                return false;
            }
            CaptureFormat other = (CaptureFormat) obj;
            return width == other.width && height == other.height
                    && minFramerate == other.minFramerate && maxFramerate == other.maxFramerate;
        }

        @Override
        public int hashCode() {
            return ((width * 31 + height) * 31 + minFramerate) * 31 + maxFramerate;
        }

        @Override
        public String toString() {
            return width + "x" + height + "@[" + minFramerate + ":" + maxFramerate + "]";
        }
    }

    /**
     * The supported range whose maximum is closest to framerate (fps times 1000); a wider range
     * wins a tie. {0, 0} when the camera lists none.
     */
    public static int[] getFramerateRange(Camera.Parameters parameters, int framerate) {
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges == null || ranges.isEmpty()) {
            return new int[]{0, 0};
        }
        int[] best = null;
        for (int[] range : ranges) {
            if (best == null) {
                best = range;
                continue;
            }
            int distance = Math.abs(range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - framerate);
            int bestDistance = Math.abs(best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - framerate);
            if (distance < bestDistance || (distance == bestDistance
                    && range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] < best[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])) {
                best = range;
            }
        }
        return best;
    }

    /** The size with the smallest summed difference in width and height. */
    public static Camera.Size getClosestSupportedSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        int bestDistance = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int distance = Math.abs(size.width - width) + Math.abs(size.height - height);
                if (distance < bestDistance) {
                    best = size;
                    bestDistance = distance;
                }
            }
        }
        return best;
    }

    /** Every preview size of the camera with its widest frame-rate range; empty if unreadable. */
    public static List<CaptureFormat> getSupportedFormats(int cameraId) {
        List<CaptureFormat> formats = new ArrayList<>();
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            int minFps = 0;
            int maxFps = 0;
            List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
            if (ranges != null) {
                for (int[] range : ranges) {
                    if (range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] >= maxFps) {
                        minFps = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
                        maxFps = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
                    }
                }
            }
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    formats.add(new CaptureFormat(size.width, size.height, minFps, maxFps));
                }
            }
        } catch (RuntimeException e) {
            AVLogger.e(TAG, "cannot read camera " + cameraId, e);
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return formats;
    }
}
