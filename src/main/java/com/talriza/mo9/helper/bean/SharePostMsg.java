/*
 * Holds the fields of a shared item and can be built in code or bound from JSON. It offers three
 * constructors: an empty one for Jackson and setter-based filling, one that takes only the detail
 * text, and one that sets all eleven fields at once. The getters let Jackson write each field back
 * out under its underscore name.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Has no id or status field, unlike ShareDetail. Because of ignoreUnknown, such keys in incoming
 * JSON are skipped instead of raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SharePostMsg {
    private String detail;
    private String pic1;
    private int type;
    private String new_degree;
    private String brand;
    private String product_model;
    private String contact_location;
    private String contact_num;
    private String pic2;
    private String pic3;
    private String buy_time;

    /**
     * Jackson uses this no-argument constructor to create instances before calling the setters.
     * Removing it while keeping the others would break deserialization.
     */
    public SharePostMsg() {
    }

    /**
     * Only detail is set here. The other strings stay null and type stays 0.
     */
    public SharePostMsg(String detail) {
        this.detail = detail;
    }

    /**
     * Parameters follow field declaration order, with pic2 and pic3 placed after contact_num
     * rather than next to pic1. Positional calls must match that order, because swapped strings
     * still compile without error.
     */
    public SharePostMsg(String detail, String pic1, int type, String new_degree, String brand, String product_model, String contact_location, String contact_num, String pic2, String pic3, String buy_time) {
        this.detail = detail;
        this.pic1 = pic1;
        this.type = type;
        this.new_degree = new_degree;
        this.brand = brand;
        this.product_model = product_model;
        this.contact_location = contact_location;
        this.contact_num = contact_num;
        this.pic2 = pic2;
        this.pic3 = pic3;
        this.buy_time = buy_time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNew_degree(String new_degree) {
        this.new_degree = new_degree;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setProduct_model(String product_model) {
        this.product_model = product_model;
    }

    public void setContact_location(String contact_location) {
        this.contact_location = contact_location;
    }

    public void setContact_num(String contact_num) {
        this.contact_num = contact_num;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getPic1() {
        return pic1;
    }

    public int getType() {
        return type;
    }

    public String getNew_degree() {
        return new_degree;
    }

    public String getBrand() {
        return brand;
    }

    public String getProduct_model() {
        return product_model;
    }

    public String getContact_location() {
        return contact_location;
    }

    public String getContact_num() {
        return contact_num;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getBuy_time() {
        return buy_time;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with strings in single quotes and type bare.
        return "SharePostMsg{" +
                "detail='" + detail + '\'' +
                ", pic1='" + pic1 + '\'' +
                ", type=" + type +
                ", new_degree='" + new_degree + '\'' +
                ", brand='" + brand + '\'' +
                ", product_model='" + product_model + '\'' +
                ", contact_location='" + contact_location + '\'' +
                ", contact_num='" + contact_num + '\'' +
                ", pic2='" + pic2 + '\'' +
                ", pic3='" + pic3 + '\'' +
                ", buy_time='" + buy_time + '\'' +
                '}';
    }
}
