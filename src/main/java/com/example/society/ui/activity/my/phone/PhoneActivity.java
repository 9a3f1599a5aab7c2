/*
 * Screen bound to the activtiy_change_phone layout, with the title bar set to "我的新闻". It adds no
 * behavior beyond setting that title.
 */
package com.example.society.ui.activity.my.phone;

import com.example.society.R;
import com.example.society.databinding.ActivtiyChangePhoneBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class PhoneActivity extends MvpActivity<ActivtiyChangePhoneBinding, BasePresenter> {

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("我的新闻");
    }

    @Override
    protected int getLayout() {
        return R.layout.activtiy_change_phone;
    }
}
