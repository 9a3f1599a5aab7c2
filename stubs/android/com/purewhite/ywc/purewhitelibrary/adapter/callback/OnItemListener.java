// Stand-in for purewhitelibrary's OnItemListener: a tap on a list item or on one of its views.
package com.purewhite.ywc.purewhitelibrary.adapter.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemListener {
    void onClick(RecyclerView.Adapter adapter, View view, int position, boolean isVirtual);
}
