/*
 * Connects the qualification-record presenter with its view. The presenter loads pages of records
 * and deletes one by ID card. The view supplies the list adapter and is called back when a load or
 * a delete finishes.
 */
package com.example.society.ui.fragment.certification.two;

import com.purewhite.ywc.purewhitelibrary.mvp.presenter.IBasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

public class QualificationContract {

    public interface Presenter extends IBasePresenter<UiView> {
        // 资格认定记录，refresh 从第一页开始
        void postQualification(boolean refresh);

        void postdel(String id_card);
    }

    public interface UiView extends IBaseUiView {
        QualificationAdapter getAdapter();

        void setdate();

        void respon(boolean refresh);
    }
}
