// Stand-in for purewhitelibrary's BindHolder: a RecyclerView holder over an item's data binding.
package com.purewhite.ywc.purewhitelibrary.adapter.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindHolder extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    public BindHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
