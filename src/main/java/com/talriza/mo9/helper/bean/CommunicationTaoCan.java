/*
 * Holds ten fields of one record, with getters, setters and a toString that prints all ten. The
 * Jackson annotation makes deserialization skip JSON properties that have no matching field
 * instead of failing. Accessor names such as getBase_price keep the underscore, so Jackson's
 * default naming maps them to properties named base_price and so on, matching snake_case keys
 * without extra annotations.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommunicationTaoCan {

    private int id;
    private String description;
    private String name;
    /**
     * Stored as long and read as 0 when never set, while CheckUpdate keeps fields of the same
     * names as String.
     */
    private long createdon;
    private long updatedon;
    /**
     * All five price-named fields are Strings, so arithmetic on them needs parsing and a null
     * check first.
     */
    private String base_price;
    private String incoming_call;
    private String voice_price;
    private String data_price;
    private String sms_price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatedon() {
        return createdon;
    }

    public void setCreatedon(long createdon) {
        this.createdon = createdon;
    }

    public long getUpdatedon() {
        return updatedon;
    }

    public void setUpdatedon(long updatedon) {
        this.updatedon = updatedon;
    }

    public String getBase_price() {
        return base_price;
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public String getIncoming_call() {
        return incoming_call;
    }

    public void setIncoming_call(String incoming_call) {
        this.incoming_call = incoming_call;
    }

    public String getVoice_price() {
        return voice_price;
    }

    public void setVoice_price(String voice_price) {
        this.voice_price = voice_price;
    }

    public String getData_price() {
        return data_price;
    }

    public void setData_price(String data_price) {
        this.data_price = data_price;
    }

    public String getSms_price() {
        return sms_price;
    }

    public void setSms_price(String sms_price) {
        this.sms_price = sms_price;
    }

    @Override
    public String toString() {
        return "CommunicationTaoCan{" +
                "id=" + id +
                ", description='" + description + '\'' +
                ", name='" + name + '\'' +
                ", createdon=" + createdon +
                ", updatedon=" + updatedon +
                ", base_price='" + base_price + '\'' +
                ", incoming_call='" + incoming_call + '\'' +
                ", voice_price='" + voice_price + '\'' +
                ", data_price='" + data_price + '\'' +
                ", sms_price='" + sms_price + '\'' +
                '}';
    }
}
