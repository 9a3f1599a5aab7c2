// Stand-in for purewhitelibrary's BaseEvent: the EventBus event that MvpActivity/MvpFragment receive.
package com.purewhite.ywc.purewhitelibrary.config.event;

public class BaseEvent {
    private final int code;

    public BaseEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
