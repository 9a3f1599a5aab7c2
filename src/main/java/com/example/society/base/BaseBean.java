/*
 * Generic response envelope. Gson fills t with type T from the JSON data key, so a subclass such
 * as LoginBean fixes T to its own payload type.
 */
package com.example.society.base;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的通用结构：code、msg、status 与 data
 */
public class BaseBean<T> {
    private String code;
    private String msg;
    private String status;
    @SerializedName("data")
    private T t;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public T getT() {
        return t;
    }
}
