/*
 * Carries the fields of one shared item as read from JSON. Jackson fills the private fields
 * through the setters, which are grouped before the getters, and toString lists every field in
 * declaration order. Properties not declared here are ignored during binding. Absent int fields
 * stay 0 and absent strings stay null, so a 0 cannot be told apart from a missing value.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unlike Schedules, this class does not implement Serializable, so Java object serialization of it
 * throws NotSerializableException. JSON mapping is unaffected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareDetail {
    private int id;
    /**
     * pic1, pic2 and pic3 are independent strings, and nothing here requires them to be filled in
     * order.
     */
    private String pic1;
    private int type;
    private int status;
    private String brand;
    private String pic2;
    private String pic3;
    private String detail;
    private String new_degree;
    private String product_model;
    private String contact_location;
    private String contact_num;
    private String buy_time;

    /**
     * Property names come from the setter names with the first letter lowered, so setNew_degree
     * binds the JSON key new_degree and setBuy_time binds buy_time.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setNew_degree(String new_degree) {
        this.new_degree = new_degree;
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

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public int getId() {
        return id;
    }

    public String getPic1() {
        return pic1;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getBrand() {
        return brand;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getDetail() {
        return detail;
    }

    public String getNew_degree() {
        return new_degree;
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

    public String getBuy_time() {
        return buy_time;
    }

    @Override
    public String toString() {
        // Every String value is wrapped in single quotes, with null printed as 'null', while the
        // int fields are printed bare.
        return "ShareDetail{" +
                "id=" + id +
                ", pic1='" + pic1 + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", brand='" + brand + '\'' +
                ", pic2='" + pic2 + '\'' +
                ", pic3='" + pic3 + '\'' +
                ", detail='" + detail + '\'' +
                ", new_degree='" + new_degree + '\'' +
                ", product_model='" + product_model + '\'' +
                ", contact_location='" + contact_location + '\'' +
                ", contact_num='" + contact_num + '\'' +
                ", buy_time='" + buy_time + '\'' +
                '}';
    }
}
