/*
 * Lists community posts in a vertical vlayout section, with one row per post showing the nickname
 * and the content.
 */
package com.example.society.ui.fragment.home.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.example.society.R;
import com.example.society.base.community.DynamicListBean;
import com.example.society.databinding.AdapterDynamiclistBinding;
import com.purewhite.ywc.purewhitelibrary.adapter.viewholder.BindHolder;
import com.purewhite.ywc.purewhitelibrary.adapter.vlayout.child.VlayoutBindAdapter;

/**
 * 社区动态
 */
public class HomeDynamicListAdapter extends VlayoutBindAdapter<DynamicListBean.DataBean> {

    public HomeDynamicListAdapter() {
        super(null);
        // View type 5 must match obtianDataType. It differs from the types 3, 4 and 21 to 23 used
        // by the other home adapters.
        addLayout(5, R.layout.adapter_dynamiclist);
    }

    @Override
    protected int obtianDataType(int layout_position) {
        // Every row is the same type, so each position uses the single layout registered above.
        return 5;
    }

    @Override
    protected void onData(BindHolder holder, int position, DynamicListBean.DataBean bean) {
        AdapterDynamiclistBinding binding = (AdapterDynamiclistBinding) holder.getBinding();
        binding.tvTitle.setText(bean.getNICKNAME());
        binding.tvContent.setText(bean.getCONTENT());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }
}
