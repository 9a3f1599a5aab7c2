/*
 * Registers a statistician in two steps. First, the face image file is uploaded to OSS under a
 * dated key. Then the returned URL is posted to UrlUtils.newappauthenticsave together with the ID
 * card data, the phone and the stored user id. The loading indicator shown at the start is hidden
 * on upload failure or in the request's onAfter callback. A "100" code passes the response data to
 * the view; any other code shows the server's message.
 */
package com.example.society.ui.activity.home.statisticsave.child;

import android.view.Gravity;
import android.view.ViewGroup;

import com.example.society.base.BaseBean;
import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.base.home.StatisticFaceBean;
import com.example.society.network.UrlUtils;
import com.example.society.oss.IOSSUploadCallback;
import com.example.society.oss.OSSConfig;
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

public class StatisticFacePresenter extends BasePresenter<StatisticFaceContract.UiView> implements StatisticFaceContract.Presenter {

    @Override
    public void postphoto(UploadIdFirstBean uploadIDBean, String phone, File file) {
        showLoad("正在上传");
        String path = file.getAbsolutePath();
        //人脸先上传到OSS，再注册统计员
        String key = OSSConfig.OSS_FACE_PATH + DateUtils.getCurrDate("yyyyMMdd") +
                File.separator + System.currentTimeMillis() + "." + FileType.getFileType(path);
        // The key is OSS_FACE_PATH, then the yyyyMMdd date, File.separator, the current millis, a
        // dot and the file type of the path.
        OSSManager.getDefault(mView.getContext()).uploadFile(key, path, new IOSSUploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                // uploadIDBean.getData() must be non-null, since send reads NAME, IDCARD and
                // FACADEID from it.
                send(uploadIDBean.getData(), phone, fileUrl);
            }

            @Override
            public void onFailure(String errMsg) {
                hideLoad();
                ToastUtils.show("上传失败", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    private void send(UploadIdFirstBean.DataBean card, String phone, String faceUrl) {
        Map<String, String> map = new HashMap<>();
        // The registering user's id comes from the same "UserId" preference that the injury-review
        // list reads.
        map.put("REGISTER_ID", SpUtils.builder(false).getString("UserId"));
        map.put("NAME", card.getNAME());
        map.put("IDCARD", card.getIDCARD());
        map.put("FACADEID", card.getFACADEID());
        map.put("PHONE", phone);
        // The form keys are sent exactly as spelled here; renaming any of them changes the fields
        // the server receives.
        map.put("FICEURL", faceUrl);
        OkNetUtils.postForm(mView.getContext(), UrlUtils.newappauthenticsave, map, new OkCallBack<BaseBean<StatisticFaceBean.DataBean>>() {
            @Override
            public void onSuccess(BaseBean<StatisticFaceBean.DataBean> data) throws Exception {
                if ("100".equals(data.getCode())) {
                    mView.setdata(data.getT());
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
                // The single place that hides the loader once the registration request has been
                // made.
                hideLoad();
            }
        });
    }
}
