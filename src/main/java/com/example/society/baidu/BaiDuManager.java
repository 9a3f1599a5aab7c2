/*
 * Sends ID card recognition, liveness and face match requests to the Baidu AI REST service through
 * one shared instance. Each public method turns stored object keys into full image addresses with
 * UrlUtils.base_oss_url, picks the API path and supplies a Reader. post sends the form, rejects a
 * response whose error_code is nonzero, and hands the JSON to the Reader, whose result goes to the
 * caller's onSuccess.
 */
package com.example.society.baidu;

import com.example.society.network.UrlUtils;
import com.google.gson.Gson;
import com.purewhite.ywc.purewhitelibrary.network.OkNetUtils;
import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 百度AI：身份证识别、活体检测、人脸对比，图片以OSS地址传入
 */
public class BaiDuManager {

    /**
     * When the society.baiduAi system property is set, it replaces the default base address; each
     * API path is appended to it.
     */
    private static final String BAIDU_AI = System.getProperty("society.baiduAi", "https://aip.baidubce.com/");

    private static BaiDuManager instance;

    /**
     * Creates the single instance on first use; synchronized so that concurrent first calls share
     * one object.
     */
    public static synchronized BaiDuManager getDefault() {
        if (instance == null) {
            instance = new BaiDuManager();
        }
        return instance;
    }

    /**
     * 身份证正面识别
     */
    public void idcardname(String objectKey, OkCallBack<IdcardEntity> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("url", UrlUtils.base_oss_url + objectKey);
        params.put("id_card_side", "front");
        post("rest/2.0/ocr/v1/idcard", params, callBack, json -> {
            // optString gives an empty string when image_status is absent, so a missing status is
            // rejected just like an unreadable card.
            if (!"normal".equals(json.optString("image_status"))) {
                throw new Exception("身份证不能被识别");
            }
            return new Gson().fromJson(json.toString(), IdcardEntity.class);
        });
    }

    /**
     * 活体检测，得到 face_liveness
     */
    public void faceVerify(String objectKey, OkCallBack<Float> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("image", UrlUtils.base_oss_url + objectKey);
        params.put("image_type", "URL");
        post("rest/2.0/face/v3/faceverify", params, callBack,
                json -> (float) json.getJSONObject("result").getDouble("face_liveness"));
    }

    /**
     * 人脸对比，得到 score
     */
    public void faceMatch(String objectKey, String otherKey, OkCallBack<Float> callBack) {
        Map<String, String> params = new HashMap<>();
        // Both images go in one comma-separated images value, objectKey first and otherKey second.
        params.put("images", UrlUtils.base_oss_url + objectKey + "," + UrlUtils.base_oss_url + otherKey);
        params.put("image_type", "URL");
        post("rest/2.0/face/v3/match", params, callBack,
                json -> (float) json.getJSONObject("result").getDouble("score"));
    }

    private <T> void post(String path, Map<String, String> params, OkCallBack<T> callBack, Reader<T> reader) {
        OkNetUtils.postForm(path, BAIDU_AI + path, params, new OkCallBack<String>() {
            @Override
            public void onSuccess(String body) throws Exception {
                JSONObject json = new JSONObject(body);
                // optInt yields 0 when error_code is absent, so only an explicit nonzero code is
                // treated as an error, with error_msg as the message.
                if (json.optInt("error_code") != 0) {
                    throw new Exception(json.optString("error_msg"));
                }
                // The Reader runs only after the error check, so the caller's onSuccess is never
                // reached with an error response.
                callBack.onSuccess(reader.read(json));
            }

            @Override
            public void onFail(Exception e) {
                callBack.onFail(e);
            }

            @Override
            public void onAfter() {
                callBack.onAfter();
            }
        });
    }

    /**
     * Lets each call turn the checked JSON into its own result type, and throw checked exceptions
     * such as JSONException while doing so.
     */
    private interface Reader<T> {
        T read(JSONObject json) throws Exception;
    }
}
