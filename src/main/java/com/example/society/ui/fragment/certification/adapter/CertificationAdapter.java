/*
 * Binds each authentication record to adapter_certification, showing its NAME, IDCARD and
 * CREATE_TIME. Paging, load state and item clicks come from BindAdapter and are set up by
 * CertificationOneFragment.
 */
package com.example.society.ui.fragment.certification.adapter;

import com.example.society.R;
import com.example.society.base.certification.ListAuthenticBean;
import com.example.society.databinding.AdapterCertificationBinding;
import com.purewhite.ywc.purewhitelibrary.adapter.recyclerview.BindAdapter;
import com.purewhite.ywc.purewhitelibrary.adapter.viewholder.BindHolder;

public class CertificationAdapter extends BindAdapter<ListAuthenticBean.DataBean> {

    public CertificationAdapter() {
        super(R.layout.adapter_certification);
    }

    @Override
    protected void onData(BindHolder holder, int position, ListAuthenticBean.DataBean bean) {
        AdapterCertificationBinding binding = (AdapterCertificationBinding) holder.getBinding();
        binding.tvName.setText(bean.getNAME());
        // The record's IDCARD value is shown in the view named tvType.
        binding.tvType.setText(bean.getIDCARD());
        binding.tvTime.setText(bean.getCREATE_TIME());
    }
}
