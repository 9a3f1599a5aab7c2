package com.example.society.ui.activity.home.gongshangshenhe;

import com.luck.picture.lib.entity.LocalMedia;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.IBasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

import java.util.List;
import java.util.Map;

/**
 * MVP contract for saving an injury review: the presenter uploads an optional photo and the
 * gallery pictures, then saves the form, and the view's setdatasave runs after the save succeeds.
 */
public class InductrialInjuryAuditContract {

    public interface Presenter extends IBasePresenter<UiView> {
        // 上传现场照片和图片后保存工伤审核
        void postsave(Map<String, String> map, String photoPath, List<LocalMedia> gallery);
    }

    public interface UiView extends IBaseUiView {
        void setdatasave();
    }
}
