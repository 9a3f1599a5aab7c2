// Stand-in for purewhitelibrary's SwipLoadListener: a pull-down refresh of ScrollSwipeLayout.
package com.purewhite.ywc.purewhitelibrary.adapter.swipe;

public interface SwipLoadListener {
    void pullDown();
}
