// Stand-in for purewhitelibrary's IBasePresenter: a presenter bound to its view.
package com.purewhite.ywc.purewhitelibrary.mvp.presenter;

public interface IBasePresenter<V> {
    void attachView(V view);

    void detachView();
}
