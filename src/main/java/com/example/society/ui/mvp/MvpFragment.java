/*
 * Base fragment that inflates a data-binding layout, builds its presenter by reflection from the P
 * type argument and attaches it, optionally registers with EventBus, then runs initView. soleLoad
 * runs once per fragment instance, on the first onResume. Paired with a pager that resumes only
 * the current page, this can postpone loading until a page is first shown. BaseEvent posts reach
 * receiveEventBus on the main thread, and both EventBus and the presenter are released in
 * onDestroy.
 */
package com.example.society.ui.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.purewhite.ywc.purewhitelibrary.config.click.ClickUtils;
import com.purewhite.ywc.purewhitelibrary.config.event.BaseEvent;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MvpFragment<B extends ViewDataBinding, P extends BasePresenter> extends Fragment
        implements IBaseUiView, View.OnClickListener {
    protected B mDataBinding;
    protected P mPresenter;
    /**
     * Kept on the instance, so rebuilding the view does not repeat soleLoad; a new fragment
     * instance starts at false.
     */
    private boolean loaded;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false);
        // There is no creartPresenter hook here: the presenter always comes from the class's type
        // arguments.
        mPresenter = (P) MvpActivity.newPresenter(getClass());
        mPresenter.attachView(this);
        // onCreateView can run again for the same instance, and EventBus throws on a second
        // register, so the check prevents a duplicate registration.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return mDataBinding.getRoot();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected void soleLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            soleLoad();
        }
    }

    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.clickable(v)) {
            onClickUtils(v);
        }
    }

    protected void onClickUtils(View v) {
    }

    /**
     * Routes the given views' taps through onClick, and therefore through the clickable check, to
     * onClickUtils.
     */
    protected void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void skipActivity(Class<?> cls) {
        skipActivity(cls, -1, null);
    }

    public void skipActivity(Class<?> cls, Bundle bundle) {
        skipActivity(cls, -1, bundle);
    }

    public void skipActivity(Class<?> cls, int requestCode) {
        skipActivity(cls, requestCode, null);
    }

    /**
     * A negative requestCode starts the activity without expecting a result; the shorter overloads
     * pass -1.
     */
    public void skipActivity(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode < 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    protected boolean isEventBus() {
        // Subclasses return true to receive BaseEvent posts; the default leaves the fragment
        // unregistered.
        return false;
    }

    protected void receiveEventBus(BaseEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEvent event) {
        receiveEventBus(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // This covers a fragment destroyed before onCreateView ran, which never got a presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
