/*
 * Keeps one lazily created object-storage client and uploads local files to the configured bucket
 * asynchronously. The single-file upload reports integer percentage progress and returns the
 * object key on success. The list upload starts one request per path and reports the objects'
 * public URLs only after every request has succeeded. The client is built from the Context of the
 * first getDefault call, with credentials fetched from the configured STS server.
 */
package com.example.society.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class OSSManager {
    private OSS oss;

    /**
     * Must stay volatile for the double-checked locking below, so a thread never reads a reference
     * to a partly constructed manager.
     */
    private volatile static OSSManager instances;

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building a client. Later calls ignore their context
     * argument.
     */
    public static OSSManager getDefault(Context context) {
        if (instances == null) {
            synchronized (OSSManager.class) {
                if (instances == null) {
                    instances = new OSSManager(context);
                }
            }
        }
        return instances;
    }

    private OSSManager(Context context) {
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(OSSConfig.OSS_STS_SERVER);
        oss = new OSSClient(context, OSSConfig.OSS_STS_ENDPOINT, credentialProvider);
    }

    /**
     * 上传单个文件，objectKey 为 object 键名
     */
    public void uploadFile(String objectKey, String imgPath, IOSSUploadCallback callback) {
        // The file at imgPath on local storage is stored in the bucket under objectKey.
        PutObjectRequest put = new PutObjectRequest(OSSConfig.OSS_BUCKET, objectKey, imgPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
               // For example, 512 of 2048 bytes reports 25.
               callback.onProgress(getProgress(currentSize, totalSize));
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //objectKey访问地址
                callback.onSuccess(request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A service error is reported as its error code in corner brackets followed by the
                // raw message. Otherwise the client exception's message is used, or an empty
                // string if neither exception is present.
                if (serviceException != null) {
                    callback.onFailure("「" + serviceException.getErrorCode() + "」" + serviceException.getRawMessage());
                } else {
                    callback.onFailure(clientException != null ? clientException.getMessage() : "");
                }
            }
        });
    }
    /**
     * Keys and paths are paired by index, and the loop runs to imgPath's size, so objectKey needs
     * at least as many entries. An empty path list starts no upload and never calls back.
     */
    public void uploadFile(List<String> objectKey,List<String> imgPath,IOSSUploadCallback callback){
        final int size = imgPath.size();
        // Uses a synchronized map because completion callbacks can arrive concurrently. The linked
        // order follows completion order, not input order, and a duplicate key overwrites its
        // entry, so the result list can be shorter than the input.
        final Map<String, String> uploadUrlMap = Collections.synchronizedMap(new LinkedHashMap<>());
        final AtomicInteger uploadSize = new AtomicInteger();
        for(int i = 0;i < size;i++){
            PutObjectRequest put = new PutObjectRequest(OSSConfig.OSS_BUCKET,objectKey.get(i),imgPath.get(i));
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    //objectKey访问地址
                    String url = oss.presignPublicObjectURL(OSSConfig.OSS_BUCKET,request.getObjectKey());
                    uploadUrlMap.put(request.getObjectKey(),url);
                    // Only the success that brings the count to size reports. If any upload fails,
                    // the count never reaches size, so onSuccess is never called, while each
                    // failure calls onFailure on its own.
                    if (uploadSize.incrementAndGet() == size){
                        callback.onSuccess(new ArrayList<String>(uploadUrlMap.values()));
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    if (serviceException != null) {
                        callback.onFailure("「" + serviceException.getErrorCode() + "」" + serviceException.getRawMessage());
                    } else {
                        callback.onFailure(clientException != null ? clientException.getMessage() : "");
                    }
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                }
          });
        }
    }
    /**
     * Truncates to a whole percent: 999 of 1000 gives 99. With totalSize 0, the double division
     * yields NaN (cast to 0) or infinity (cast to Integer.MAX_VALUE).
     */
    private int getProgress(long currentSize, long totalSize) {
        return (int)(1.0 * currentSize / totalSize * 100);
    }

}
