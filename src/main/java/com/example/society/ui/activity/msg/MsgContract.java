/*
 * Pairs MsgPresenter's two requests (load the list, mark one message read) with the two screen
 * updates they trigger. The position passed to postReadMessage comes back in readMessage so that
 * row can be redrawn.
 */
package com.example.society.ui.activity.msg;

import com.example.society.base.home.MessageListUpBean;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.IBasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

import java.util.List;

public class MsgContract {

    public interface Presenter extends IBasePresenter<UiView> {
        void postMessageList();

        void postReadMessage(int position, MessageListUpBean.DataBean bean);
    }

    public interface UiView extends IBaseUiView {
        void setMessageList(List<MessageListUpBean.DataBean> list);

        void readMessage(int position);
    }
}
