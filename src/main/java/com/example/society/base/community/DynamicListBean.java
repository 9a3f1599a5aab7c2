/*
 * The outer class only scopes DataBean, one community post with its nickname and content. It is
 * Serializable and has only getters.
 */
package com.example.society.base.community;

import java.io.Serializable;

/**
 * 社区动态
 */
public class DynamicListBean {

    public static class DataBean implements Serializable {
        private String NICKNAME;
        private String CONTENT;

        public String getNICKNAME() {
            return NICKNAME;
        }

        public String getCONTENT() {
            return CONTENT;
        }
    }
}
