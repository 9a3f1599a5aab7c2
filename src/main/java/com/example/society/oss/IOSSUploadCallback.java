package com.example.society.oss;

import java.util.List;

/**
 * OSS上传回调
 */
public interface IOSSUploadCallback {

    void onSuccess(String fileUrl);

    void onSuccess(List<String> fileUrls);

    void onFailure(String errMsg);

    void onProgress(int progress);
}
