/*
 * Verifies a face photo through a chain of asynchronous steps: upload to OSS, a liveness check on
 * the stored URL, a comparison against the image URL held under FACADEID in the caller's map, and
 * a form post of that map with the results added. Intermediate results live in fields, so
 * sendimage must start each run, and a second run started before the first ends overwrites them.
 * When authentication is "工伤审核", the chain stops after the comparison and hands both scores to the
 * view instead of posting. Failures hide loading, show a toast and mostly report flag "2".
 */
package com.example.society.ui.activity.certification.face;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.society.baidu.BaiDuManager;
import com.example.society.base.certification.NewUploadBean;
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
import java.util.List;
import java.util.Map;

public class FacePresenter extends BasePresenter<FaceContract.UiView> implements FaceContract.Presenter {
    /**
     * Holds the caller's own map, not a copy, so the FICEURL, face_liveness and score entries that
     * send adds are visible to the caller afterwards.
     */
    private Map<String, String> headers;
    private String authentication;
    /**
     * Set by the upload callback, then read by both faceVerify and faceMatch, which take no
     * parameters.
     */
    private String faceUrl;
    /**
     * faceLiveNess and score are filled by the liveness and comparison callbacks in that order,
     * and both are read later by send or setgongshang.
     */
    private float faceLiveNess;
    private float score;
    private String url;
    private String clear;

    @Override
    public void sendimage(String authentication, Map<String, String> headers, File faceFile, String type, String clear) {
        this.headers = headers;
        this.authentication = authentication;
        this.clear = clear;
        String facePath = faceFile.getAbsolutePath();
        Log.e("sendimage: ",type);
        // "3" selects uploadIdOrHumanFaceNew, and any other type, including null, selects
        // newUploadIdOrHumanFaceTwo, because equals is called on the literal.
        if ("3".equals(type)){
            url = UrlUtils.uploadIdOrHumanFaceNew;
        }else {
            url = UrlUtils.newUploadIdOrHumanFaceTwo;
        }
        uploadFaceFile(facePath);
    }


    private void uploadFaceFile(String facePath) {
        showLoad("正在上传");
        //照片先上传到OSS，再做活体检测和人脸对比
        String objectKey = OSSConfig.OSS_FACE_PATH + DateUtils.getCurrDate("yyyyMMdd") +
                File.separator + System.currentTimeMillis() + "." + FileType.getFileType(facePath);

        // The object key follows the same pattern as the ID upload: a face prefix, a yyyyMMdd
        // folder, a millisecond timestamp and the file extension.
        OSSManager.getDefault(mView.getContext()).uploadFile(objectKey, facePath, new IOSSUploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                faceUrl = fileUrl;
                faceVerify();
            }

            @Override
            public void onSuccess(List<String> fileUrls) {

            }

            @Override
            public void onFailure(String errMsg) {
                hideLoad();
                ToastUtils.show("上传失败", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 活体检测
     */
    private void faceVerify() {
        BaiDuManager.getDefault().faceVerify(faceUrl, new OkCallBack<Float>() {
            @Override
            public void onSuccess(Float result) throws Exception {
                // The Float is unboxed here, so a null result would throw before faceMatch runs.
                faceLiveNess = result;
                faceMatch();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideLoad();
                ToastUtils.show("照片对比失败,请重新拍照", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Flag "2" with a null bean tells the view the attempt failed without any server
                // response.
                mView.setdata("2", null);
            }
        });
    }

    /**
     * 人脸对比
     */
    private void faceMatch() {
        // A map without a FACADEID key passes null as the second image to the comparison.
        BaiDuManager.getDefault().faceMatch(faceUrl, headers.get("FACADEID"), new OkCallBack<Float>() {
            @Override
            public void onSuccess(Float result) throws Exception {
                score = result;
                // authentication must be non-null here, because equals is called on it.
                if (authentication.equals("工伤审核")) {
                    hideLoad();
                    mView.setgongshang(faceLiveNess, score);
                } else {
                    send();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideLoad();
                ToastUtils.show("照片对比失败,请重新拍照", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mView.setdata("2", null);
            }
        });
    }

    private void send() {
        headers.put("FICEURL", faceUrl);
        // The scores are posted as their String.valueOf text, for example 0.95f becomes "0.95".
        headers.put("face_liveness", String.valueOf(faceLiveNess));
        headers.put("score", String.valueOf(score));
        OkNetUtils.postForm(mView.getContext(), url, headers, new OkCallBack<NewUploadBean>() {
            @Override
            public void onSuccess(NewUploadBean data) throws Exception {
                hideLoad();
                    // On code "100", the returned AUTHENTIC_ID is saved under "authenticId" before
                    // the view is told, so later screens can read it. Any other code shows the
                    // server msg or a default text and still passes the bean with flag "2".
                    if ("100".equals(data.getCode())) {
                        SpUtils.builder(true).put("authenticId", data.getData().getAUTHENTIC_ID()).build(true);
                        mView.setdata("1", data);
                    } else {
                        String msg = data.getMsg();
                        ToastUtils.show(TextUtils.isEmpty(msg) ? "认证未通过：照片对比差异大" : msg, 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mView.setdata("2", data);
                    }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show("照片对比失败,请重新拍照", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mView.setdata("2", null);
                hideLoad();
            }
        });
    }
}
