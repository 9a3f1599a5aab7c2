/*
 * The outer class only scopes DataBean, one message with its id, title, content, creation time and
 * read state. The uppercase fields must match the JSON keys, and DataBean is Serializable.
 */
package com.example.society.base.home;

import java.io.Serializable;

/**
 * 首页通知消息；也是我的信息列表的一条
 */
public class MessageListUpBean {

    public static class DataBean implements Serializable {
        private String MESSAGE_ID;
        private String TITLE;
        private String CONTENT;
        private String CREATE_TIME;
        private String IS_READ;

        public String getMESSAGE_ID() {
            return MESSAGE_ID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public String getIS_READ() {
            return IS_READ;
        }

        /**
         * IS_READ is the only field with a setter, so a message can be marked read locally; the
         * value is held as a string.
         */
        public void setIS_READ(String IS_READ) {
            this.IS_READ = IS_READ;
        }
    }
}
