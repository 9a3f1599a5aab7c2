/*
 * Requests the injury-review records for the user id stored in SpUtils under "UserId". On code
 * "100" it hands the list to the view. Other codes show the server's message, and a network
 * failure shows a load-failure toast. No loading indicator is used for this request.
 */
package com.example.society.ui.activity.home.gongshangshenhe.list;

import android.view.Gravity;
import android.view.ViewGroup;

import com.example.society.base.certification.InjuryListBean;
import com.example.society.network.UrlUtils;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import java.util.HashMap;
import java.util.Map;

public class InductrialInjuryAuditListPresenter extends BasePresenter<InductrialInjuryAuditListContract.UiView> implements InductrialInjuryAuditListContract.Presenter {

    @Override
    public void postlist() {
        Map<String, String> params = new HashMap<>();
        // The same "UserId" preference is what StatisticFacePresenter sends as REGISTER_ID.
        params.put("userId", SpUtils.builder(false).getString("UserId"));
        OkNetUtils.postForm(mView.getContext(), UrlUtils.injury_list, params, new OkCallBack<InjuryListBean>() {
            @Override
            public void onSuccess(InjuryListBean bean) throws Exception {
                if ("100".equals(bean.getCode())) {
                    mView.setlist(bean.getData());
                } else {
                    ToastUtils.show(bean.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                ToastUtils.show("加载失败", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }
}
