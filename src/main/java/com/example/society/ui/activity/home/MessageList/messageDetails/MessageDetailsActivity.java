/*
 * Shows the title and content of one message taken from the Intent extra under
 * TagUtils.MESSAGEDETAILS. BannerDetailsActivity reuses this layout and binding by overriding
 * initView, so any change to the layout or its binding fields affects both screens.
 */
package com.example.society.ui.activity.home.MessageList.messageDetails;

import com.example.society.R;
import com.example.society.base.home.MessageListUpBean;
import com.example.society.config.TagUtils;
import com.example.society.databinding.ActivityMessagedetailsBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

/**
 * 咨询信息详情
 */
public class MessageDetailsActivity extends MvpActivity<ActivityMessagedetailsBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_messagedetails;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("信息详情");
        // When the extra is missing, the text views keep their defaults; an extra of another type
        // would fail this cast.
        MessageListUpBean.DataBean bean = (MessageListUpBean.DataBean) getIntent().getSerializableExtra(TagUtils.MESSAGEDETAILS);
        if (bean != null) {
            mDataBinding.tvTitle.setText(bean.getTITLE());
            mDataBinding.tvContent.setText(bean.getCONTENT());
        }
    }
}
