/*
 * Typed registration response that carries the new user's register id inside the generic BaseBean
 * wrapper.
 */
package com.example.society.base.register;

import com.example.society.base.BaseBean;

/**
 * 注册返回的新用户
 */
public class RegisterBean extends BaseBean<RegisterBean.DataBean> {

    public static class DataBean {
        private String REGISTER_ID;
    }
}
