/*
 * Binds each message to msg_adapter using one view type in a linear vlayout section. Each row
 * shows the title, the content, and the creation time prefixed with the read state.
 */
package com.example.society.ui.activity.msg;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.example.society.R;
import com.example.society.base.home.MessageListUpBean;
import com.example.society.databinding.MsgAdapterBinding;
import com.purewhite.ywc.purewhitelibrary.adapter.viewholder.BindHolder;
import com.purewhite.ywc.purewhitelibrary.adapter.vlayout.child.VlayoutBindAdapter;

/**
 * 我的信息，未读的标“未读”
 */
public class MsgAdapter extends VlayoutBindAdapter<MessageListUpBean.DataBean> {

    public MsgAdapter() {
        super(null);
        addLayout(0, R.layout.msg_adapter);
    }

    @Override
    protected int obtianDataType(int layout_position) {
        // Only layout type 0 is registered in the constructor, so every position uses it.
        return 0;
    }

    @Override
    protected void onData(BindHolder holder, int position, MessageListUpBean.DataBean bean) {
        MsgAdapterBinding binding = (MsgAdapterBinding) holder.getBinding();
        binding.tvTitle.setText(bean.getTITLE());
        binding.tvContent.setText(bean.getCONTENT());
        // Example: IS_READ "0" with CREATE_TIME t shows "未读  t". Any other value, including null,
        // shows "已读  t".
        binding.tvTime.setText(("0".equals(bean.getIS_READ()) ? "未读  " : "已读  ") + bean.getCREATE_TIME());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }
}
