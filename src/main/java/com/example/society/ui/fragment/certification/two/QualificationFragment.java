/*
 * Shows a paged list of records in a RecyclerView and hands every load to
 * QualificationPresenter.postQualification. It passes true from the first load, pull-down, setdate
 * and the full-state retry, and false from pull-up and the load-more retry. The contract's
 * getAdapter exposes the list adapter, and respon ends the swipe layout's refresh. Tapping tv_del
 * asks the presenter to delete by id_card. Any other tap opens RecordListActivity with the item's
 * id_card and is_audit.
 */
package com.example.society.ui.fragment.certification.two;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.society.R;
import com.example.society.base.qualification.RecordListBean;
import com.example.society.databinding.FragmentQualificationBinding;
import com.example.society.ui.activity.recordlist.RecordListActivity;
import com.example.society.ui.mvp.MvpFragment;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnFullListener;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnItemListener;
import com.purewhite.ywc.purewhitelibrary.adapter.callback.OnLoadListenerImp;
import com.purewhite.ywc.purewhitelibrary.adapter.swipe.SwipLoadListener;

public class QualificationFragment extends MvpFragment<FragmentQualificationBinding, QualificationPresenter>
        implements QualificationContract.UiView {

    /**
     * Created in initView, so getAdapter returns null if it is called before that.
     */
    private QualificationAdapter adapter;
    /**
     * Holds the item tapped most recently and is overwritten on every click.
     */
    private RecordListBean.DataBean.ListBean dataBean;


    @Override
    protected void initView() {
        adapter = new QualificationAdapter();
        adapter.setFullState(1);
        // The page size is set before the first request in this method.
        adapter.setPageSize(10);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBinding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mDataBinding.recyclerView.setAdapter(adapter);
        // The listeners are field initialisers, so they already exist when initView wires them in.
        adapter.setOnLoadListener(onLoadListenerImp);
        adapter.setOnFullListener(onFullListener);
        adapter.setOnItemListener(onItemListener);
        mDataBinding.swipeLayout.setOnLoadLinstener(swipLoadListener);
        mDataBinding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first request is made last, after the adapter and every listener are attached.
        mPresenter.postQualification(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_qualification;
    }

    @Override
    public QualificationAdapter getAdapter() {
        return adapter;
    }


    @Override
    public void setdate() {
        // Repeats the initial load and passes true, as pull-down does.
        mPresenter.postQualification(true);
    }

    private OnLoadListenerImp onLoadListenerImp = new OnLoadListenerImp() {
        @Override
        public void pullUp() {
            mPresenter.postQualification(false);
        }

        @Override
        public void loadAgain() {
            mPresenter.postQualification(false);
        }
    };
    private SwipLoadListener swipLoadListener = new SwipLoadListener() {
        @Override
        public void pullDown() {
            mPresenter.postQualification(true);
        }
    };
    private OnFullListener onFullListener = new OnFullListener() {
        @Override
        public void loadAgain() {
            mPresenter.postQualification(true);
        }
    };
    private OnItemListener onItemListener = new OnItemListener() {
        @Override
        public void onClick(RecyclerView.Adapter adapter, View itemView, int position, boolean isLong) {
            // The callback receives a generic adapter, so the cast is guarded before obtainT is
            // called.
            if (adapter instanceof QualificationAdapter) {
                dataBean = ((QualificationAdapter) adapter).obtainT(position);
                // The clicked view's id separates the delete button from the rest of the row; any
                // other id, including the row itself, opens the detail screen.
                switch (itemView.getId()) {
                    case R.id.tv_del:
                        mPresenter.postdel(dataBean.id_card);
                        break;
                    default:
                        Bundle bundle = new Bundle();
                        bundle.putString("id_card", dataBean.id_card);
                        bundle.putInt("is_audit", dataBean.is_audit);
                        skipActivity(RecordListActivity.class, bundle);
                        break;
                }

            }
        }
    };

    @Override
    public void respon(boolean refresh) {
        // Passes the refresh flag straight on to the swipe layout so that it leaves its loading
        // state.
        mDataBinding.swipeLayout.refreshComplete(refresh);
    }


    @Override
    protected void onClickUtils(View v) {
        // The switch has no cases, so a click here gets only the base class handling.
        super.onClickUtils(v);
        switch (v.getId()) {

        }


    }
}
