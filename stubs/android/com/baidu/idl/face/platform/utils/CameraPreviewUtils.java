// Stand-in for Baidu face SDK's preview size chooser.
package com.baidu.idl.face.platform.utils;

import android.graphics.Point;
import android.hardware.Camera;

public class CameraPreviewUtils {
    /** The supported (landscape) preview size nearest to the screen, turned landscape. */
    public static Point getBestPreview(Camera.Parameters parameters, Point screen) {
        int w = Math.max(screen.x, screen.y), h = Math.min(screen.x, screen.y);
        Camera.Size best = parameters.getPreviewSize();
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            long diff = Math.abs(size.width - w) + Math.abs(size.height - h);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }
}
