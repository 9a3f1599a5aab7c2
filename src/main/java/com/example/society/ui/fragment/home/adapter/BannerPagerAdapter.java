/*
 * Builds one banner page per list entry for a ViewPager. Each page inflates the banner layout,
 * sets the title and loads the image with Glide, showing a placeholder until the image arrives.
 * Tapping a page reports its position to the optional listener. Pages are added to and removed
 * from the container by hand, and the page's root view serves as its own key.
 */
package com.example.society.ui.fragment.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.society.R;
import com.example.society.base.my.ShowRoundBean;
import com.example.society.databinding.HomeBannerBinding;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnPagerItemListener;
import com.purewhite.ywc.purewhitelibrary.config.click.ClickUtils;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private final List<ShowRoundBean.DataBean> list;
    private final OnPagerItemListener onPagerItemListener;

    public BannerPagerAdapter(List<ShowRoundBean.DataBean> list, OnPagerItemListener onPagerItemListener) {
        this.list = list;
        this.onPagerItemListener = onPagerItemListener;
    }

    /**
     * Lets a listener turn a reported position back into its bean; a position outside the list
     * throws.
     */
    public ShowRoundBean.DataBean obtainT(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HomeBannerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                R.layout.home_banner, container, false);
        ShowRoundBean.DataBean bean = list.get(position);
        binding.tvTitle.setText(bean.getTITLE());
        Glide.with(binding.img).load(bean.getIMAGE_URL()).placeholder(R.mipmap.ic_banner).into(binding.img);
        binding.getRoot().setOnClickListener(v -> {
            // The listener may be null, in which case taps are ignored; ClickUtils.clickable must
            // also allow the click.
            if (onPagerItemListener != null && ClickUtils.clickable(v)) {
                onPagerItemListener.onClick(this, v, position, false);
            }
        });
        // PagerAdapter leaves attaching the page to instantiateItem. The returned root is the key
        // that isViewFromObject and destroyItem later receive.
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity match is enough, because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
