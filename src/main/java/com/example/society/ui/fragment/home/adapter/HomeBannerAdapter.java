/*
 * Places the whole banner carousel in one vlayout row. The banner list is wrapped as a single
 * item, and binding that item gives the row's ViewPager a new BannerPagerAdapter over every
 * banner.
 */
package com.example.society.ui.fragment.home.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.example.society.R;
import com.example.society.base.my.ShowRoundBean;
import com.example.society.databinding.AdapterHomeBannerBinding;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnPagerItemListener;
import com.purewhite.ywc.purewhitelibrary.adapter.viewholder.BindHolder;
import com.purewhite.ywc.purewhitelibrary.adapter.vlayout.child.VlayoutBindAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 首页轮播图：一个条目，条目里的ViewPager显示全部banner
 */
public class HomeBannerAdapter extends VlayoutBindAdapter<List<ShowRoundBean.DataBean>> {
    private final int type;
    private final OnPagerItemListener onPagerItemListener;

    public HomeBannerAdapter(int type, OnPagerItemListener onPagerItemListener) {
        super(null);
        this.type = type;
        this.onPagerItemListener = onPagerItemListener;
        addLayout(type, R.layout.adapter_home_banner);
    }

    public void flushT(List<ShowRoundBean.DataBean> banners) {
        // Three banners become a one-item list holding all three. A null or empty list is flushed
        // as null, so no row is ever built around zero banners.
        flush(banners == null || banners.isEmpty() ? null : Collections.singletonList(banners));
    }

    @Override
    protected int obtianDataType(int layout_position) {
        // Every row uses the type passed to the constructor, which is the type that addLayout
        // registered.
        return type;
    }

    @Override
    protected void onData(BindHolder holder, int position, List<ShowRoundBean.DataBean> bean) {
        AdapterHomeBannerBinding binding = (AdapterHomeBannerBinding) holder.getBinding();
        // A fresh pager adapter is created on every bind, so rebinding after flushT shows the new
        // banners.
        binding.viewPager.setAdapter(new BannerPagerAdapter(bean, onPagerItemListener));
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }
}
