// Stand-in for purewhitelibrary's OkCallBack: the answer of an OkNetUtils call, on the main thread.
package com.purewhite.ywc.purewhitelibrary.network.okhttp.call;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class OkCallBack<T> {
    private static final Gson gson = new Gson();

    public abstract void onSuccess(T t) throws Exception;

    public void onFail(Exception e) {
    }

    public void onAfter() {
    }

    // the body as a String or parsed by Gson into T
    @SuppressWarnings("unchecked")
    public final void response(String body) {
        try {
            Type type = dataType();
            onSuccess((T) (type == String.class || type == Object.class ? body : gson.fromJson(body, type)));
        } catch (Exception e) {
            onFail(e);
        }
        onAfter();
    }

    public final void failure(Exception e) {
        onFail(e);
        onAfter();
    }

    private Type dataType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != OkCallBack.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        return String.class;
    }
}
