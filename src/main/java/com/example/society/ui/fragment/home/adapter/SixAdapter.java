/*
 * Lays out the given labels in a three-column vlayout grid, one tappable cell per string, and
 * reports the tapped position to the item listener.
 */
package com.example.society.ui.fragment.home.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.example.society.R;
import com.example.society.databinding.ItemHomeSixBinding;
import com.purewhite.ywc.purewhitelibrary.adapter.viewholder.BindHolder;
import com.purewhite.ywc.purewhitelibrary.adapter.vlayout.child.VlayoutBindAdapter;
import com.purewhite.ywc.purewhitelibrary.config.click.ClickUtils;

import java.util.List;

/**
 * 帮助入口：常见问题、办事指南、意见反馈
 */
public class SixAdapter extends VlayoutBindAdapter<String> {

    public SixAdapter(List<String> list) {
        super(list);
        addLayout(3, R.layout.item_home_six);
    }

    @Override
    protected int obtianDataType(int layout_position) {
        // There is a single fixed type, 3, which matches the layout registered in the constructor.
        return 3;
    }

    @Override
    protected void onData(BindHolder holder, int position, String bean) {
        ItemHomeSixBinding dataBinding = (ItemHomeSixBinding) holder.getBinding();
        dataBinding.tvHomeSix.setText(bean);
        dataBinding.llItemSix.setOnClickListener(v -> {
            if (onItemListener != null && ClickUtils.clickable(v)) {
                onItemListener.onClick(SixAdapter.this, v, position, true);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns: six labels fill two rows, while four labels leave one cell in the second
        // row.
        return new GridLayoutHelper(3);
    }
}
