// Stand-in for purewhitelibrary's PermissonCallBack: the answer to MvpActivity.startPermisson.
package com.purewhite.ywc.purewhitelibrary.config.permisson;

public interface PermissonCallBack {
    void onPermissonSuccess(int requestCode);

    void onPermissonRepulse(int requestCode, String... permissons);
}
