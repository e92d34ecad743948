package com.talriza.mo9.helper.common.util;

import com.google.gson.Gson;

public class GsonUtil {

    /**
     * The object read from json, or null when json is null, empty or not valid for the class.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
