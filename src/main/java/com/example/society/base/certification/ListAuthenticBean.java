/*
 * The outer class only scopes DataBean, one authentication record whose uppercase fields must
 * match the JSON keys and have only getters. DataBean implements Serializable, so a record can be
 * written with Java serialization, for example as an Intent extra.
 */
package com.example.society.base.certification;

import java.io.Serializable;

/**
 * 认证记录（UrlUtils.listAuthentic）
 */
public class ListAuthenticBean {

    public static class DataBean implements Serializable {
        private String REGISTER_ID;
        private String FACADEID;
        private String IDCARD;
        private String AUTHENTIC_ID;
        private String NAME;
        private String CREATE_TIME;

        public String getREGISTER_ID() {
            return REGISTER_ID;
        }

        public String getFACADEID() {
            return FACADEID;
        }

        public String getIDCARD() {
            return IDCARD;
        }

        public String getAUTHENTIC_ID() {
            return AUTHENTIC_ID;
        }

        public String getNAME() {
            return NAME;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }
    }
}
