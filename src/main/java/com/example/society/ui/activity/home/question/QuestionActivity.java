/*
 * Screen that inflates the common-questions layout and sets its title; it has no presenter logic
 * and loads no data here.
 */
package com.example.society.ui.activity.home.question;

import com.example.society.R;
import com.example.society.databinding.ActivityQuestionBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class QuestionActivity extends MvpActivity<ActivityQuestionBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_question;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("常见问题");
    }
}
