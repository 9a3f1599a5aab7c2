// Stand-in for Baidu face SDK: no face model; the first NV21 preview frame passes as the "HeadDown" shot.
package com.baidu.idl.face.platform;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private final FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public ILivenessStrategy getLivenessStrategyModule() {
        return new ILivenessStrategy() {
            private Rect previewRect;
            private ILivenessStrategyCallback callback;

            @Override
            public void setPreviewDegree(int degree) {
            }

            @Override
            public void setLivenessStrategySoundEnable(boolean enable) {
            }

            @Override
            public void setLivenessStrategyConfig(List<LivenessTypeEnum> types, Rect previewRect, Rect detectRect, ILivenessStrategyCallback callback) {
                this.previewRect = previewRect;
                this.callback = callback;
            }

            @Override
            public void livenessStrategy(byte[] frame) {
                // previewRect is the portrait rect; the frame itself is landscape
                int w = previewRect.height(), h = previewRect.width();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (!new YuvImage(frame, ImageFormat.NV21, w, h, null).compressToJpeg(new Rect(0, 0, w, h), 90, out)) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("HeadDown", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                callback.onLivenessCompletion(FaceStatusEnum.OK, "非常好", map);
            }

            @Override
            public void reset() {
            }
        };
    }
}
