// Stand-in for Baidu face SDK's detection settings.
package com.baidu.idl.face.platform;

import java.util.Collections;
import java.util.List;

public class FaceConfig {
    public boolean isSound = true;

    public List<LivenessTypeEnum> getLivenessTypeList() {
        return Collections.singletonList(LivenessTypeEnum.HeadDown);
    }
}
