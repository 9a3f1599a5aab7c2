/*
 * Loads the signed-in user's profile and replaces their avatar in two chained steps. First, the
 * picked file is uploaded to OSS storage under a date-based key. When that succeeds, saveHead
 * posts the stored address to the server. When the save succeeds, the profile is fetched again so
 * the view receives the new picture. The loading indicator shown at the start is hidden if the OSS
 * upload fails, or in the save request's onAfter.
 */
package com.example.society.ui.fragment.my;

import android.view.Gravity;
import android.view.ViewGroup;

import com.example.society.base.BaseBean;
import com.example.society.base.login.LoginBean;
import com.example.society.network.UrlUtils;
import com.example.society.oss.IOSSUploadCallback;
import com.example.society.oss.OSSManager;
import com.example.society.utils.DateUtils;
import com.example.society.utils.fileutil.FileType;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyPresenter extends BasePresenter<MyContract.UiView> implements MyContract.Presenter {

    @Override
    public void postUserBean() {
        Map<String, String> params = new HashMap<>();
        // The profile is looked up at the countStatus URL, with the stored user ID sent as
        // REGISTER_ID.
        params.put("REGISTER_ID", SpUtils.builder(false).getString("UserId"));
        OkNetUtils.postForm(mView.getContext(), UrlUtils.countStatus, params, new OkCallBack<BaseBean<LoginBean.DataBean>>() {
            @Override
            public void onSuccess(BaseBean<LoginBean.DataBean> login) throws Exception {
                if ("100".equals(login.getCode())) {
                    mView.setuserinfodata(login.getT());
                } else {
                    ToastUtils.show(login.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }

    @Override
    public void postphoto(String userId, File file) {
        showLoad("正在上传");
        String path = file.getAbsolutePath();
        //头像先上传到OSS，再保存地址
        String key = "uploadFiles/headPhoto/" + DateUtils.getCurrDate("yyyyMMdd") +
                File.separator + System.currentTimeMillis() + "." + FileType.getFileType(path);
        OSSManager.getDefault(mView.getContext()).uploadFile(key, path, new IOSSUploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                // The loading indicator stays up here; saveHead hides it when its own request
                // ends.
                saveHead(userId, fileUrl);
            }

            @Override
            public void onFailure(String errMsg) {
                hideLoad();
                ToastUtils.show("上传失败", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    private void saveHead(String userId, String fileUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("REGISTER_ID", userId);
        // The server stores the full address, which is the base OSS URL plus the path OSS
        // returned.
        params.put("HEADADDRESS", UrlUtils.base_oss_url + fileUrl);
        OkNetUtils.postForm(mView.getContext(), UrlUtils.userHeadPhoto, params, new OkCallBack<BaseBean<Object>>() {
            @Override
            public void onSuccess(BaseBean<Object> data) throws Exception {
                if ("100".equals(data.getCode())) {
                    // Fetching the profile again delivers the updated avatar address to the view
                    // through setuserinfodata.
                    postUserBean();
                } else {
                    ToastUtils.show(data.getMsg(), 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("上传失败", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onAfter() {
                // Closes the loading state that postphoto opened before the OSS upload.
                hideLoad();
            }
        });
    }
}
