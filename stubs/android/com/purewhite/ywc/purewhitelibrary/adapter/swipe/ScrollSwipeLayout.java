// Stand-in for purewhitelibrary's ScrollSwipeLayout: a pull-to-refresh layout around the list that it holds.
package com.purewhite.ywc.purewhitelibrary.adapter.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ScrollSwipeLayout extends SwipeRefreshLayout {
    public ScrollSwipeLayout(Context context) {
        super(context);
    }

    public ScrollSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadLinstener(SwipLoadListener listener) {
        setOnRefreshListener(listener::pullDown);
    }

    /** Ends the pull-down spinner after a load. */
    public void refreshComplete(boolean refresh) {
        setRefreshing(false);
    }
}
