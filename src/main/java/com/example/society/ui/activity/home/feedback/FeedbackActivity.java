package com.example.society.ui.activity.home.feedback;

import android.view.View;

import com.example.society.R;
import com.example.society.databinding.ActivityFeedbackBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class FeedbackActivity extends MvpActivity<ActivityFeedbackBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("意见反馈");
    }

    @Override
    protected void onClickUtils(View v) {
        if (v.getId() == R.id.left_img) {
            backActivity();
        }
    }
}
