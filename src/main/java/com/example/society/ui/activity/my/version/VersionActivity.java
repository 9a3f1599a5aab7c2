package com.example.society.ui.activity.my.version;

import android.view.View;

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

    @Override
    protected void onClickUtils(View v) {
        if (v.getId() == R.id.left_img) {
            backActivity();
        }
    }
}
