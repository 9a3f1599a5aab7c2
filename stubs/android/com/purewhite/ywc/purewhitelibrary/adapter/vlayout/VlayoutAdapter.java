// Stand-in for purewhitelibrary's VlayoutAdapter: vlayout's DelegateAdapter over a VirtualLayoutManager.
package com.purewhite.ywc.purewhitelibrary.adapter.vlayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class VlayoutAdapter extends DelegateAdapter {

    public VlayoutAdapter(VirtualLayoutManager layoutManager) {
        super(layoutManager);
    }
}
