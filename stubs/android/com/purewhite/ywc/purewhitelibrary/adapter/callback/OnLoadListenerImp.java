// Stand-in for purewhitelibrary's OnLoadListenerImp: a paged list asks for its next page.
package com.purewhite.ywc.purewhitelibrary.adapter.callback;

public interface OnLoadListenerImp {
    void pullUp();

    void loadAgain();
}
