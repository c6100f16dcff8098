// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: its status and its overlays, kept as data.
 */
public class BaiduMap {
    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus.Builder().build();

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(this);
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        mapView.invalidate();
    }

    List<Overlay> getOverlays() {
        return overlays;
    }

    /**
     * Removes every overlay and the info window.
     */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
        mapView.invalidate();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
        mapView.invalidate();
    }

    /**
     * A plain view does not animate; the status changes at once.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    /**
     * A window not built yet shows nothing, as in the SDK.
     */
    public void showInfoWindow(InfoWindow infoWindow) {
        if (infoWindow != null) {
            mapView.showInfoView(infoWindow.view);
        }
    }

    public void hideInfoWindow() {
        mapView.showInfoView(null);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * A plain view has no markers to tap.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /**
     * A plain view has no traffic layer.
     */
    public void setTrafficEnabled(boolean enabled) {
    }

    /**
     * A plain view has no my-location layer.
     */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {

        boolean onPolylineClick(Polyline polyline);
    }
}
