/*
 * Lists the current user's injury reviews and opens CertificateActivity with home_type "4" to
 * start a new one. The presenter's postlist runs on every onResume and on each pull-to-load.
 * setlist replaces the contents of the activity-owned list and refreshes the inline adapter, which
 * reads that same list. Each row shows the name and description, the creation time, and a status
 * text derived from the status code.
 */
package com.example.society.ui.activity.home.gongshangshenhe.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.society.R;
import com.example.society.base.certification.InjuryListBean;
import com.example.society.databinding.ActivityRecBinding;
import com.example.society.databinding.AdapterInductrialAdapterBinding;
import com.example.society.ui.activity.certification.CertificateActivity;
import com.example.society.ui.mvp.MvpActivity;
import com.purewhite.ywc.purewhitelibrary.config.bundle.BundleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工伤审核记录；“工伤审核”进入新的工伤审核（CertificateActivity，home_type 4）
 */
public class InductrialInjuryAuditListActivity extends MvpActivity<ActivityRecBinding, InductrialInjuryAuditListPresenter> implements InductrialInjuryAuditListContract.UiView {
    /**
     * Shared by setlist and the adapter; it is final so the adapter's reference stays valid while
     * its contents are replaced.
     */
    private final List<InjuryListBean.DataBean> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_rec;
    }

    @Override
    protected void initView() {
        mDataBinding.titleBarLayout.centerText.setText("工伤审核");
        mDataBinding.swipeLayout.setOnLoadLinstener(() -> {
            mPresenter.postlist();
            // Marks the pull as finished right away, before the request answers; the rows update
            // later through setlist.
            mDataBinding.swipeLayout.refreshComplete(true);
        });
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDataBinding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflating through the generated binding class lets onBindViewHolder get the
                // binding back from itemView with DataBindingUtil.getBinding.
                AdapterInductrialAdapterBinding binding = AdapterInductrialAdapterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // Anonymous subclass because RecyclerView.ViewHolder is abstract; the binding, not
                // the holder, keeps the row views.
                return new RecyclerView.ViewHolder(binding.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AdapterInductrialAdapterBinding binding = DataBindingUtil.getBinding(holder.itemView);
                InjuryListBean.DataBean bean = list.get(position);
                binding.tvName.setText(bean.name + "：" + bean.description);
                binding.tvTime.setText(bean.createTime);
                // Status "1" shows passed, "2" shows not passed, and any other value, including
                // null, shows under review.
                binding.tvStatus.setText("1".equals(bean.status) ? "已通过" : "2".equals(bean.status) ? "未通过" : "审核中");
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so the list is current when the user comes back from
        // CertificateActivity.
        mPresenter.postlist();
    }

    @Override
    protected void onClickUtils(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.tv_submit:
                skipActivity(CertificateActivity.class, BundleUtils.buidler().put("home_type", "4").build());
                break;
        }
    }

    @Override
    public void setlist(List<InjuryListBean.DataBean> data) {
        // Clearing and then adding keeps the same list instance the adapter reads; data must be
        // non-null, because addAll throws on null.
        list.clear();
        list.addAll(data);
        mDataBinding.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
