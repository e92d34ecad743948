/*
 * Stand-in for the AMap SDK (location, com.amap.api.location.AMapLocation): a fix handed to an
 * AMapLocationListener, or an error (getErrorCode() != 0). The real SDK's positioning service is a
 * device service with native parts, which don't load here.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** The fix is good. */
    public static final int LOCATION_SUCCESS = 0;
    /** The device has no last known position from the GPS or network provider. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;
    /** The app may not read the device's position. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The street address from the device's geocoder, or "" when it has none.
     */
    public String getAddress() {
        return address;
    }

    void setError(int errorCode) {
        this.errorCode = errorCode;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
