/*
 * Builds the map overlay items for one cycling route: a start marker, an end marker and a single
 * polyline through the way points of every step. The route is set with setData and read each time
 * getOverlayOptions runs, so a new route only shows after the overlay asks for its options again.
 */
package app.common.base.route;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.obdatix.common.R;

import java.util.ArrayList;
import java.util.List;

import e.g0.b.route.BaseOverlayLayer;

/**
 * 用于显示一条骑行线路的overlay
 */
public class BikingRouteOverlay extends BaseOverlayLayer {
    /**
     * Stays null until setData; while null the overlay produces no items.
     */
    public BikingRouteLine routeLine = null;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * 设置路线数据
     */
    public void setData(BikingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * Start and end markers, then the steps' way points joined into one polyline.
     */
    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        // Returns null, not an empty list, when no route has been set.
        if (routeLine == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<>();
        // Each end marker is added only if the route has that node; zIndex 10 keeps markers above
        // the line at 0.
        if (routeLine.getStarting() != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start)).zIndex(10));
        }
        if (routeLine.getTerminal() != null) {
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end)).zIndex(10));
        }
        if (routeLine.getAllStep() != null) {
            // Way points of all steps are concatenated in step order; steps without way points are
            // skipped. Example: steps with 3, none and 2 points give one line of 5 points.
            List<LatLng> points = new ArrayList<>();
            for (BikingRouteLine.BikingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
            // A polyline needs at least two points, so with zero or one point only the markers are
            // returned.
            if (points.size() > 1) {
                options.add(new PolylineOptions().points(points).width(10).color(Color.argb(178, 0, 78, 255)).zIndex(0));
            }
        }
        return options;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false for every marker, so no marker tap is reported as handled.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        // Likewise no polyline tap is reported as handled.
        return false;
    }
}
