/*
 * Fetches the signed-in user's qualification records ten at a time and deletes a record by ID
 * card. Loading uses a page counter: a refresh resets it to 1, and each successful response
 * advances it, so repeated non-refresh calls move forward page by page. The view's adapter
 * receives each page, and respon is called with the same refresh flag when the request ends. A
 * delete asks the view to reload through setdate only when the server answers code 100.
 */
package com.example.society.ui.fragment.certification.two;

import android.view.Gravity;
import android.view.ViewGroup;

import com.example.society.base.BaseBean;
import com.example.society.base.qualification.RecordListBean;
import com.example.society.network.UrlUtils;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import java.util.HashMap;
import java.util.Map;

public class QualificationPresenter extends BasePresenter<QualificationContract.UiView> implements QualificationContract.Presenter {

    @Override
    public void postQualification(boolean refresh) {
        if (refresh) {
            // The reset makes this request ask for page 1, and the counter becomes 2 once that
            // page succeeds.
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", SpUtils.builder(false).getString("UserId"));
        // Sends the page counter as text, for example "1" on a refresh or "3" after two successful
        // pages.
        map.put("currentResult", page + "");
        map.put("showCount", "10");
        OkNetUtils.get(mView.getContext(), UrlUtils.qualification_recordList, map, new OkCallBack<BaseBean<RecordListBean.DataBean>>() {
            @Override
            public void onSuccess(BaseBean<RecordListBean.DataBean> data) throws Exception {
                if ("100".equals(data.getCode())) {
                    // The counter advances only on code 100, so a page the server rejects is
                    // requested again on the next load.
                    page++;
                    mView.getAdapter().setData(refresh, data.getT().list);
                } else {
                    ToastUtils.show(data.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure the adapter still gets a call, with a null list and the original
                // refresh flag.
                mView.getAdapter().setData(refresh, null);
            }

            @Override
            public void onAfter() {
                // Tells the view which kind of load just finished, using the flag captured when
                // the request was made.
                mView.respon(refresh);
            }
        });
    }

    @Override
    public void postdel(String id_card) {
        Map<String, String> map = new HashMap<>();
        map.put("id_card", id_card);
        map.put("userId", SpUtils.builder(false).getString("UserId"));
        OkNetUtils.postForm(mView.getContext(), UrlUtils.qualification_delete, map, new OkCallBack<BaseBean<Object>>() {
            @Override
            public void onSuccess(BaseBean<Object> data) throws Exception {
                if ("100".equals(data.getCode())) {
                    // Only code 100 triggers the view's reload; any other code shows the server
                    // message instead.
                    mView.setdate();
                } else {
                    ToastUtils.show(data.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }
}
