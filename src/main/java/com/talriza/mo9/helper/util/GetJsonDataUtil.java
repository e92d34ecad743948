package com.talriza.mo9.helper.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talriza.mo9.helper.bean.JsonBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the area data (province.json in assets) for the province/city/area picker.
 */
public class GetJsonDataUtil {

    /**
     * The text of an asset file, "" if it cannot be read.
     */
    public String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The provinces of a JSON array; an empty list for text that is not one.
     */
    public static ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> list = new ArrayList<>();
        try {
            JsonArray array = JsonParser.parseString(result).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, JsonBean.class));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }
}
