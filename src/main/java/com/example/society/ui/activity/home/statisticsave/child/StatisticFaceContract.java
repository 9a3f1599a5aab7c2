package com.example.society.ui.activity.home.statisticsave.child;

import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.base.home.StatisticFaceBean;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.IBasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

import java.io.File;

/**
 * MVP contract for registering a statistician: postphoto uploads the face image and registers it
 * together with the ID data and phone, and setdata receives the server's result data.
 */
public class StatisticFaceContract {

    public interface Presenter extends IBasePresenter<UiView> {
        // 上传人脸并注册统计员
        void postphoto(UploadIdFirstBean uploadIDBean, String phone, File file);
    }

    public interface UiView extends IBaseUiView {
        void setdata(StatisticFaceBean.DataBean dataBean);
    }
}
