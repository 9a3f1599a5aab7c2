/*
 * Declares the requests the home-screen presenter makes and the view callbacks that receive their
 * results. Those results include user data, dictionary and message-list text as raw strings, and a
 * message-count bean. The view also exposes the vlayout child adapters the home list is built
 * from, and a respon callback that takes a boolean.
 */
package com.example.society.ui.fragment.home;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.example.society.base.login.LoginBean;
import com.example.society.base.msg.MessageCountBean;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.IBasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

import java.util.List;

public class HomeContract {

    public interface Presenter extends IBasePresenter<UiView> {
        void postCountStatus();

        void postshowRound(String TOWN_ID);

        void postDict(String province, String city, String district);

        void postmessageListUp(String TOWNID, String pageNum);

        void postdata();

        void getmessageCount();
    }

    public interface UiView extends IBaseUiView {
        void userdata(LoginBean.DataBean bean);

        void setdictdata(String dictData);

        void setMessageList(String messageList);

        void setdataMessageCountBean(MessageCountBean countBean);

        List<DelegateAdapter.Adapter> getListAdapter();

        void respon(boolean Allpagesize);
    }
}
