/*
 * Binds each qualification record to adapter_qualification, showing its name, its ID number and an
 * approval status. An is_audit of 1 reads as approved; any other value reads as not approved. A
 * tap on the delete view goes to the same OnItemListener as a tap on the whole row.
 */
package com.example.society.ui.fragment.certification.two;

import com.example.society.R;
import com.example.society.base.qualification.RecordListBean;
import com.example.society.databinding.AdapterQualificationBinding;
import com.purewhite.ywc.purewhitelibrary.adapter.recyclerview.BindAdapter;
import com.purewhite.ywc.purewhitelibrary.adapter.viewholder.BindHolder;
import com.purewhite.ywc.purewhitelibrary.config.click.ClickUtils;

public class QualificationAdapter extends BindAdapter<RecordListBean.DataBean.ListBean> {

    public QualificationAdapter() {
        super(R.layout.adapter_qualification);
    }

    @Override
    protected void onData(BindHolder holder, int position, RecordListBean.DataBean.ListBean bean) {
        AdapterQualificationBinding binding = (AdapterQualificationBinding) holder.getBinding();
        binding.tvName.setText(bean.name);
        binding.tvIdcard.setText(bean.id_card);
        binding.tvStatus.setText(bean.is_audit == 1 ? "审核通过" : "审核未通过");
        // 删除与整行共用 OnItemListener，由 view id 区分
        binding.tvDel.setOnClickListener(v -> {
            // The tap is ignored when no listener is set or when ClickUtils.clickable rejects it.
            if (onItemListener != null && ClickUtils.clickable(v)) {
                // The position is read when the tap happens, so it stays correct after earlier
                // rows are removed. getAdapterPosition returns NO_POSITION (-1) while the row is
                // being removed from the adapter.
                onItemListener.onClick(this, v, holder.getAdapterPosition(), false);
            }
        });
    }
}
