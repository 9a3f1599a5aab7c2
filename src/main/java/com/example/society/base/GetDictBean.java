/*
 * The outer class has no fields and only scopes DataBean, whose uppercase field names must match
 * the JSON keys exactly.
 */
package com.example.society.base;

/**
 * 码表信息：社区名称与社区id
 */
public class GetDictBean {

    public static class DataBean {
        private String APP_NAME;
        private String DICTIONARIES_ID;

        public String getAPP_NAME() {
            return APP_NAME;
        }

        public String getDICTIONARIES_ID() {
            return DICTIONARIES_ID;
        }
    }
}
