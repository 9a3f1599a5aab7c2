/*
 * Lists the calls RegisterPresenter makes back into its screen, one per request and each made only
 * after a reply coded "100": code sent, registration done, password reset, and login done with the
 * user record.
 */
package com.example.society.ui.activity.login.res;

import com.example.society.base.BaseBean;
import com.example.society.base.login.LoginBean;
import com.example.society.base.register.RegisterBean;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

public interface RegisterContract {

    interface View extends IBaseUiView {
        void datacode(BaseBean baseBean);

        void registerdata(RegisterBean.DataBean dataBean);

        void registerpassword(BaseBean registerBean);

        void logindata(LoginBean.DataBean dataBean);
    }
}
