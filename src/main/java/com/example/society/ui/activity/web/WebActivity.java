/*
 * Shows a bundled HTML page from assets, chosen by the "web" extra. It loads web_<value>.html into
 * the WebView and sets a title to match.
 */
package com.example.society.ui.activity.web;

import com.example.society.R;
import com.example.society.databinding.ActivityWebBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

/**
 * 显示 assets 中的文档："web" 为 "1" 隐私政策，"2" 用户协议
 */
public class WebActivity extends MvpActivity<ActivityWebBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        String web = getIntent().getStringExtra("web");
        // Only "1" gets the privacy-policy title; every other value gets the user-agreement title.
        // The file name uses the raw value, so "2" loads web_2.html.
        mDataBinding.titleBarLayout.centerText.setText("1".equals(web) ? "隐私政策" : "用户协议");
        mDataBinding.webView.loadUrl("file:///android_asset/web_" + web + ".html");
    }
}
