/*
 * Shows the picked media in a RecyclerView grid. While fewer than selectMax items are picked, it
 * appends one extra cell that acts as an add button. Taps on the add cell go to the listener
 * passed to the constructor. Taps on a picture go to the optional OnItemClickListener with the
 * picture's current adapter position. setList only swaps the reference and does not refresh, so
 * the caller must call the notify methods after changing the list.
 */
package com.example.society.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.society.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中图片的九宫格，未选满时最后一格是添加
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    /**
     * Starts empty so getItemCount works before setList is called; setList replaces this reference
     * rather than copying the list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on pictures; once the list reaches it, the add cell is no longer shown.
     */
    private int selectMax = 9;
    private OnItemClickListener onItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9, three picked items give four cells, the fourth being the add
        // cell; nine picked give exactly nine cells.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The add cell is at index list.size(), and getItemCount only creates that index while the
        // list is below selectMax.
        if (position == list.size()) {
            holder.image.setImageResource(R.mipmap.ic_add_image);
            holder.image.setOnClickListener(v -> addPicClickListener.onAddPicClick());
        } else {
            LocalMedia media = list.get(position);
            // Prefers the compressed file when compression produced one and falls back to the
            // original path otherwise.
            String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
            GlideEngine.createGlideEngine().loadGridImage(context, path, holder.image);
            holder.image.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Reads the position when the tap happens, so it stays correct after items
                    // move; the listener may be unset.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
        }
    }
}
