/*
 * Screen that inflates the service-guide layout and sets its title; it has no presenter logic and
 * loads no data here.
 */
package com.example.society.ui.activity.home.guidance;

import com.example.society.R;
import com.example.society.databinding.ActivityGuidanceBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class GuidanceActivity extends MvpActivity<ActivityGuidanceBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_guidance;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("办事指南");
    }
}
