/*
 * Lists the user's messages in a vlayout RecyclerView through one MsgAdapter, loading them with
 * MsgPresenter.postMessageList when the screen opens. Tapping an item whose IS_READ is "0" asks
 * the presenter to mark it read. On success the presenter sets that item's flag to "1", and
 * readMessage redraws the row so it shows as read.
 */
package com.example.society.ui.activity.msg;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.example.society.R;
import com.example.society.base.home.MessageListUpBean;
import com.example.society.databinding.ActivityNewsBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.adapter.vlayout.VlayoutAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 我的信息：点开一条即标为已读
 */
public class MsgActivity extends MvpActivity<ActivityNewsBinding, MsgPresenter> implements MsgContract.UiView {
    /**
     * Created with the activity, so the click listener and both presenter callbacks share one
     * adapter and its list.
     */
    private final MsgAdapter msgAdapter = new MsgAdapter();

    @Override
    protected int getLayout() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("我的信息");
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        mDataBinding.recyclerView.setLayoutManager(layoutManager);
        VlayoutAdapter vlayoutAdapter = new VlayoutAdapter(layoutManager);
        vlayoutAdapter.setAdapters(Collections.<DelegateAdapter.Adapter>singletonList(msgAdapter));
        mDataBinding.recyclerView.setAdapter(vlayoutAdapter);
        msgAdapter.setItemClick(true);
        msgAdapter.setOnItemListener((adapter, view, position, isVirtual) -> {
            MessageListUpBean.DataBean bean = msgAdapter.obtain(position);
            // Messages that are already read send no request, so tapping them again does nothing.
            if ("0".equals(bean.getIS_READ())) {
                mPresenter.postReadMessage(position, bean);
            }
        });
        mPresenter.postMessageList();
    }

    @Override
    public void setMessageList(List<MessageListUpBean.DataBean> list) {
        msgAdapter.flush(list);
    }

    @Override
    public void readMessage(int position) {
        // Only this row is rebound. The presenter has already changed the flag on the same bean
        // object, so no reload is needed.
        msgAdapter.notifyItemChanged(position);
    }
}
