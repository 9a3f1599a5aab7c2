/*
 * The public fields are read directly; a missing messageCount stays 0.
 */
package com.example.society.base.msg;

/**
 * 我的信息未读总数
 */
public class MessageCountBean {
    public DataBean data;

    public static class DataBean {
        public int messageCount;
    }
}
