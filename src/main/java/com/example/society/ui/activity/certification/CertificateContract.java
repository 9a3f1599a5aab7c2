/*
 * Defines the MVP pair for the certification screen. The presenter uploads a photo for a type and
 * user, and the view receives the resulting bean through setdata.
 */
package com.example.society.ui.activity.certification;

import com.example.society.base.certification.UploadIdFirstBean;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.IBasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

import java.io.File;

public class CertificateContract {

    public interface Presenter extends IBasePresenter<UiView> {
        // 上传照片
        void postphoto(String type,String userid,File file);
    }

    public interface UiView extends IBaseUiView {

        void setdata(UploadIdFirstBean uploadIDBean);
    }

}
