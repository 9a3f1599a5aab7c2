// Stand-in for purewhitelibrary's OkNetUtils: form posts and gets over OkHttp, answered on the main thread.
package com.purewhite.ywc.purewhitelibrary.network;

import android.os.Handler;
import android.os.Looper;

import com.purewhite.ywc.purewhitelibrary.network.okhttp.call.OkCallBack;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkNetUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postForm(Object tag, String url, Map<String, ?> params, OkCallBack<?> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        try {
            send(new Request.Builder().url(url).tag(tag).post(body.build()).build(), callBack);
        } catch (IllegalArgumentException e) {
            handler.post(() -> callBack.failure(e));
        }
    }

    public static void get(Object tag, String url, Map<String, ?> params, OkCallBack<?> callBack) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            handler.post(() -> callBack.failure(new IllegalArgumentException("bad url " + url)));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        send(new Request.Builder().url(builder.build()).tag(tag).build(), callBack);
    }

    private static void send(Request request, OkCallBack<?> callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callBack.failure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + body);
                    }
                    handler.post(() -> callBack.response(body));
                } catch (IOException e) {
                    handler.post(() -> callBack.failure(e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
