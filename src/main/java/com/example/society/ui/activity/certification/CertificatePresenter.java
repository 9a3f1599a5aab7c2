/*
 * Uploads an identity document photo in three chained asynchronous steps. The file goes to OSS
 * storage, the returned file URL is sent to BaiDuManager for ID card recognition, and the
 * recognized card number is posted as a form with the user id to one of two upload endpoints. A
 * loading indicator is shown at the start, and each final branch hides it and then either shows a
 * toast or hands the parsed server result to the view through setdata. The type and URL chosen in
 * postphoto travel through every step as parameters rather than fields.
 */
package com.example.society.ui.activity.certification;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.society.baidu.BaiDuManager;
import com.example.society.baidu.IdcardEntity;
import com.example.society.base.certification.UploadIdFirstBean;
import com.example.society.network.UrlUtils;
import com.example.society.oss.IOSSUploadCallback;
import com.example.society.oss.OSSConfig;
import com.example.society.oss.OSSManager;
import com.example.society.utils.DateUtils;
import com.example.society.utils.fileutil.FileType;
import com.google.gson.Gson;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.config.share.SpUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CertificatePresenter extends BasePresenter<CertificateContract.UiView> implements CertificateContract.Presenter {


    @Override
    public void postphoto(String type, String userid, File file) {

        // Only the absolute path is passed on; the File object itself is not read here.
        String path = file.getAbsolutePath();
        String uploadType;
        String url;
        // Maps the caller's type to the TYPE sent to the server and picks the endpoint: "3", "4"
        // or "5" become "4" with newUploadIdOrHumanFaceTwo, and any other value, for example "1",
        // becomes "1" with newUploadId. A null type throws from the string switch.
        switch (type) {//类型3、4、5使用第二个上传接口
            case "3":
            case "4":
            case "5":
                uploadType = "4";
                url = UrlUtils.newUploadIdOrHumanFaceTwo;
                break;
            default:
                uploadType = "1";
                url = UrlUtils.newUploadId;
                break;
        }
        uploadIdcardFile(uploadType, url, path);
    }


    private void uploadIdcardFile(String type, String url, String path) {
        // The loading indicator stays up across the OSS upload, the recognition and the form post;
        // each failure callback and the final response hide it.
        showLoad("正在上传");
        //证件照先上传到OSS，再做身份证识别
        String objectKey =  OSSConfig.OSS_IDCARD_PATH + DateUtils.getCurrDate("yyyyMMdd") +
                File.separator + System.currentTimeMillis() + "." + FileType.getFileType(path);

        // The object key built above joins the ID card prefix, a yyyyMMdd folder for the current
        // day, and a millisecond timestamp followed by the extension that FileType derives from
        // the path.
        OSSManager.getDefault(mView.getContext()).uploadFile(objectKey, path, new IOSSUploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                Log.e("onSuccessfileUrl: ", type);
                // From here on, recognition and the server receive the stored file URL, not the
                // local path.
                idcardNumber(type, url, fileUrl);
            }

            // Only the single-URL callback drives the flow, because a single file is uploaded; the
            // list variant and the progress callback do nothing.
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

    private void idcardNumber(String type, String url, String fileUrl) {
        // The success path reads name, number and address through chained getters on the words
        // result, so a missing field in the recognition result throws inside onSuccess.
        BaiDuManager.getDefault().idcardname(fileUrl, new OkCallBack<IdcardEntity>() {
            @Override
            public void onSuccess(IdcardEntity result) throws Exception {
                Log.e("onSuccessfileUrls: ", result.toString());
                UploadIdFirstBean.DataBean uploadIdFirstBean = new UploadIdFirstBean.DataBean();
                uploadIdFirstBean.setNAME(result.getWordsResult().getName().getWords());
                uploadIdFirstBean.setFACADEID(fileUrl);
                uploadIdFirstBean.setIDCARD(result.getWordsResult().getNumber().getWords());
                uploadIdFirstBean.setADDRESS(result.getWordsResult().getAddress().getWords());
                // Only the card number, the file URL and the address are forwarded; send puts the
                // address on the bean for the view and does not post it in the form.
                send(type, url, result.getWordsResult().getNumber().getWords(), fileUrl, result.getWordsResult().getAddress().getWords());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideLoad();
                ToastUtils.show("您上传的身份证不能被识别", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    private void send(String type, String url, String idcard, String fileUrl, String address) {
        Map<String, String> map = new HashMap<>();
        // REGISTER_ID is read from the "UserId" entry in SpUtils storage.
        map.put("REGISTER_ID", SpUtils.builder(false).getString("UserId"));
        map.put("TYPE", type);
        map.put("IDCARD", idcard);
        map.put("FACADEID", fileUrl);
        Log.e("send测试: ", type);
        OkNetUtils.postForm(url, url, map, new OkCallBack<String>() {
            @Override
            public void onSuccess(String data) throws Exception {
                hideLoad();
                JSONObject object = new JSONObject(data);
                // Success means the string "100" in the JSON "code" field; the same text is then
                // parsed again by Gson, and the recognized address is set on the bean before it
                // reaches the view.
                if ("100".equals(object.optString("code"))) {
                    if (!TextUtils.isEmpty(data)) {
                        UploadIdFirstBean uploadIdFirstBean = new Gson().fromJson(data, UploadIdFirstBean.class);
                        uploadIdFirstBean.address = address;
                        mView.setdata(uploadIdFirstBean);
                    }
                }else {
                    String msg = object.optString("msg");
                    // Falls back to "上传失败" when the server sends an empty or missing msg.
                    ToastUtils.show(TextUtils.isEmpty(msg) ? "上传失败" : msg , 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideLoad();
                ToastUtils.show("上传失败", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }
}
