package com.belririo.meidelidongle.activity.base;

/** Message posted on EventBus: a code saying what happened and its data. */
public class BaseEvent {
    private final int code;
    private final Object data;

    public BaseEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
