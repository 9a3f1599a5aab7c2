// Stand-in for purewhitelibrary's IBaseUiView: what every MVP view gives its presenter.
package com.purewhite.ywc.purewhitelibrary.mvp.view;

import android.content.Context;

public interface IBaseUiView {
    Context getContext();
}
