/*
 * Phone-and-password login screen that works through RegisterPresenter. Tapping login posts the
 * phone, password and device id through postlogin, and the presenter calls logindata only when the
 * reply succeeds; logindata then opens MainActivity and closes this screen. The register and
 * forgot-password links open RegisterActivity for a result, passing a mode flag. A result code of
 * 200 from it is handled the same way as a finished login. Of the shared contract's callbacks,
 * only logindata does anything here; the other three are empty.
 */
package com.example.society.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.society.R;
import com.example.society.base.BaseBean;
import com.example.society.base.login.LoginBean;
import com.example.society.base.register.RegisterBean;
import com.example.society.databinding.ActivityLoginBinding;
import com.example.society.ui.activity.login.res.RegisterActivity;
import com.example.society.ui.activity.login.res.RegisterContract;
import com.example.society.ui.activity.login.res.RegisterPresenter;
import com.example.society.ui.activity.main.MainActivity;
import com.example.society.ui.mvp.MvpActivity;

/**
 * 手机号密码登录，可去注册或找回密码
 */
public class LoginActivity extends MvpActivity<ActivityLoginBinding, RegisterPresenter> implements RegisterContract.View {

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("登录");
        // MainActivity finishes itself before sending a user who is not logged in to this screen,
        // so the title bar shows no back arrow.
        mDataBinding.titleBarLayout.leftImg.setVisibility(View.GONE);
    }

    @Override
    protected void onClickUtils(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Both fields are sent exactly as typed, with no trimming. When the server answers
                // with a code other than "100", the presenter shows that message as a toast.
                mPresenter.postlogin(mDataBinding.etPhone.getText().toString(),
                        mDataBinding.etPassword.getText().toString(), RegisterActivity.getIMEI(getContext()));
                break;
            case R.id.tv_register:
                register(2);
                break;
            case R.id.tv_forget:
                register(1);
                break;
            default:
        }
    }

    /**
     * Stores the mode under the key "login" (1 for forgot password, 2 for register, as the clicks
     * above pass it). Starts RegisterActivity with request code 1, so its result comes back to
     * onActivityResult.
     */
    private void register(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("login", type);
        skipActivity(RegisterActivity.class, 1, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册成功后 RegisterActivity 已自动登录并返回 200
        if (resultCode == 200) {
            // Passes null because logindata never reads its argument.
            logindata(null);
        }
    }

    @Override
    public void logindata(LoginBean.DataBean dataBean) {
        // finish takes the login screen off the back stack, so pressing back in MainActivity does
        // not return here.
        skipActivity(MainActivity.class);
        finish();
    }

    @Override
    public void datacode(BaseBean baseBean) {
    }

    @Override
    public void registerdata(RegisterBean.DataBean dataBean) {
    }

    @Override
    public void registerpassword(BaseBean registerBean) {
    }
}
