// Stand-in for Baidu face SDK's detection status.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK, Liveness_OK, Liveness_Completion, Liveness_HeadDown,
    Detect_PitchOutOfUpMaxRange, Detect_PitchOutOfDownMaxRange,
    Detect_PitchOutOfLeftMaxRange, Detect_PitchOutOfRightMaxRange,
    Error_DetectTimeout, Error_LivenessTimeout, Error_Timeout
}
