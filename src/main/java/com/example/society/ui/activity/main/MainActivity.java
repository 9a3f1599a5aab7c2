/*
 * Hosts the home, certification and my tabs in one container. If no "UserId" is stored, it first
 * sends the user to LoginActivity and closes itself. Every tab click goes through relaceFragment,
 * which keeps each created fragment in the FragmentManager under the tags "tab0" to "tab2" and
 * only shows or hides them. So a tab's fragment is built the first time that tab is selected and
 * keeps its state after that.
 */
package com.example.society.ui.activity.main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.society.R;
import com.example.society.databinding.ActivityMainBinding;
import com.example.society.ui.activity.login.LoginActivity;
import com.example.society.ui.fragment.certification.CertificationFragment;
import com.example.society.ui.fragment.home.HomeFragment;
import com.example.society.ui.fragment.my.MyFragment;
import com.example.society.ui.mvp.MvpActivity;
import com.example.society.utils.TextUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

/**
 * 首页、认证、我的三个标签；未登录时先去登录
 */
public class MainActivity extends MvpActivity<ActivityMainBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // 各标签的请求都带着存下的 UserId
        if (TextUtils.isNullorEmpty(SpUtils.builder(false).getString("UserId"))) {
            skipActivity(LoginActivity.class);
            finish();
            return;
        }
        relaceFragment(0);
    }

    @Override
    protected void onClickUtils(View v) {
        switch (v.getId()) {
            case R.id.tv_home:
                relaceFragment(0);
                break;
            case R.id.tv_certification:
                relaceFragment(1);
                break;
            case R.id.tv_my:
                relaceFragment(2);
                break;
            default:
        }
    }

    /**
     * 显示第 index 个标签，首次显示时才创建其 Fragment
     */
    public void relaceFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Array positions line up with the fragment tags: 0 is home, 1 is certification, 2 is my.
        View[] tabs = {mDataBinding.tvHome, mDataBinding.tvCertification, mDataBinding.tvMy};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            // Example: selecting index 1 while only tab0 exists. For i=0 the fragment is found and
            // hidden. For i=1 none exists, so a CertificationFragment is added with tag "tab1".
            // For i=2 there is nothing to hide.
            if (i == index && fragment == null) {
                fragment = i == 0 ? new HomeFragment() : i == 1 ? new CertificationFragment() : new MyFragment();
                transaction.add(R.id.fl_container, fragment, "tab" + i);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the transaction at once, so the next call's findFragmentByTag already
        // sees fragments added here. With a deferred commit, a quick second tap could add the same
        // tab twice.
        transaction.commitNow();
    }
}
