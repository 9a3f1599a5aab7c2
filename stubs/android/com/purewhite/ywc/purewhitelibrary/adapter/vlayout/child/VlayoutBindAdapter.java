// Stand-in for purewhitelibrary's VlayoutBindAdapter: one vlayout section whose items bind their layouts.
package com.purewhite.ywc.purewhitelibrary.adapter.vlayout.child;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnItemListener;
import com.purewhite.ywc.purewhitelibrary.adapter.viewholder.BindHolder;
import com.purewhite.ywc.purewhitelibrary.config.click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class VlayoutBindAdapter<T> extends DelegateAdapter.Adapter<BindHolder> {
    private final SparseIntArray layouts = new SparseIntArray();
    protected List<T> list;
    protected OnItemListener onItemListener;
    private boolean itemClick;

    public VlayoutBindAdapter(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    protected void addLayout(int type, int layout) {
        layouts.put(type, layout);
    }

    protected abstract int obtianDataType(int layout_position);

    protected abstract void onData(BindHolder holder, int position, T bean);

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /** A tap on a whole item reaches the OnItemListener. */
    public void setItemClick(boolean itemClick) {
        this.itemClick = itemClick;
    }

    public void flush(List<T> data) {
        list = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public T obtain(int position) {
        return list.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return obtianDataType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public BindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BindHolder holder, int position) {
        if (itemClick) {
            holder.itemView.setOnClickListener(v -> {
                if (onItemListener != null && ClickUtils.clickable(v)) {
                    onItemListener.onClick(this, v, position, false);
                }
            });
        }
        onData(holder, position, list.get(position));
    }
}
