/*
 * The outer class only scopes DataBean, one slide with its message id, title, image address and
 * content. It is Serializable and has only getters once Gson has filled it.
 */
package com.example.society.base.my;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class ShowRoundBean {

    public static class DataBean implements Serializable {
        private String MESSAGE_ID;
        private String TITLE;
        private String IMAGE_URL;
        private String CONTENT;

        public String getMESSAGE_ID() {
            return MESSAGE_ID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public String getIMAGE_URL() {
            return IMAGE_URL;
        }

        public String getCONTENT() {
            return CONTENT;
        }
    }
}
