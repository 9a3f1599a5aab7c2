/*
 * Screen bound to the activity_setting layout, with the title bar set to "设置". It adds no behavior
 * beyond the MvpActivity setup and that title.
 */
package com.example.society.ui.activity.my.setting;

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
}
