/*
 * Holds the parsed list of qualification records, each with a name, card image URL, ID card number
 * and user id.
 */
package com.example.society.base.qualification;

import java.io.Serializable;
import java.util.List;

/**
 * 资格认定详情（UrlUtils.qualification_details）
 */
public class QualificationBean {

    public static class DataBean {
        public List<ListBean> list;

        /**
         * Serializable so one record can travel as an Intent extra; AuditActivity reads it back
         * under "qualificationbean".
         */
        public static class ListBean implements Serializable {
            public String name;
            public String card_url;
            public String id_card;
            public String user_id;
        }
    }
}
