package com.talriza.mo9.helper.util.retrofitUtil;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The envelope of every server reply. isOk false: info says why and status gives the code (401:
 * not signed in). isOk true: type tells where the result is, "bean" in data, "list" in datas (T is
 * then the List type), "str" in info. Read by Jackson and by Gson, so the field names are the JSON
 * keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntity<T> {
    private boolean isOk;
    private String type;
    private T data;
    private T datas;
    private String info;
    private int status;

    public boolean getIsOk() {
        return isOk;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public T getDatas() {
        return datas;
    }

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }
}
