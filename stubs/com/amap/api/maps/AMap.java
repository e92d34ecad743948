/*
 * Stand-in for the AMap SDK (com.amap.api.maps.AMap): the map of a MapView. It keeps the markers,
 * polygons, polylines, texts and camera it is given and the listeners set on it; MapView draws
 * them over a plain background (no map tiles) and lets the user tap and drag markers. The real
 * SDK's map renderer loads native libraries, which don't load here.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    /** Width in pixels of the whole world at zoom 0 (Web Mercator tiles). */
    private static final double WORLD_SIZE = 256.0;
    private static final double MAX_LATITUDE = 85.0511287798;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Text> texts = new ArrayList<>();
    /** Until a camera is given, the map looks at Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    /** A newLatLngBounds given before the view had a size; applied once it has one. */
    private CameraUpdate pendingBounds;
    private boolean loaded;
    private OnMapLoadedListener mapLoadedListener;
    OnMarkerDragListener markerDragListener;
    private InfoWindowAdapter infoWindowAdapter;
    Marker infoWindowMarker;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * With moveToCenter the camera then shows all the new markers.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MarkerOptions option : options) {
            added.add(addMarker(option));
            builder.include(option.getPosition());
        }
        if (moveToCenter && !added.isEmpty()) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        }
        return added;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Text addText(TextOptions options) {
        Text text = new Text(options);
        texts.add(text);
        view.invalidate();
        return text;
    }

    /**
     * Removes every marker (with its info window), polygon, polyline and text.
     */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        polygons.clear();
        polylines.clear();
        texts.clear();
        view.invalidate();
    }

    /**
     * The markers on the map, in the order they were added.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        pendingBounds = null;
        switch (update.kind) {
            case CameraUpdate.CHANGE_LATLNG:
                camera = new CameraPosition(update.target, camera.zoom, camera.tilt, camera.bearing);
                break;
            case CameraUpdate.ZOOM_TO:
                camera = new CameraPosition(camera.target, clampZoom(update.zoom), camera.tilt, camera.bearing);
                break;
            case CameraUpdate.NEW_CAMERA_POSITION:
                CameraPosition p = update.position;
                camera = new CameraPosition(p.target, clampZoom(p.zoom), p.tilt, p.bearing);
                break;
            case CameraUpdate.NEW_LATLNG_BOUNDS:
                if (view.getWidth() == 0 || view.getHeight() == 0) {
                    pendingBounds = update;
                }
                fitBounds(update.bounds, update.padding);
                break;
            default:
                break;
        }
        view.requestLayout();
        view.invalidate();
    }

    /**
     * The stand-in doesn't animate: the camera moves at once.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Calls back at once with no bitmap.
     */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        listener.onMapScreenShot(null);
    }

    /**
     * Called once, when the map view first has a size.
     */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    // ---- called by Marker and MapView (stand-in internals) ----

    /**
     * Opens the marker's info window, the adapter's getInfoWindow view, and closes the one open
     * before.
     */
    public void showInfoWindow(Marker marker) {
        Marker previous = infoWindowMarker;
        infoWindowMarker = marker;
        if (previous != null && previous != marker) {
            previous.hideInfoWindow();
        }
        view.setInfoWindow(infoWindowAdapter.getInfoWindow(marker));
    }

    public void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            view.setInfoWindow(null);
        }
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    /**
     * A marker's position or icon changed: redraw, and move its info window with it.
     */
    public void markerChanged(Marker marker) {
        view.requestLayout();
        view.invalidate();
    }

    void onSizeKnown() {
        if (pendingBounds != null) {
            CameraUpdate update = pendingBounds;
            pendingBounds = null;
            fitBounds(update.bounds, update.padding);
        }
        if (!loaded) {
            loaded = true;
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (mapLoadedListener != null) {
                        mapLoadedListener.onMapLoaded();
                    }
                }
            });
        }
    }

    // ---- Web Mercator projection of the camera onto the view ----

    PointF toScreen(LatLng point) {
        double scale = Math.pow(2, camera.zoom);
        double x = (worldX(point.longitude) - worldX(camera.target.longitude)) * scale + view.getWidth() / 2.0;
        double y = (worldY(point.latitude) - worldY(camera.target.latitude)) * scale + view.getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    LatLng fromScreen(float x, float y) {
        double scale = Math.pow(2, camera.zoom);
        double wx = worldX(camera.target.longitude) + (x - view.getWidth() / 2.0) / scale;
        double wy = worldY(camera.target.latitude) + (y - view.getHeight() / 2.0) / scale;
        return new LatLng(latitudeOf(wy), wx / WORLD_SIZE * 360.0 - 180.0);
    }

    private void fitBounds(LatLngBounds bounds, int padding) {
        double west = worldX(bounds.southwest.longitude);
        double east = worldX(bounds.northeast.longitude);
        double north = worldY(bounds.northeast.latitude);
        double south = worldY(bounds.southwest.latitude);
        LatLng centre = new LatLng(latitudeOf((north + south) / 2), (west + east) / 2 / WORLD_SIZE * 360.0 - 180.0);
        float zoom = MAX_ZOOM;
        double width = Math.max(1, view.getWidth() - 2 * padding);
        double height = Math.max(1, view.getHeight() - 2 * padding);
        if (east - west > 0) {
            zoom = (float) Math.min(zoom, Math.log(width / (east - west)) / Math.log(2));
        }
        if (south - north > 0) {
            zoom = (float) Math.min(zoom, Math.log(height / (south - north)) / Math.log(2));
        }
        camera = new CameraPosition(centre, clampZoom(zoom), camera.tilt, camera.bearing);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * WORLD_SIZE;
    }

    private static double worldY(double latitude) {
        double phi = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * WORLD_SIZE;
    }

    private static double latitudeOf(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / WORLD_SIZE))));
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    /**
     * Told when a camera move ends or is cancelled. The stand-in takes none.
     */
    public interface CancelableCallback {
    }
}
