/*
 * Chooses one camera size from a list for preview, pictures or video. All three go through the
 * same choose rule, and the class serves a single instance that is created lazily.
 */
package com.ralbevia.util;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks camera sizes: among the sizes at least `minWidth` wide (a size's width is its long side)
 * the one whose width/height is closest to the preferred ratio, the smallest such one on a tie;
 * the largest size when none is wide enough; null when the camera lists no sizes (for video,
 * one that records in its preview sizes).
 */
public class CameraSizeUtil {
    /**
     * Created on the first getInstance call without locking; the class holds no other state.
     */
    private static CameraSizeUtil instance;

    public static CameraSizeUtil getInstance() {
        if (instance == null) {
            instance = new CameraSizeUtil();
        }
        return instance;
    }

    public Camera.Size getPreviewSize(List<Camera.Size> sizes, int minWidth, float rate) {
        return choose(sizes, minWidth, rate);
    }

    public Camera.Size getPictureSize(List<Camera.Size> sizes, int minWidth, float rate) {
        return choose(sizes, minWidth, rate);
    }

    public Camera.Size getVideoSize(List<Camera.Size> sizes, int minWidth, float rate) {
        return choose(sizes, minWidth, rate);
    }

    private Camera.Size choose(List<Camera.Size> sizes, int minWidth, float rate) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            // Largest is tracked by pixel count over every size, including the ones skipped as too
            // narrow, so it can serve as the fallback.
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
            if (size.width < minWidth) {
                continue;
            }
            if (best == null) {
                best = size;
                continue;
            }
            // With rate 1.78, 1920x1080 gives 1.778 and a diff of about 0.002, while 1280x960
            // gives 1.333 and a diff of 0.447, so 1920x1080 wins.
            float diff = Math.abs(size.width / (float) size.height - rate);
            float bestDiff = Math.abs(best.width / (float) best.height - rate);
            // Only an exact float tie reaches the width test, and it keeps the narrower size.
            if (diff < bestDiff || (diff == bestDiff && size.width < best.width)) {
                best = size;
            }
        }
        // An empty list leaves both null, so it returns null just as a null list does.
        return best != null ? best : largest;
    }
}
