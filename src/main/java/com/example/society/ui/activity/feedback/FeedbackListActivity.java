/*
 * Screen that inflates the complaint-list layout and sets the title-bar text; it has no presenter
 * logic and loads no data here.
 */
package com.example.society.ui.activity.feedback;

import com.example.society.R;
import com.example.society.databinding.ActivityComplainlistBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class FeedbackListActivity extends MvpActivity<ActivityComplainlistBinding, BasePresenter> {

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("客服");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_complainlist;
    }
}
