/*
 * Gson fills code, msg and a list of records. A record exposes public string fields that are read
 * directly, with status kept as text.
 */
package com.example.society.base.certification;

import java.util.List;

/**
 * 工伤审核记录（UrlUtils.injury_list）
 */
public class InjuryListBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String name;
        public String description;
        public String createTime;
        public String status;
    }
}
