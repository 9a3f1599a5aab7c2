/*
 * Shows one community post passed in by the caller under "dynamicDetails": the nickname goes in
 * the title view and the post text below it. Without that extra, the views keep their layout
 * defaults.
 */
package com.example.society.ui.activity.communityinfo;

import com.example.society.R;
import com.example.society.base.community.DynamicListBean;
import com.example.society.databinding.ActivityCommunityDynamicBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

/**
 * 动态详情
 */
public class CommunityInfoActivity extends MvpActivity<ActivityCommunityDynamicBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_community_dynamic;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("动态详情");
        DynamicListBean.DataBean bean = (DynamicListBean.DataBean) getIntent().getSerializableExtra("dynamicDetails");
        if (bean != null) {
            mDataBinding.tvTitle.setText(bean.getNICKNAME());
            mDataBinding.tvContent.setText(bean.getCONTENT());
        }
    }
}
