/*
 * Response to uploading an ID card. IS_SHOW and REGISTER_ID sit at the top level beside a public
 * address field and a data object that describes the card holder. Unlike most beans here, DataBean
 * has setters, so the name, FACADEID and card number read from the response can be changed
 * afterwards.
 */
package com.example.society.base.certification;

import java.io.Serializable;

/**
 * 上传身份证的返回
 */
public class UploadIdFirstBean implements Serializable {
    private boolean IS_SHOW;
    private String REGISTER_ID;
    /**
     * Public and in lowercase, so Gson fills it from a lowercase address key, separately from
     * ADDRESS inside data.
     */
    public String address;
    private DataBean data;

    public boolean isIS_SHOW() {
        return IS_SHOW;
    }

    public String getREGISTER_ID() {
        return REGISTER_ID;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String NAME;
        private String FACADEID;
        private String IDCARD;
        private String ADDRESS;
        private String REGISTER_ID;
        /**
         * REGISTER_ID and AUTHENTIC_ID have no setters, so they keep the values Gson parsed.
         */
        private String AUTHENTIC_ID;

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getFACADEID() {
            return FACADEID;
        }

        public void setFACADEID(String FACADEID) {
            this.FACADEID = FACADEID;
        }

        public String getIDCARD() {
            return IDCARD;
        }

        public void setIDCARD(String IDCARD) {
            this.IDCARD = IDCARD;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getREGISTER_ID() {
            return REGISTER_ID;
        }

        public String getAUTHENTIC_ID() {
            return AUTHENTIC_ID;
        }
    }
}
