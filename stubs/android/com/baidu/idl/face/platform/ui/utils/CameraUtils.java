// Stand-in for Baidu face SDK's camera helper.
package com.baidu.idl.face.platform.ui.utils;

import android.hardware.Camera;

public class CameraUtils {
    public static void releaseCamera(Camera camera) {
        try {
            camera.release();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
