// Stand-in for Baidu face SDK: no face model; the first NV21 preview frame passes as the "HeadDown" shot.
package com.baidu.idl.face.platform;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Unlike the Baidu SDK, which checks faces across preview frames for the configured liveness
 * actions, this stub has no face model: each livenessStrategy call encodes its one NV21 frame as a
 * JPEG and reports it at once as a passing "HeadDown" shot, ignoring degree, sound and reset.
 */
public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private final FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, (int) value));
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
                // previewRect is the portrait rect; the NV21 frame itself is landscape
                int w = previewRect.height(), h = previewRect.width();
                int[] argb = new int[w * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int uv = w * h + (y >> 1) * w + (x & ~1);
                        int c = frame[y * w + x] & 0xff, v = (frame[uv] & 0xff) - 128, u = (frame[uv + 1] & 0xff) - 128;
                        argb[y * w + x] = 0xff000000 | clamp(c + 1.402f * v) << 16
                                | clamp(c - 0.344f * u - 0.714f * v) << 8 | clamp(c + 1.772f * u);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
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
