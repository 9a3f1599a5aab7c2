/*
 * Links the profile presenter, which fetches the user's data and uploads a new avatar file, with a
 * view that receives the user data.
 */
package com.example.society.ui.fragment.my;

import com.example.society.base.login.LoginBean;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.IBasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

import java.io.File;

public class MyContract {

    public interface Presenter extends IBasePresenter<UiView> {
        // 获取用户信息
        void postUserBean();

        // 上传头像
        void postphoto(String userId, File file);
    }

    public interface UiView extends IBaseUiView {
        void setuserinfodata(LoginBean.DataBean dataBean);
    }
}
