/*
 * Screen that inflates the feedback layout and sets its title; it has no presenter logic and loads
 * no data here.
 */
package com.example.society.ui.activity.home.feedback;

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
}
