/*
 * Screen that inflates the message-list layout and sets its title; it has no presenter logic and
 * loads no data here.
 */
package com.example.society.ui.activity.home.MessageList;

import com.example.society.R;
import com.example.society.databinding.ActivityMessagelistBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class MessageListActivity extends MvpActivity<ActivityMessagelistBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_messagelist;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("咨询信息");
    }
}
