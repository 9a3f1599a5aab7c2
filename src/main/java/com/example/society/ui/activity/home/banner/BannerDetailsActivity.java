package com.example.society.ui.activity.home.banner;

import android.view.View;

import com.example.society.R;
import com.example.society.base.my.ShowRoundBean;
import com.example.society.config.TagUtils;
import com.example.society.databinding.ActivityMessagedetailsBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

/**
 * 轮播图详情
 */
public class BannerDetailsActivity extends MvpActivity<ActivityMessagedetailsBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_messagedetails;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("详情");
        ShowRoundBean.DataBean bean = (ShowRoundBean.DataBean) getIntent().getSerializableExtra(TagUtils.BANNERMESSAGEDETAILS);
        if (bean != null) {
            mDataBinding.tvTitle.setText(bean.getTITLE());
            mDataBinding.tvContent.setText(bean.getCONTENT());
        }
    }

    @Override
    protected void onClickUtils(View v) {
        if (v.getId() == R.id.left_img) {
            backActivity();
        }
    }
}
