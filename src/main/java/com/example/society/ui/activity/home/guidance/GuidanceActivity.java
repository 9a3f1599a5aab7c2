package com.example.society.ui.activity.home.guidance;

import android.view.View;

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

    @Override
    protected void onClickUtils(View v) {
        if (v.getId() == R.id.left_img) {
            backActivity();
        }
    }
}
