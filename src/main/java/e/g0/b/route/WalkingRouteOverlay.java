/*
 * Turns a walking route into Baidu map overlay options. Each step gets a rotated node marker at
 * its entrance that carries the step's index, and the last step also gets a node marker at its
 * exit. Start and end markers are added, along with one polyline per step joined to the previous
 * one. Subclasses can override the line color, the start and end icons, and onRouteNodeClick.
 * Marker clicks are mapped back to a step index through the marker's extra bundle, and setData
 * supplies the route the options are built from.
 */
package e.g0.b.route;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.obdatix.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一条步行线路的overlay
 */
public class WalkingRouteOverlay extends BaseOverlayLayer {
    public WalkingRouteLine routeLine = null;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * 设置路线数据.
     *
     * @param routeLine 路线数据
     */
    public void setData(WalkingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

	@Override
	public final List<OverlayOptions> getOverlayOptions() {
		// With no route set, the method returns null rather than an empty list.
		if (routeLine == null) {
			return null;
		}
		List<OverlayOptions> overlayOptionses = new ArrayList<>();

		if (routeLine.getAllStep() != null && routeLine.getAllStep().size() > 0) {
			for (WalkingRouteLine.WalkingStep step : routeLine.getAllStep()) {
				Bundle b = new Bundle();
				// The index comes from indexOf on the step list, giving the position of the first
				// step equal to this one; onMarkerClick reads it back from this bundle.
				b.putInt("index", routeLine.getAllStep().indexOf(step));
				if (step.getEntrance() != null) {
					overlayOptionses.add((new MarkerOptions()).position(step.getEntrance().getLocation())
							.rotate(360 - step.getDirection()).zIndex(10).anchor(0.5f, 0.5f).extraInfo(b)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_line_node)));
				}
				// Only the last step adds an exit marker; it carries no index bundle, so clicks on
				// it reach no route node.
				if (routeLine.getAllStep().indexOf(step) == routeLine.getAllStep().size() - 1) {
					if (step.getExit() != null) {
						overlayOptionses.add((new MarkerOptions()).position(step.getExit().getLocation())
								.anchor(0.5f, 0.5f).zIndex(10).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_line_node)));
					}
				}
			}
		}

		if (routeLine.getStarting() != null) {
			overlayOptionses.add(new MarkerOptions().position(routeLine.getStarting().getLocation())
					.icon(getStartMarker() != null ? getStartMarker() : BitmapDescriptorFactory.fromResource(R.drawable.icon_start)).zIndex(10));
		}
		if (routeLine.getTerminal() != null) {
			overlayOptionses.add(new MarkerOptions().position(routeLine.getTerminal().getLocation())
					.icon(getTerminalMarker() != null ? getTerminalMarker() : BitmapDescriptorFactory.fromResource(R.drawable.icon_end)).zIndex(10));
		}
		if (routeLine.getAllStep() != null && routeLine.getAllStep().size() > 0) {
			LatLng lastPoints = null;
			for (WalkingRouteLine.WalkingStep step : routeLine.getAllStep()) {
				List<LatLng> lines = step.getWayPoints();
				if (lines != null) {
					List<LatLng> polyLines = new ArrayList<>();
					// Prefixing the previous step's last waypoint joins consecutive polylines
					// without a gap; steps with null waypoints are skipped and keep the earlier
					// join point.
					if (lastPoints != null) {
						polyLines.add(lastPoints);
					}
					polyLines.addAll(lines);
					overlayOptionses
							.add(new PolylineOptions().points(polyLines).width(10)
									.color(getLineColor() != 0 ? getLineColor() : Color.argb(178, 0, 78, 255))
									.zIndex(0));
					lastPoints = lines.get(lines.size() - 1);
				}
			}
		}
		return overlayOptionses;
	}

	public int getLineColor() {
		return 0;
	}

	/**
	 * @return 起点图标
	 */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/**
	 * @return 终点图标
	 */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Scans the overlays list for the clicked marker and forwards the step index only for
        // markers with an extra bundle; it always returns true, so every marker click counts as
        // handled.
        for (Overlay mMarker : overlays) {
            if (mMarker instanceof Marker && mMarker.equals(marker)) {
                if (marker.getExtraInfo() != null) {
                    onRouteNodeClick(marker.getExtraInfo().getInt("index"));
                }
            }
        }
        return true;
    }

    public boolean onRouteNodeClick(int index) {
        // Subclasses override this to react to a step index; the base version returns false.
        if (routeLine.getAllStep() != null) {
            routeLine.getAllStep().get(index);
        }
        return false;
    }
}
