/*
 * Shows the ID details of a person sent to manual review and returns a result code to the caller.
 * initView fills the fields from one of two Intent extras and prefers the uploaded ID bean. The
 * submit button finishes with RESULT_OK. The title-bar back button and the hardware back key both
 * set result code 1000.
 */
package com.example.society.ui.activity.audit;

import android.view.KeyEvent;
import android.view.View;

import com.example.society.R;
import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.base.qualification.QualificationBean;
import com.example.society.databinding.ActivityAuditBinding;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;

/**
 * 人工审核：显示提交审核的证件信息；确定回 RESULT_OK，返回回 1000（FaceActivity 的请求 2）
 */
public class AuditActivity extends MvpActivity<ActivityAuditBinding, BasePresenter> {

    @Override
    protected int getLayout() {
        return R.layout.activity_audit;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("人工审核");
        // Either extra may be absent; both are read and the first one that can fill the views is
        // used.
        UploadIdFirstBean uploadIDBean = (UploadIdFirstBean) getIntent().getSerializableExtra("uploadIDBean");
        QualificationBean.DataBean.ListBean qualificationbean = (QualificationBean.DataBean.ListBean) getIntent().getSerializableExtra("qualificationbean");
        if (uploadIDBean != null && uploadIDBean.getData() != null) {
            mDataBinding.tvName.setText(uploadIDBean.getData().getNAME());
            mDataBinding.tvIdcard.setText(uploadIDBean.getData().getIDCARD());
            mDataBinding.tvAddress.setText(uploadIDBean.address);
        } else if (qualificationbean != null) {
            mDataBinding.tvIdcard.setText(qualificationbean.id_card);
        }
    }

    @Override
    protected void onClickUtils(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                setResult(1000);
                finish();
                break;
            case R.id.tv_submit:
                ToastUtils.show("已提交人工审核");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets 1000 before passing the key on to the default handling, so the caller gets the
            // same code as from the title-bar back button.
            setResult(1000);
        }
        return super.onKeyDown(keyCode, event);
    }
}
