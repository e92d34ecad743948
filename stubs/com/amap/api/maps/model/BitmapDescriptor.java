/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.BitmapDescriptor): the image of a marker.
 * Made by BitmapDescriptorFactory. The real SDK's map renderer loads native libraries, which don't
 * load here.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
