// Stand-in for Baidu face SDK's prompt resource table (the stand-in plays no prompts).
package com.baidu.idl.face.platform.ui;

public class FaceSDKResSettings {
    public static void initializeResId() {
    }
}
