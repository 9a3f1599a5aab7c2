/*
 * Gson shape of one top-level region entry with its name and code. Its sub entries carry a name,
 * BIANMA and pinyin, and the level below them is plain name strings.
 */
package com.example.society.base;

import java.util.List;

/**
 * 省市区数据（assets/area_hebei.json）
 */
public class AddressBean {
    private String name;
    private String code;
    private List<SubBean> sub;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<SubBean> getSub() {
        return sub;
    }

    public static class SubBean {
        private String name;
        private String BIANMA;
        private String pinyin;
        /**
         * The innermost level holds only names, with no code or pinyin.
         */
        private List<String> sub;

        public String getName() {
            return name;
        }

        public String getBIANMA() {
            return BIANMA;
        }

        public String getPinyin() {
            return pinyin;
        }

        public List<String> getSub() {
            return sub;
        }
    }
}
