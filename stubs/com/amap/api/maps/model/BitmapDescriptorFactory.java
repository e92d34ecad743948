/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.BitmapDescriptorFactory): makes marker images
 * from a resource, a bitmap or a colour. The real SDK's map renderer loads native libraries, which
 * don't load here.
 */
package com.amap.api.maps.model;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class BitmapDescriptorFactory {
    /** Hues in degrees, as Color.HSVToColor takes them. */
    public static final float HUE_RED = 0.0f;
    public static final float HUE_ORANGE = 30.0f;
    public static final float HUE_YELLOW = 60.0f;
    public static final float HUE_GREEN = 120.0f;
    public static final float HUE_BLUE = 240.0f;

    private BitmapDescriptorFactory() {
    }

    /**
     * Decodes the resource with BitmapFactory, from the running application's resources. Returns
     * null for an unknown id or one BitmapFactory can't decode.
     */
    public static BitmapDescriptor fromResource(int resId) {
        Application app = ActivityThread.currentApplication();
        Resources res = app != null ? app.getResources() : Resources.getSystem();
        return fromBitmap(BitmapFactory.decodeResource(res, resId));
    }

    /**
     * Null for a null bitmap.
     */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    /**
     * A 32x48 pin: a circle in the given hue over a point at the bottom centre.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        int w = 32;
        int h = 48;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{((hue % 360f) + 360f) % 360f, 1f, 1f}));
        Path pin = new Path();
        pin.moveTo(w / 2f, h);
        pin.lineTo(w * 0.15f, w * 0.7f);
        pin.lineTo(w * 0.85f, w * 0.7f);
        pin.close();
        canvas.drawPath(pin, paint);
        canvas.drawCircle(w / 2f, w / 2f, w / 2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(w / 2f, w / 2f, w / 6f, paint);
        return new BitmapDescriptor(bitmap);
    }
}
