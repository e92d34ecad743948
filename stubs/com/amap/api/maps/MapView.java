/*
 * Stand-in for the AMap SDK (com.amap.api.maps.MapView): a plain FrameLayout that holds an AMap.
 * It draws the map's polygons, polylines, markers and texts over a plain background (no map
 * tiles), shows the open info window above its marker, opens a marker's info window on a tap and
 * drags a draggable marker after a long press. The real SDK's map renderer loads native libraries,
 * which don't load here.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the map's polygons, polylines, markers and then its texts in z-index order onto a flat
 * colour, placed by AMap's own Web Mercator projection, where the AMap SDK's MapView renders map
 * tiles.
 */
public class MapView extends FrameLayout {
    private static final int BACKGROUND = 0xFFF2EFE9;

    private AMap map;
    private View infoWindow;
    private Bitmap defaultIcon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private Marker touched;
    private Marker dragged;
    private boolean tapping;
    private float downX;
    private float downY;
    private float offsetX;
    private float offsetY;
    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            if (touched == null || !touched.isDraggable()) {
                return;
            }
            tapping = false;
            dragged = touched;
            PointF at = getMap().toScreen(dragged.getPosition());
            offsetX = at.x - downX;
            offsetY = at.y - downY;
            if (map.markerDragListener != null) {
                map.markerDragListener.onMarkerDragStart(dragged);
            }
        }
    };

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Always the same AMap for this view.
     */
    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * The stand-in saves no state, so there is nothing to restore.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Nothing renders in the background here, so there is nothing to resume.
     */
    public void onResume() {
    }

    public void onPause() {
        removeCallbacks(startDrag);
    }

    /**
     * Clears the map.
     */
    public void onDestroy() {
        // Only the overlays and a pending drag go here; the view still works afterwards, while the
        // AMap SDK's MapView releases its renderer at onDestroy.
        removeCallbacks(startDrag);
        if (map != null) {
            map.clear();
        }
    }

    void setInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            getMap().onSizeKnown();
        }
    }

    /**
     * The info window stands centred above its marker's icon.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && map != null && map.infoWindowMarker != null) {
            RectF icon = iconRect(map.infoWindowMarker);
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int x = (int) (icon.centerX() - w / 2f);
            int y = (int) (icon.top - h);
            infoWindow.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        if (map == null) {
            return;
        }
        for (Polygon polygon : map.polygons) {
            PolygonOptions options = polygon.getOptions();
            Path path = path(options.getPoints(), true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(options.getFillColor());
            canvas.drawPath(path, paint);
            if (options.getStrokeWidth() > 0) {
                stroke(canvas, path, options.getStrokeColor(), options.getStrokeWidth());
            }
        }
        for (Polyline polyline : map.polylines) {
            stroke(canvas, path(polyline.getOptions().getPoints(), false),
                    polyline.getOptions().getColor(), polyline.getOptions().getWidth());
        }
        for (Marker marker : map.markers) {
            canvas.drawBitmap(icon(marker), null, iconRect(marker), null);
        }
        List<Text> texts = new ArrayList<>(map.texts);
        Collections.sort(texts, (a, b) -> Float.compare(a.getOptions().getZIndex(), b.getOptions().getZIndex()));
        for (Text text : texts) {
            drawText(canvas, text.getOptions());
        }
    }

    /**
     * A tap on a clickable marker opens its info window; a long press on a draggable marker picks
     * it up, and it follows the finger until it is let go.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = markerAt(event.getX(), event.getY());
                // A touch off every marker returns false, so this map never pans or zooms, unlike
                // the AMap SDK's MapView, which moves the camera on drag and pinch gestures.
                if (touched == null) {
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                tapping = true;
                if (touched.isDraggable()) {
                    postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.setPosition(getMap().fromScreen(event.getX() + offsetX, event.getY() + offsetY));
                    if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDrag(dragged);
                    }
                } else if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    tapping = false;
                    removeCallbacks(startDrag);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                if (dragged != null) {
                    Marker marker = dragged;
                    dragged = null;
                    if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDragEnd(marker);
                    }
                } else if (tapping && event.getActionMasked() == MotionEvent.ACTION_UP && touched.isClickable()) {
                    touched.showInfoWindow();
                }
                touched = null;
                tapping = false;
                return true;
            default:
                return true;
        }
    }

    private Marker markerAt(float x, float y) {
        if (map == null) {
            return null;
        }
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (iconRect(marker).contains(x, y)) {
                return marker;
            }
        }
        return null;
    }

    private Bitmap icon(Marker marker) {
        MarkerOptions options = marker.getOptions();
        if (options.getIcon() != null && options.getIcon().getBitmap() != null) {
            return options.getIcon().getBitmap();
        }
        if (defaultIcon == null) {
            defaultIcon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED).getBitmap();
        }
        return defaultIcon;
    }

    private RectF iconRect(Marker marker) {
        Bitmap icon = icon(marker);
        PointF at = getMap().toScreen(marker.getPosition());
        float left = at.x - icon.getWidth() * marker.getOptions().getAnchorU();
        float top = at.y - icon.getHeight() * marker.getOptions().getAnchorV();
        return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    private Path path(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = map.toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private void stroke(Canvas canvas, Path path, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    private void drawText(Canvas canvas, TextOptions options) {
        if (options.getText() == null || options.getPosition() == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(options.getTypeface());
        paint.setTextSize(options.getFontSize());
        float w = paint.measureText(options.getText());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float h = metrics.descent - metrics.ascent;
        PointF at = map.toScreen(options.getPosition());
        float left = options.getAlignX() == 1 ? 0 : options.getAlignX() == 2 ? -w : -w / 2;
        float top = options.getAlignY() == 8 ? 0 : options.getAlignY() == 32 ? -h : -h / 2;
        canvas.save();
        canvas.translate(at.x, at.y);
        canvas.rotate(options.getRotate());
        paint.setColor(options.getBackgroundColor());
        canvas.drawRect(left, top, left + w, top + h, paint);
        paint.setColor(options.getFontColor());
        canvas.drawText(options.getText(), left, top - metrics.ascent, paint);
        canvas.restore();
    }
}
