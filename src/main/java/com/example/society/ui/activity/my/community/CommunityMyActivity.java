/*
 * Shows the activity_community_my layout under the title "我的发布". It adds nothing beyond the
 * binding and presenter set up by MvpActivity through getLayout and initView.
 */
package com.example.society.ui.activity.my.community;

import com.example.society.R;
import com.example.society.databinding.ActivityCommunityMyBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class CommunityMyActivity extends MvpActivity<ActivityCommunityMyBinding, BasePresenter> {

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("我的发布");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_community_my;
    }
}
