/*
 * Response to submitting a face authentication. Besides code and msg, it carries an IS_SHOW flag,
 * which Gson reads as a JSON boolean, and a data object holding only AUTHENTIC_ID. Both classes
 * are Serializable and have only getters.
 */
package com.example.society.base.certification;

import java.io.Serializable;

/**
 * 人脸认证提交的返回
 */
public class NewUploadBean implements Serializable {
    private String code;
    private String msg;
    private boolean IS_SHOW;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isIS_SHOW() {
        return IS_SHOW;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String AUTHENTIC_ID;

        public String getAUTHENTIC_ID() {
            return AUTHENTIC_ID;
        }
    }
}
