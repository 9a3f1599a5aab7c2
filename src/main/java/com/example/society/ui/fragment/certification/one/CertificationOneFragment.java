/*
 * Lists the user's authentication records page by page from the listAuthentic endpoint, all
 * through one CertificationAdapter. The first load, swipe-to-refresh and the adapter's full-state
 * listener each restart at page 1. The pull-up and load-again callbacks fetch the next page. The
 * shared page counter only moves forward on a reply coded "100", so a page that failed is
 * requested again. Tapping a record opens FaceActivity with that record, continue opens
 * CertificateActivity with home_type "3", and help shows a hint dialog that is built once.
 */
package com.example.society.ui.fragment.certification.one;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.society.R;
import com.example.society.base.BaseBean;
import com.example.society.base.certification.ListAuthenticBean;
import com.example.society.databinding.FragmentCertificationOneBinding;
import com.example.society.network.UrlUtils;
import com.example.society.ui.activity.certification.CertificateActivity;
import com.example.society.ui.activity.certification.face.FaceActivity;
import com.example.society.ui.fragment.certification.adapter.CertificationAdapter;
import com.example.society.ui.mvp.MvpFragment;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnLoadListenerImp;
import com.purewhite.ywc.purewhitelibrary.config.bundle.BundleUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;
import com.purewhite.ywc.purewhitelibrary.window.dialog.utils.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认证记录：下拉刷新、上拉分页；点击记录进入人脸认证（数据填报），继续认证进入生存认证
 */
public class CertificationOneFragment extends MvpFragment<FragmentCertificationOneBinding, BasePresenter> {
    private CertificationAdapter adapter;
    private DialogUtils dialogHelp;
    /**
     * The next page to request. It is reset to 1 on a refresh and increases by one after each
     * reply coded "100".
     */
    private int page = 1;

    @Override
    protected void initView() {
        adapter = new CertificationAdapter();
        adapter.setFullState(1);
        // Kept equal to the showCount of "10" sent with every request below.
        adapter.setPageSize(10);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBinding.recyclerView.setAdapter(adapter);
        adapter.setOnLoadListener(new OnLoadListenerImp() {
            @Override
            public void pullUp() {
                load(false);
            }

            @Override
            public void loadAgain() {
                load(false);
            }
        });
        adapter.setOnFullListener(() -> load(true));
        // Every record opens FaceActivity with the same type "1", camera "1" and authentication
        // "数据填报". Only the record passed under listauthentic_data changes.
        adapter.setOnItemListener((a, view, position, isVirtual) -> skipActivity(FaceActivity.class, BundleUtils.buidler()
                .put("type", "1")
                .put("camera", "1")
                .put("authentication", "数据填报")
                .put("listauthentic_data", adapter.obtainT(position))
                .build()));
        mDataBinding.swipeLayout.setOnLoadLinstener(() -> load(true));
        setOnClickListener(mDataBinding.continueAuthentication, mDataBinding.tvHelp);
        load(true);
    }

    private void load(boolean refresh) {
        if (refresh) {
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("REGISTER_ID", SpUtils.builder(false).getString("UserId"));
        map.put("currentResult", page + "");
        // Example: after two successful loads, page is 3, so a pull-up sends currentResult 3 with
        // showCount 10. Only a reply coded "100" then moves page to 4.
        map.put("showCount", "10");
        OkNetUtils.postForm(getContext(), UrlUtils.listAuthentic, map, new OkCallBack<BaseBean<List<ListAuthenticBean.DataBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<ListAuthenticBean.DataBean>> data) throws Exception {
                // For any other code nothing is passed to the adapter. Only a failed request
                // reports null to it, through onFail.
                if ("100".equals(data.getCode())) {
                    page++;
                    adapter.setData(refresh, data.getT());
                }
            }

            @Override
            public void onFail(Exception e) {
                adapter.setData(refresh, null);
            }

            @Override
            public void onAfter() {
                // Ends the swipe layout's refresh for this request, passing along whether it was a
                // refresh.
                mDataBinding.swipeLayout.refreshComplete(refresh);
            }
        });
    }

    @Override
    protected void onClickUtils(View v) {
        switch (v.getId()) {
            case R.id.continue_authentication:
                skipActivity(CertificateActivity.class, BundleUtils.buidler().put("home_type", "3").build());
                break;
            case R.id.tv_help:
                // Built on the first tap and reused after that. The click lambda reads dialogHelp
                // only when clicked, and by then the assignment has finished.
                if (dialogHelp == null) {
                    dialogHelp = DialogUtils.builder()
                            .setContentView(R.layout.dialog_tishi)
                            .setOnClickListener(view -> dialogHelp.dismiss())
                            .buildDialog(getContext())
                            .setTextView(R.id.dialog_content, getString(R.string.certification_help), false)
                            .setTextView(R.id.tv_submit, "我知道了", true)
                            .setSplace(0.8f, 0);
                }
                dialogHelp.show();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_certification_one;
    }
}
