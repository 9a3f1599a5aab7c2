/*
 * Shows the certification success screen and collects an address and a phone number. Submit checks
 * both fields, adds the id stored under "authenticId", and hands the map to the presenter, whose
 * setdata callback closes the screen. Leaving by the title bar back image, by the back key, or
 * through a completed submit all report RESULT_OK to the caller.
 */
package com.example.society.ui.activity.certification.face.success;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.society.R;
import com.example.society.databinding.ActivityCertificateSuccessBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.example.society.utils.TextUtils;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;

import java.util.HashMap;

public class CertificateSuccessActivity extends MvpActivity<ActivityCertificateSuccessBinding, CertificateSuccessPresenter> implements CertificateSuccessContract.UiView {

    @Override
    protected int getLayout() {
        return R.layout.activity_certificate_success;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText(getResources().getText(R.string.certification_success));
    }

    @Override
    protected void onClickUtils(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.tv_submit:
                // Both inputs are trimmed, so input of only spaces counts as empty and is rejected
                // below.
                String address = mDataBinding.etAddress.getText().toString().trim();
                String phone = mDataBinding.etPhone.getText().toString().trim();
                if (TextUtils.isNullorEmpty(address) || TextUtils.isNullorEmpty(phone)) {
                    ToastUtils.show("请填写完整信息", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("address", address);
                map.put("phone", phone);
                // Reads the id that FacePresenter stored under "authenticId" after a successful
                // verification post.
                map.put("userId", SpUtils.builder(false).getString( "authenticId"));
                mPresenter.postsubmit(map);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the result code is set here; super still handles the key and closes the screen
            // as usual.
            setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setdata() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
