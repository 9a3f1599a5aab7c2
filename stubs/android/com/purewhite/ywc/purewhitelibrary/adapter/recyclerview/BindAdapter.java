// Stand-in for purewhitelibrary's paged list adapter: binds one item layout, asks for the next page at the end.
package com.purewhite.ywc.purewhitelibrary.adapter.recyclerview;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnFullListener;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnItemListener;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnLoadListenerImp;
import com.purewhite.ywc.purewhitelibrary.adapter.viewholder.BindHolder;
import com.purewhite.ywc.purewhitelibrary.config.click.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BindAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FULL_TYPE = -1;
    private final int layout;
    protected List<T> list = new ArrayList<>();
    protected OnItemListener onItemListener;
    private OnLoadListenerImp onLoadListener;
    private OnFullListener onFullListener;
    private int pageSize = 10;
    private int fullState;
    private boolean more;
    private boolean loading;
    private boolean loaded;

    public BindAdapter(int layout) {
        this.layout = layout;
    }

    protected abstract void onData(BindHolder holder, int position, T bean);

    // a refresh replaces the list, else the page is appended; a short page ends the list
    public void setData(boolean refresh, List<T> data) {
        if (refresh) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        more = data != null && data.size() >= pageSize;
        loading = false;
        loaded = true;
        notifyDataSetChanged();
    }

    public T obtainT(int position) {
        return list.get(position);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    // non-zero: an empty list shows a view whose tap reaches the OnFullListener
    public void setFullState(int fullState) {
        this.fullState = fullState;
    }

    public void setOnLoadListener(OnLoadListenerImp onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setOnFullListener(OnFullListener onFullListener) {
        this.onFullListener = onFullListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public int getItemCount() {
        return list.isEmpty() && loaded && fullState != 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.isEmpty() ? FULL_TYPE : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FULL_TYPE) {
            TextView full = new TextView(parent.getContext());
            full.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
            full.setGravity(Gravity.CENTER);
            full.setText("暂无数据，点击重新加载");
            full.setOnClickListener(v -> {
                if (onFullListener != null && ClickUtils.clickable(v)) {
                    onFullListener.loadAgain();
                }
            });
            return new RecyclerView.ViewHolder(full) {
            };
        }
        return new BindHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof BindHolder)) {
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemListener != null && ClickUtils.clickable(v)) {
                onItemListener.onClick(this, v, holder.getAdapterPosition(), false);
            }
        });
        onData((BindHolder) holder, position, list.get(position));
        if (position == list.size() - 1 && more && !loading && onLoadListener != null) {
            loading = true;
            onLoadListener.pullUp();
        }
    }
}
