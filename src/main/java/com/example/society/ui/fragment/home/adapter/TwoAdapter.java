/*
 * Binds a list of label strings to a four-column grid. Each item shows its string as text and
 * takes the icon from icons at the same position. There is one view type, and a tap is passed to
 * onItemListener along with the item's position.
 */
package com.example.society.ui.fragment.home.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.example.society.R;
import com.example.society.databinding.ItemHomeTwoBinding;
import com.purewhite.ywc.purewhitelibrary.adapter.viewholder.BindHolder;
import com.purewhite.ywc.purewhitelibrary.adapter.vlayout.child.VlayoutBindAdapter;
import com.purewhite.ywc.purewhitelibrary.config.click.ClickUtils;
import com.purewhite.ywc.purewhitelibrary.network.imageload.ImageLoader;

import java.util.List;

public class TwoAdapter extends VlayoutBindAdapter<String> {
    /**
     * Icons are matched to items by position alone, so the label list must follow this same order.
     * With four entries, the first four labels each get an icon.
     */
    int[] icons = {R.mipmap.home_zixun, R.mipmap.home_yanglao, R.mipmap.home_gongshang, R.mipmap.home_gsshenhe};

    public TwoAdapter(List<String> list) {
        super(list);
        // Registers view type 1 with the item layout. obtianDataType always returns 1, so every
        // position uses this layout.
        addLayout(1, R.layout.item_home_two);
    }

    @Override
    protected int obtianDataType(int layout_position) {
        return 1;
    }

    @Override
    protected void onData(BindHolder holder, int position, String bean) {
        if (holder.getBinding() instanceof ItemHomeTwoBinding) {
            ItemHomeTwoBinding dataBinding = (ItemHomeTwoBinding) holder.getBinding();
            dataBinding.tvHomeTwo.setText(bean);
            ImageLoader.newInstance().init(dataBinding.img, icons[position]);

            // The click handler is attached only if onItemListener is already set when the item
            // binds.
            if (onItemListener != null) {
                dataBinding.llItemTwoZi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap reaches the listener only when ClickUtils.clickable(v) returns
                        // true for that view.
                        if (ClickUtils.clickable(v)) {
                            onItemListener.onClick(TwoAdapter.this, v, position, true);
                        }
                    }
                });
            }

        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);  //这个代表 一个有几个条目

        // With auto-expand off, a short last row keeps single-width cells instead of stretching
        // them to fill the empty columns.
        gridLayoutHelper.setAutoExpand(false); // 自动填充空白位置
        return gridLayoutHelper;

    }


}
