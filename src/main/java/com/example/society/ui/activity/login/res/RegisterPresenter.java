/*
 * Posts four account requests as form data (verification code, registration, password reset and
 * login) and reports each success to the attached RegisterContract.View. Every reply goes through
 * ok, which accepts code "100" and otherwise shows the server's message, so the view is only
 * called on success. Login also saves the user id and the full user record through SpUtils before
 * telling the view. Other screens later read that "UserId" for their own requests.
 */
package com.example.society.ui.activity.login.res;

import android.view.Gravity;
import android.view.ViewGroup;

import com.example.society.base.BaseBean;
import com.example.society.base.login.LoginBean;
import com.example.society.base.register.RegisterBean;
import com.example.society.network.UrlUtils;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码、注册、忘记密码与登录（LoginActivity 同样用它登录）
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.View> {

    public void postyanzhengma(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        OkNetUtils.postForm(mView.getContext(), UrlUtils.check, params, new OkCallBack<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> bean) throws Exception {
                if (ok(bean)) {
                    mView.datacode(bean);
                }
            }
        });
    }

    public void postregister(String phone, String pwd, String pwdAgain, String code) {
        // Registration and reset send the same three-field form built by form. They differ only in
        // the endpoint and in which view callback they reach.
        OkNetUtils.postForm(mView.getContext(), UrlUtils.register, form(phone, pwd, code), new OkCallBack<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean bean) throws Exception {
                if (ok(bean)) {
                    mView.registerdata(bean.getT());
                }
            }
        });
    }

    public void postResetPassword(String phone, String pwd, String pwdAgain, String code) {
        OkNetUtils.postForm(mView.getContext(), UrlUtils.ForgetPsd, form(phone, pwd, code), new OkCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) throws Exception {
                if (ok(bean)) {
                    mView.registerpassword(bean);
                }
            }
        });
    }

    public void postlogin(String phone, String pwd, String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pwd);
        // A null device id is sent as an empty value, so the "deviceId" key is always present in
        // the form.
        params.put("deviceId", deviceId == null ? "" : deviceId);
        OkNetUtils.postForm(mView.getContext(), UrlUtils.loginApp, params, new OkCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) throws Exception {
                if (ok(bean)) {
                    LoginBean.DataBean data = bean.getT();
                    // "UserId" holds the register id that MainActivity checks at startup and that
                    // the message, nickname and certification requests send. "UserDatadata" holds
                    // the whole record as Gson JSON.
                    SpUtils.builder(true).put("UserId", data.getREGISTER_ID())
                            .put("UserDatadata", SpUtils.getGson().toJson(data)).build(true);
                    // The view is called only after the id and the record have been handed to
                    // SpUtils.
                    mView.logindata(data);
                }
            }
        });
    }

    /**
     * Builds the phone, password and code form shared by postregister and postResetPassword.
     */
    private Map<String, String> form(String phone, String pwd, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pwd);
        params.put("code", code);
        return params;
    }

    /**
     * 服务器返回 "100" 为成功，否则提示其 msg
     */
    private boolean ok(BaseBean bean) {
        if ("100".equals(bean.getCode())) {
            return true;
        }
        ToastUtils.show(bean.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return false;
    }
}
