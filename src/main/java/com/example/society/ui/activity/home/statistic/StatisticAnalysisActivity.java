/*
 * Screen that inflates the statistics-analysis layout and sets its title; it has no presenter
 * logic and loads no data here.
 */
package com.example.society.ui.activity.home.statistic;

import com.example.society.R;
import com.example.society.databinding.ActivityStatisticAnalysisBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

public class StatisticAnalysisActivity extends MvpActivity<ActivityStatisticAnalysisBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_statistic_analysis;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("统计分析");
    }
}
