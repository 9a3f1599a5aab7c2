/*
 * Screen bound to the activity_versions layout, with the title bar set to "版本信息". It adds no
 * behavior beyond the MvpActivity setup and that title.
 */
package com.example.society.ui.activity.my.version;

import com.example.society.R;
import com.example.society.databinding.ActivityVersionsBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class VersionActivity extends MvpActivity<ActivityVersionsBinding, BasePresenter> {

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("版本信息");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_versions;
    }
}
