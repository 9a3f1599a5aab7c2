// Stand-in for purewhitelibrary's OnPagerItemListener: a tap on a pager page.
package com.purewhite.ywc.purewhitelibrary.adapter.callback;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

public interface OnPagerItemListener {
    void onClick(PagerAdapter adapter, View view, int position, boolean isVirtual);
}
