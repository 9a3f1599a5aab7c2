// Stand-in for Baidu face SDK's liveness actions.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    HeadDown
}
