package com.example.society.ui.activity.certification.face.success;

import com.purewhite.ywc.purewhitelibrary.mvp.presenter.IBasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

import java.util.Map;

/**
 * MVP contract for submitting a contact address and phone: the presenter posts the form, and the
 * view's setdata runs once the server accepts it.
 */
public class CertificateSuccessContract {

    public interface Presenter extends IBasePresenter<UiView> {
        // 提交联系地址和电话
        void postsubmit(Map<String, String> map);
    }

    public interface UiView extends IBaseUiView {
        void setdata();
    }
}
