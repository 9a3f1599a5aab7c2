// Stand-in for purewhitelibrary's SpUtils: SharedPreferences, objects and lists kept as Gson JSON.
package com.purewhite.ywc.purewhitelibrary.config.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.purewhite.ywc.purewhitelibrary.app.AppUtils;

public class SpUtils {
    private static final Gson gson = new Gson();
    private final SharedPreferences sp;
    private SharedPreferences.Editor editor;

    private SpUtils(boolean edit) {
        sp = AppUtils.getApplication().getSharedPreferences("purewhite", Context.MODE_PRIVATE);
        if (edit) {
            editor = sp.edit();
        }
    }

    public static SpUtils builder(boolean edit) {
        return new SpUtils(edit);
    }

    public static Gson getGson() {
        return gson;
    }

    public SpUtils put(String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        return this;
    }

    public SpUtils clear() {
        editor.clear();
        return this;
    }

    public void build(boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public String getString(String key) {
        Object value = sp.getAll().get(key);
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
