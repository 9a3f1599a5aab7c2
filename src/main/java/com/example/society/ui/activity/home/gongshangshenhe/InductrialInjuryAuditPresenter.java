/*
 * Saves an injury review in up to three chained steps: upload the optional scene photo, upload the
 * gallery pictures, then post the form to UrlUtils.injury_save. Each step starts the next one from
 * its success callback and adds the uploaded URLs to the shared map, so the caller's map is
 * changed in place. A single loading indicator spans the whole chain. It is hidden when the save
 * answers or fails, or when any upload fails through the shared Callback.
 */
package com.example.society.ui.activity.home.gongshangshenhe;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.society.network.UrlUtils;
import com.example.society.oss.IOSSUploadCallback;
import com.example.society.oss.OSSConfig;
import com.example.society.oss.OSSManager;
import com.example.society.utils.DateUtils;
import com.example.society.utils.fileutil.FileType;
import com.luck.picture.lib.entity.LocalMedia;
import com.purewhite.ywc.purewhitelibrary.config.ToastUtils;
import com.purewhite.ywc.purewhitelibrary.mvp.presenter.BasePresenter;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InductrialInjuryAuditPresenter extends BasePresenter<InductrialInjuryAuditContract.UiView> implements InductrialInjuryAuditContract.Presenter {

    @Override
    public void postsave(final Map<String, String> map, String photoPath, List<LocalMedia> gallery) {
        showLoad("正在上传");
        // keys and paths grow together, so the i-th key always names the i-th file.
        final List<String> keys = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
        for (LocalMedia media : gallery) {
            // Uses the compressed file if there is one, otherwise the path from getAndroidQToPath.
            String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getAndroidQToPath() : media.getCompressPath();
            paths.add(path);
            // keys.size() before the add is the 0-based index, so the gallery keys end in _1, _2
            // and so on.
            keys.add(objectKey(path, keys.size()));
        }
        // With no photo, the chain goes straight to the gallery upload, and with no gallery
        // either, straight to the save.
        if (TextUtils.isEmpty(photoPath)) {
            uploadGallery(map, keys, paths);
            return;
        }
        // The photo passes index -1, so its key suffix is _0, which differs from every gallery
        // suffix.
        OSSManager.getDefault(mView.getContext()).uploadFile(objectKey(photoPath, -1), photoPath, new Callback() {
            @Override
            public void onSuccess(String fileUrl) {
                // The photo is stored as base_oss_url plus the returned value, while the gallery
                // values are joined exactly as they are returned.
                map.put("photoUrl", UrlUtils.base_oss_url + fileUrl);
                uploadGallery(map, keys, paths);
            }
        });
    }

    /**
     * Key layout is OSS_INJURYINSURANCE_PATH, today's yyyyMMdd date, "/", the current millis, "_",
     * index+1, ".", then the file type. Example: index 0 at millis 1700 gives the prefix and date
     * followed by "/1700_1." and the type.
     */
    private String objectKey(String path, int index) {
        return OSSConfig.OSS_INJURYINSURANCE_PATH + DateUtils.getCurrDate("yyyyMMdd") + "/"
                + System.currentTimeMillis() + "_" + (index + 1) + "." + FileType.getFileType(path);
    }

    private void uploadGallery(final Map<String, String> map, List<String> keys, List<String> paths) {
        // An empty gallery skips the multi-file upload and saves at once.
        if (paths.isEmpty()) {
            save(map);
            return;
        }
        OSSManager.getDefault(mView.getContext()).uploadFile(keys, paths, new Callback() {
            @Override
            public void onSuccess(List<String> fileUrls) {
                // The server receives all gallery URLs as one comma-separated string.
                map.put("imgUrls", TextUtils.join(",", fileUrls));
                save(map);
            }
        });
    }

    private void save(Map<String, String> map) {
        OkNetUtils.postForm(UrlUtils.injury_save, UrlUtils.injury_save, map, new OkCallBack<String>() {
            @Override
            public void onSuccess(String data) throws Exception {
                // The loader is hidden before parsing, so a malformed body that makes JSONObject
                // throw cannot leave it showing.
                hideLoad();
                JSONObject object = new JSONObject(data);
                if ("100".equals(object.optString("code"))) {
                    mView.setdatasave();
                } else {
                    String msg = object.optString("msg");
                    ToastUtils.show(TextUtils.isEmpty(msg) ? "提交失败" : msg, 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                hideLoad();
                ToastUtils.show("提交失败", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    /**
     * Base for the upload callbacks in this chain. Single-file success does nothing unless a step
     * overrides it. Any failure hides the loader and shows a toast, and the chain ends there
     * because the next step is never started.
     */
    private abstract class Callback implements IOSSUploadCallback {
        @Override
        public void onSuccess(String fileUrl) {
        }

        @Override
        public void onFailure(String errMsg) {
            hideLoad();
            ToastUtils.show("上传失败", 60, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
