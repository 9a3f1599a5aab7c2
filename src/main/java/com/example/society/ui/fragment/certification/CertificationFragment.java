/*
 * Hosts two pages in a ViewPager whose tabs use a custom view inflated from tablayout_view, with
 * labels taken from R.array.certification. The selection listener scales a tab's custom view
 * between 1.0 and 1.1 over 200 ms and switches its label colour between submit and text_default.
 * Tab 0 is already selected before the custom views are attached, so the listener never styles it,
 * and addTabLayout gives index 0 the selected scale and colour itself. The listener is added in
 * initView and removed in onDestroy.
 */
package com.example.society.ui.fragment.certification;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.society.R;
import com.example.society.base.certification.ListAuthenticBean;
import com.example.society.databinding.FragmentCertificationBinding;
import com.example.society.ui.fragment.certification.adapter.CertificationAdapter;
import com.example.society.ui.fragment.certification.one.CertificationOneFragment;
import com.example.society.ui.fragment.certification.two.QualificationFragment;
import com.example.society.ui.fragment.community.MyPagerAdapter;
import com.example.society.ui.mvp.MvpFragment;
import com.google.android.material.tabs.TabLayout;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.window.dialog.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CertificationFragment extends MvpFragment<FragmentCertificationBinding, BasePresenter> {
    private DialogUtils dialog;
    private DialogUtils dialogExit;
    private DialogUtils dialogHelpExit;
    private ListAuthenticBean.DataBean obtain;
    private CertificationAdapter adapter;
    /**
     * Shared by the listener and addTabLayout, and overwritten on every call, so it only holds the
     * label that was touched last.
     */
    private TextView title;
    private CertificationOneFragment f1;
    private QualificationFragment f2;
    /**
     * Passed to MyPagerAdapter together with the label list, in the same order as the labels.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private String permisson;
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The scale animation starts before the colour change and works on the same custom
            // view.
            changeSelect(tab, true);
            View customView = tab.getCustomView();
            title = customView.findViewById(R.id.text_view);
            if (customView != null && title instanceof TextView) {
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.submit));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            changeSelect(tab, false);
            View customView = tab.getCustomView();

            title = customView.findViewById(R.id.text_view);
            if (customView != null && title instanceof TextView) {
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_default));
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.leftImg.setVisibility(View.GONE);
        mDataBinding.titleBarLayout.centerText.setText(getResources().getText(R.string.certification));

        f1 = new CertificationOneFragment();
        f2 = new QualificationFragment();


        mFragment.add(f1);
        mFragment.add(f2);
        String[] certification = getResources().getStringArray(R.array.certification);
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), Arrays.asList(certification), mFragment);
        mDataBinding.viewPager.setAdapter(adapter);
        // A limit equal to the page count (two here) keeps every page alive instead of destroying
        // and recreating pages as the user swipes.
        mDataBinding.viewPager.setOffscreenPageLimit(certification.length);
        mDataBinding.titleTabLayout.setupWithViewPager(mDataBinding.viewPager);

        // The listener is added before the custom views exist, so it sees later selection changes
        // but not the initial selection of tab 0.
        mDataBinding.titleTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Each label gets its own custom view at the matching tab index, and getTabAt(i) must
        // return a tab for every label.
        for (int i = 0; i < certification.length; i++) {
            mDataBinding.titleTabLayout.getTabAt(i).setCustomView(addTabLayout(i, certification[i]));
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mDataBinding.titleTabLayout.removeOnTabSelectedListener(tabSelectedListener);

    }

    private View addTabLayout(int index, String string) {
        Log.e("addTabLayout: ", string);
        // Inflating with a null parent drops the layout_* attributes of the root in
        // tablayout_view.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tablayout_view, null);
        title = v.findViewById(R.id.text_view);
        title.setText(string);
        // Index 0 gets the look that onTabSelected would give, because tab 0 is selected before
        // this custom view is attached.
        if (index == 0) {
            v.setScaleY(1.1f);
            v.setScaleX(1.1f);
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.submit));
        } else {
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
        }
        return v;

    }


    /**
     * Both branches start from a fixed value rather than the view's current scale, so a quick
     * reselect jumps to 1.0 or 1.1 before animating.
     */
    private void changeSelect(final TabLayout.Tab tab, final boolean isChecked) {
        View customView = tab.getCustomView();
        if (isChecked && customView != null) {
            // The selected tab grows from 1.0 to 1.1, which matches the scale addTabLayout gives
            // tab 0.
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    customView.setScaleX(value);
                    customView.setScaleY(value);
                }
            });
            animator.setDuration(200);
            animator.start();
        } else {
            // The deselected tab shrinks from 1.1 back to 1.0, the scale addTabLayout gives every
            // other tab.
            ValueAnimator animator = ValueAnimator.ofFloat(1.1f, 1.0f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    customView.setScaleX(value);
                    customView.setScaleY(value);
                }
            });
            animator.setDuration(200);
            animator.start();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_certification;
    }
}
