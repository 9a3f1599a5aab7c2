/*
 * Screen that inflates the insured-person authentication layout and sets its title; it has no
 * presenter logic and loads no data here.
 */
package com.example.society.ui.activity.home.authentic;

import com.example.society.R;
import com.example.society.databinding.ActivityAuthenticBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class AuthenticActivity extends MvpActivity<ActivityAuthenticBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_authentic;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("参保人认证");
    }
}
