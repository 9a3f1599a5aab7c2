/*
 * Posts the contact form to UrlUtils.setInformation while a loading indicator is shown. When the
 * server answers with code "100", it calls the view's setdata. Any other code shows the server's
 * msg, or a default failure text when msg is empty. A network failure also shows the default text.
 */
package com.example.society.ui.activity.certification.face.success;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.society.network.UrlUtils;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import org.json.JSONObject;

import java.util.Map;

public class CertificateSuccessPresenter extends BasePresenter<CertificateSuccessContract.UiView> implements CertificateSuccessContract.Presenter {

    @Override
    public void postsubmit(Map<String, String> map) {
        showLoad("正在提交");
        OkNetUtils.postForm(mView.getContext(), UrlUtils.setInformation, map, new OkCallBack<String>() {
            @Override
            public void onSuccess(String data) throws Exception {
                // The loader is hidden before parsing, so a malformed body, which makes the
                // JSONObject constructor throw, cannot leave it showing.
                hideLoad();
                JSONObject object = new JSONObject(data);
                // optString yields an empty string when code is missing, so a missing code is
                // treated as a failure.
                if ("100".equals(object.optString("code"))) {
                    mView.setdata();
                } else {
                    String msg = object.optString("msg");
                    ToastUtils.show(TextUtils.isEmpty(msg) ? "提交失败" : msg, 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideLoad();
                ToastUtils.show("提交失败", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }
}
