/*
 * MVP contract for the injury-review list: postlist requests the records, and the view receives
 * them through setlist, which replaces what it shows.
 */
package com.example.society.ui.activity.home.gongshangshenhe.list;

import com.example.society.base.certification.InjuryListBean;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.IBasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

import java.util.List;

public class InductrialInjuryAuditListContract {

    public interface Presenter extends IBasePresenter<UiView> {
        // 我的工伤审核记录
        void postlist();
    }

    public interface UiView extends IBaseUiView {
        void setlist(List<InjuryListBean.DataBean> list);
    }
}
