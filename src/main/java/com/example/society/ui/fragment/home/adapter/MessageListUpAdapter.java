/*
 * Shows consultation messages as a vertical vlayout section capped at a given count. Each row
 * shows a title and a creation time. Only the first row shows the header.
 */
package com.example.society.ui.fragment.home.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.example.society.R;
import com.example.society.base.home.MessageListUpBean;
import com.example.society.databinding.HomeFragmentFiveBinding;
import com.purewhite.ywc.purewhitelibrary.adapter.viewholder.BindHolder;
import com.purewhite.ywc.purewhitelibrary.adapter.vlayout.child.VlayoutBindAdapter;
import com.purewhite.ywc.purewhitelibrary.config.click.ClickUtils;

import java.util.List;

/**
 * 咨询信息：最多显示size条，第一条上方是标题和“更多”
 */
public class MessageListUpAdapter extends VlayoutBindAdapter<MessageListUpBean.DataBean> {
    private final int size;

    public MessageListUpAdapter(int size) {
        super(null);
        this.size = size;
        addLayout(4, R.layout.home_fragment_five);
    }

    @Override
    public void flush(List<MessageListUpBean.DataBean> data) {
        // With size 3, a five-item list keeps entries 0 to 2, while null or a list of three or
        // fewer passes through unchanged. subList is a view backed by the caller's list, not a
        // copy.
        super.flush(data == null || data.size() <= size ? data : data.subList(0, size));
    }

    @Override
    protected int obtianDataType(int layout_position) {
        return 4;
    }

    @Override
    protected void onData(BindHolder holder, int position, MessageListUpBean.DataBean bean) {
        HomeFragmentFiveBinding binding = (HomeFragmentFiveBinding) holder.getBinding();
        // Only position 0 shows the header, so it appears once, above the list.
        binding.llHead.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        binding.tvTitle.setText(bean.getTITLE());
        binding.tvTime.setText(bean.getCREATE_TIME());
        // The listener is checked at click time rather than bind time, so one set after binding
        // still receives the tap and the row position.
        binding.tvMore.setOnClickListener(v -> {
            if (onItemListener != null && ClickUtils.clickable(v)) {
                onItemListener.onClick(MessageListUpAdapter.this, v, position, true);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }
}
