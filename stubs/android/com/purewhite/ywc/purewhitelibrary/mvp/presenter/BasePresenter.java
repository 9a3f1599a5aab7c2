// Stand-in for purewhitelibrary's BasePresenter: holds the view, the page number and a loading dialog.
package com.purewhite.ywc.purewhitelibrary.mvp.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.purewhite.ywc.purewhitelibrary.mvp.view.IBaseUiView;

public class BasePresenter<V extends IBaseUiView> implements IBasePresenter<V> {
    protected V mView;
    protected int page = 1;
    private ProgressDialog loadDialog;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        hideLoad();
    }

    public void showLoad(String text) {
        Context context = mView == null ? null : mView.getContext();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        hideLoad();
        loadDialog = new ProgressDialog(context);
        loadDialog.setMessage(text);
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    public void hideLoad() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        loadDialog = null;
    }
}
