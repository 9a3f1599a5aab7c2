/*
 * Sends MsgActivity's message requests using the "UserId" saved in shared preferences. The list is
 * fetched by GET and handed to the view when the code is "100". Otherwise the server message is
 * shown as a toast, and a network failure shows its own notice. Marking a message read posts its
 * id, and on "100" sets the bean's flag to "1" before telling the view which row to redraw.
 */
package com.example.society.ui.activity.msg;

import android.view.Gravity;
import android.view.ViewGroup;

import com.example.society.base.BaseBean;
import com.example.society.base.home.MessageListUpBean;
import com.example.society.network.UrlUtils;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgPresenter extends BasePresenter<MsgContract.UiView> implements MsgContract.Presenter {

    @Override
    public void postMessageList() {
        Map<String, String> params = new HashMap<>();
        // The id is read on every call, so requests always use whichever login is currently
        // stored.
        params.put("userId", SpUtils.builder(false).getString("UserId"));
        OkNetUtils.get(mView.getContext(), UrlUtils.appuser_messageList, params, new OkCallBack<BaseBean<List<MessageListUpBean.DataBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MessageListUpBean.DataBean>> bean) throws Exception {
                if ("100".equals(bean.getCode())) {
                    mView.setMessageList(bean.getT());
                } else {
                    ToastUtils.show(bean.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("网络异常", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    @Override
    public void postReadMessage(int position, MessageListUpBean.DataBean data) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SpUtils.builder(false).getString("UserId"));
        params.put("MESSAGE_ID", data.getMESSAGE_ID());
        OkNetUtils.postForm(mView.getContext(), UrlUtils.readMessage, params, new OkCallBack<BaseBean<Object>>() {
            @Override
            public void onSuccess(BaseBean<Object> bean) throws Exception {
                if ("100".equals(bean.getCode())) {
                    // Changes the same object the adapter holds, because MsgActivity passed it
                    // from msgAdapter.obtain. That is why redrawing one row is enough to show the
                    // new state.
                    data.setIS_READ("1");
                    mView.readMessage(position);
                }
            }
        });
    }
}
