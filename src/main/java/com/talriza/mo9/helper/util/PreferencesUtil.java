/*
 * A thin wrapper over one named private SharedPreferences file. It writes values by their runtime
 * type and reads them back with a default.
 */
package com.talriza.mo9.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 封装，按文件名取
 */
public class PreferencesUtil {
    private final SharedPreferences sp;

    /**
     * The application context is used so the wrapper does not hold on to an activity. Each
     * getInstance creates a new wrapper, but Android returns the same SharedPreferences object for
     * the same file name.
     */
    private PreferencesUtil(Context context, String fileName) {
        sp = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static PreferencesUtil getInstance(Context context, String fileName) {
        return new PreferencesUtil(context, fileName);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is saved as its toString() text. For example, a Double 1.5 is stored
            // as "1.5", so a later get("k", 0.0) returns the default 0.0.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 取字符串，没有时为 ""
     */
    public String get(String key) {
        return sp.getString(key, "");
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = sp.getAll().get(key);
        // The default is returned when the key is absent or holds another type. For example, a
        // stored Integer 5 read with default 0L returns 0L, because Integer is not a Long. With a
        // null default, whatever is stored is returned.
        if (value == null || (def != null && !def.getClass().isInstance(value))) {
            return def;
        }
        return (T) value;
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void clearData() {
        sp.edit().clear().apply();
    }
}
