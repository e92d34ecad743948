package com.talriza.mo9.helper.common.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Takes one position fix of the phone. The answer goes to the listener set last: update with the
 * fix, or fail when there is none.
 */
public class LocationUtil {
    private static LocationUtil instance;
    private UpdateMapListener updateMapListener;

    private LocationUtil() {
    }

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    public void setUpdateMapListener(UpdateMapListener listener) {
        this.updateMapListener = listener;
    }

    /**
     * Asks for one fix; the client is stopped and released after its answer.
     */
    public void startLocation(Context context) {
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.stopLocation();
                client.onDestroy();
                UpdateMapListener listener = updateMapListener;
                if (listener == null) {
                    return;
                }
                if (location != null && location.getErrorCode() == 0) {
                    listener.update(location);
                } else {
                    listener.fail();
                }
            }
        });
        client.startLocation();
    }

    public interface UpdateMapListener {
        void update(AMapLocation loc);

        void fail();
    }
}
