/*
 * Screen that inflates the consult layout and sets its title; it has no presenter logic and loads
 * no data here.
 */
package com.example.society.ui.activity.home.consult;

import com.example.society.R;
import com.example.society.databinding.ConsultActivityBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class ConsultActivity extends MvpActivity<ConsultActivityBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.consult_activity;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("咨询");
    }
}
