/*
 * Shows one qualification record, looked up by the "id_card" extra. The "is_audit" extra sets the
 * status text straight away. A GET to the qualification details endpoint then fills in the name
 * and ID number from the first entry in the returned list. The submit button starts hidden and
 * appears only after that load succeeds for a record that is not approved. It opens
 * CertificateActivity with that entry.
 */
package com.example.society.ui.activity.recordlist;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.example.society.R;
import com.example.society.base.BaseBean;
import com.example.society.base.qualification.QualificationBean;
import com.example.society.databinding.ActivityQualificationQetailsBinding;
import com.example.society.network.UrlUtils;
import com.example.society.ui.activity.certification.CertificateActivity;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.bundle.BundleUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 资格认定记录详情；未通过审核时可进入资格认证（home_type 5）
 */
public class RecordListActivity extends MvpActivity<ActivityQualificationQetailsBinding, BasePresenter> {
    /**
     * Set from the details reply and null until the reply arrives. Submit is only visible after
     * this field has been set.
     */
    private QualificationBean.DataBean.ListBean bean;

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("认定记录");
        // is_audit 为 1 表示审核通过，其余可进入资格认证
        boolean passed = getIntent().getIntExtra("is_audit", 0) == 1;
        mDataBinding.tvStatus.setText(passed ? "审核通过" : "审核未通过");
        // Hidden from the start so submit cannot be tapped before bean exists. A failed or empty
        // load leaves it hidden.
        mDataBinding.tvSubmit.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("id_card", getIntent().getStringExtra("id_card"));
        OkNetUtils.get(getContext(), UrlUtils.qualification_details, map, new OkCallBack<BaseBean<QualificationBean.DataBean>>() {
            @Override
            public void onSuccess(BaseBean<QualificationBean.DataBean> data) throws Exception {
                // An empty list is handled like an error code: nothing is filled in and the
                // server's msg is shown as a toast.
                if ("100".equals(data.getCode()) && !data.getT().list.isEmpty()) {
                    bean = data.getT().list.get(0);
                    mDataBinding.tvName.setText(bean.name);
                    mDataBinding.tvIdcard.setText(bean.id_card);
                    // Uses the passed value captured in initView, so only records that are not
                    // approved get the button.
                    mDataBinding.tvSubmit.setVisibility(passed ? View.GONE : View.VISIBLE);
                } else {
                    ToastUtils.show(data.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("加载失败", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_qualification_qetails;
    }

    @Override
    protected void onClickUtils(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                backActivity();
                break;
            case R.id.tv_submit:
                // Sends home_type "5" together with the loaded record under "qualificationbean".
                // bean is set here because the button only becomes visible after it is assigned.
                skipActivity(CertificateActivity.class, BundleUtils.buidler()
                        .put("home_type", "5")
                        .put("qualificationbean", bean)
                        .build());
                break;
        }
    }
}
