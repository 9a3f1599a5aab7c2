/*
 * Callback for OSS uploads. It reports single-file success and failure with a message; multi-file
 * success and progress have empty defaults that implementers may override.
 */
package com.example.society.oss;

import java.util.List;

/**
 * OSS上传回调
 */
public interface IOSSUploadCallback {

    void onSuccess(String fileUrl);

    default void onSuccess(List<String> fileUrls) {
    }

    void onFailure(String errMsg);

    default void onProgress(int progress) {
    }
}
