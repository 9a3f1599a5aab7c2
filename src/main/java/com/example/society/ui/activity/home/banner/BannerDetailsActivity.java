/*
 * Reuses the message-details layout and binding for a banner item, reading a
 * ShowRoundBean.DataBean from the TagUtils.BANNERMESSAGEDETAILS extra.
 */
package com.example.society.ui.activity.home.banner;

import com.example.society.base.my.ShowRoundBean;
import com.example.society.config.TagUtils;
import com.example.society.ui.activity.home.MessageList.messageDetails.MessageDetailsActivity;

/**
 * 轮播图详情
 */
public class BannerDetailsActivity extends MessageDetailsActivity {

    /**
     * Replaces the parent's initView entirely, so the parent's message extra is never read on this
     * screen.
     */
    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("详情");
        ShowRoundBean.DataBean bean = (ShowRoundBean.DataBean) getIntent().getSerializableExtra(TagUtils.BANNERMESSAGEDETAILS);
        if (bean != null) {
            mDataBinding.tvTitle.setText(bean.getTITLE());
            mDataBinding.tvContent.setText(bean.getCONTENT());
        }
    }
}
