/*
 * Defines the face verification contract: the presenter takes a form map and a face photo, and the
 * view receives either a result flag with the server bean or two raw scores.
 */
package com.example.society.ui.activity.certification.face;

import com.example.society.base.certification.NewUploadBean;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.IBasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

import java.io.File;
import java.util.Map;

public class FaceContract {
    public interface UiView extends IBaseUiView {
        /**
         * FacePresenter passes "1" on success and "2" on failure, and on failure the bean may be
         * null.
         */
        void setdata(String flag, NewUploadBean uploadBean);

        void setgongshang(float faceLiveNess, float score);
    }

    public interface Presenter extends IBasePresenter<UiView> {
        void sendimage(String authentication, Map<String, String> headers, File faceFile, String type, String clear);
    }
}
