/*
 * Models one province of the area picker as Jackson reads it, with its cities and each city's area
 * names. The picker shows the province name through getPickerViewText.
 */
package com.talriza.mo9.helper.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A province of the area picker (assets/province.json): {"name", "city": [{"name", "area": [..]}]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonBean implements IPickerViewData {
    private String name;
    @JsonProperty("city")
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    /**
     * Returns the list as parsed; it stays null when the province has no city key.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CityBean {
        private String name;
        /**
         * Area names are plain strings, the lowest level of the picker.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
