/*
 * Stand-in for the AMap SDK (com.amap.api.maps.model.Marker): a marker on an AMap, holding its
 * options. The real SDK's map renderer loads native libraries, which don't load here.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private boolean clickable = true;
    private boolean infoWindowShown;
    private boolean removed;

    /**
     * Made by AMap.addMarker, which passes itself.
     */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        map.markerChanged(this);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        map.markerChanged(this);
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }

    /**
     * A marker that isn't clickable doesn't open its info window when tapped.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Shows this marker's info window, closing any other one on the map. Nothing happens once
     * the marker is removed.
     */
    public void showInfoWindow() {
        if (removed) {
            return;
        }
        infoWindowShown = true;
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (!infoWindowShown) {
            return;
        }
        infoWindowShown = false;
        map.hideInfoWindow(this);
    }

    /**
     * Takes the marker off its map, with its info window.
     */
    public void remove() {
        if (removed) {
            return;
        }
        hideInfoWindow();
        removed = true;
        map.removeMarker(this);
    }
}
