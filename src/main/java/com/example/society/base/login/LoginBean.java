/*
 * Login response. From BaseBean it inherits code, msg, status and the data payload, with T fixed
 * to DataBean, so getT() returns the user's details. DataBean's uppercase field names must match
 * the JSON keys as spelled, and it has only getters.
 */
package com.example.society.base.login;

import com.example.society.base.BaseBean;

/**
 * 登录返回的用户信息
 */
public class LoginBean extends BaseBean<LoginBean.DataBean> {

    public static class DataBean {
        private String REGISTER_ID;
        private String PHONENUMBER;
        private String NICKNAME;
        private String HEADADDRESS;
        private String CONTROLMANGER;
        private String DEMO;

        public String getREGISTER_ID() {
            return REGISTER_ID;
        }

        public String getPHONENUMBER() {
            return PHONENUMBER;
        }

        public String getNICKNAME() {
            return NICKNAME;
        }

        public String getHEADADDRESS() {
            return HEADADDRESS;
        }

        public String getCONTROLMANGER() {
            return CONTROLMANGER;
        }

        public String getDEMO() {
            return DEMO;
        }
    }
}
