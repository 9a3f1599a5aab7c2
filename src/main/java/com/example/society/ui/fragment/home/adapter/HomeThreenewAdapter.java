/*
 * Shows at most one role-entry card, chosen once in the constructor from two flag strings. Taps on
 * any known button that the chosen layout contains are forwarded to the item listener with the row
 * position.
 */
package com.example.society.ui.fragment.home.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.example.society.R;
import com.purewhite.ywc.purewhitelibrary.adapter.viewholder.BindHolder;
import com.purewhite.ywc.purewhitelibrary.adapter.vlayout.child.VlayoutBindAdapter;
import com.purewhite.ywc.purewhitelibrary.config.click.ClickUtils;

import java.util.ArrayList;

/**
 * 角色入口：经办(DEMO)有参保人认证和统计员登记，管理员(CONTROLMANGER)有统计分析
 */
public class HomeThreenewAdapter extends VlayoutBindAdapter<Integer> {
    /**
     * These are the button ids across all three layouts. When a layout lacks one, findViewById
     * returns null and that id is skipped.
     */
    private static final int[] IDS = {R.id.ll_canbaoren, R.id.ll_guanliyuan, R.id.ll_tongjifenxi};

    public HomeThreenewAdapter(String controlManager, String demo) {
        super(new ArrayList<>());
        addLayout(21, R.layout.adapter_home_three_new_one);
        addLayout(22, R.layout.adapter_home_three_new_two);
        addLayout(23, R.layout.adapter_home_three_new_three);
        boolean manager = "1".equals(controlManager);
        // With demo "1", the card is type 22 if controlManager is also "1", and type 21 otherwise.
        // With demo not "1" but controlManager "1", it is type 23. With neither, the list stays
        // empty and the section shows no card.
        if ("1".equals(demo)) {
            list.add(manager ? 22 : 21);
        } else if (manager) {
            list.add(23);
        }
    }

    @Override
    protected int obtianDataType(int layout_position) {
        // Each stored integer is itself the view type, so it selects one of the three registered
        // layouts.
        return list.get(layout_position);
    }

    @Override
    protected void onData(BindHolder holder, int position, Integer bean) {
        for (int id : IDS) {
            View view = holder.itemView.findViewById(id);
            // Button listeners are attached only if an item listener exists at bind time. A
            // listener set later has no effect until the row is bound again.
            if (view != null && onItemListener != null) {
                view.setOnClickListener(v -> {
                    if (ClickUtils.clickable(v)) {
                        onItemListener.onClick(HomeThreenewAdapter.this, v, position, true);
                    }
                });
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }
}
