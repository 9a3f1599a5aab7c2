// Stand-in for purewhitelibrary's OnFullListener: a tap on an empty list's full-page view.
package com.purewhite.ywc.purewhitelibrary.adapter.callback;

public interface OnFullListener {
    void loadAgain();
}
