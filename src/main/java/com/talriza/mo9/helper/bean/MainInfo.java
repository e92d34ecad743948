/*
 * Carries what the home screen shows for one watch, as Jackson reads it with unknown keys skipped:
 * the mode flag, the number, the tip text and a nested weather block. The fields have getters only
 * and are set only by deserialization.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Home screen of one watch: mode 1 when accompany mode is on, the watch's number, a tip line and
 * the weather where the watch is (null when unknown).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MainInfo {
    /**
     * A missing mode key leaves the int at 0, which reads as accompany mode off.
     */
    private int mode;
    private String tel;
    private String tips;
    private WeatherinfoBean weatherinfo;

    public int getMode() {
        return mode;
    }

    public String getTel() {
        return tel;
    }

    public String getTips() {
        return tips;
    }

    public WeatherinfoBean getWeatherinfo() {
        return weatherinfo;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WeatherinfoBean {
        private String weather2;
        private String high_temperature;
        private String low_temperature;
        private String air_quality;
        private String wind_direction;
        private String wind_power;
        private String city;

        public String getWeather2() {
            return weather2;
        }

        public String getHigh_temperature() {
            return high_temperature;
        }

        public String getLow_temperature() {
            return low_temperature;
        }

        public String getAir_quality() {
            return air_quality;
        }

        public String getWind_direction() {
            return wind_direction;
        }

        public String getWind_power() {
            return wind_power;
        }

        /**
         * The city is that of the watch's location, as given in the weather block.
         */
        public String getCity() {
            return city;
        }
    }
}
