package com.example.society.ui.activity.my.setting;

import android.view.View;

import com.example.society.R;
import com.example.society.databinding.ActivitySettingBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class SettingActivity extends MvpActivity<ActivitySettingBinding, BasePresenter> {

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("设置");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onClickUtils(View v) {
        if (v.getId() == R.id.left_img) {
            backActivity();
        }
    }
}
