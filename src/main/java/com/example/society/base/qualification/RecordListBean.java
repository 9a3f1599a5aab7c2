/*
 * Holds the parsed list of qualification records, each with a name, ID card number and an integer
 * audit flag.
 */
package com.example.society.base.qualification;

import java.util.List;

/**
 * 资格认定记录（UrlUtils.qualification_recordList）
 */
public class RecordListBean {

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public String name;
            public String id_card;
            public int is_audit;
        }
    }
}
