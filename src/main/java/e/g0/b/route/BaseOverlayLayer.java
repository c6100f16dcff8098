/*
 * Base for a group of Baidu map overlays. Subclasses supply OverlayOptions, addToMap draws them
 * and records the returned Overlay handles, removeFromMap deletes them, and zoomToSpan fits the
 * view to the drawn markers. The two lists are kept in step: overlayOptions holds what was last
 * drawn and overlays the matching handles. Click handling is left to subclasses through the two
 * listener interfaces.
 */
package e.g0.b.route;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOverlayLayer implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    public BaiduMap baiduMap = null;
    public List<Overlay> overlays = null;
    public List<OverlayOptions> overlayOptions = null;

    public BaseOverlayLayer(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;

        if (overlayOptions == null) {
            overlayOptions = new ArrayList<>();
        }
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        if (baiduMap == null) {
            return;
        }

        // Clears whatever the previous call drew, so calling addToMap twice replaces rather than
        // duplicates the overlays.
        removeFromMap();

        if (null != getOverlayOptions()) {
            overlayOptions.addAll(getOverlayOptions());
        }

        // Each addOverlay result is kept so removeFromMap and zoomToSpan can reach it later.
        for (OverlayOptions item : overlayOptions) {
            Overlay overlay = this.baiduMap.addOverlay(item);
            overlays.add(overlay);
        }
    }

    public final void removeFromMap() {
        if (this.baiduMap == null) {
            return;
        }

        // Removes each drawn overlay from the map before both lists are emptied.
        for (Overlay overlay : overlays) {
            overlay.remove();
        }

        overlayOptions.clear();
        overlays.clear();
    }

    /**
     * 缩放地图使得所有Overlay都在合适的视野内<br>
     * 注： 该方法只对Marker类型的overlay有效
     */
    public void zoomToSpan() {
        if (this.baiduMap == null) {
            return;
        }

        // With no overlays drawn, the map status is left unchanged.
        if (overlays.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : overlays) {
                // Only Marker positions go into the bounds; polylines and other overlays are
                // skipped.
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

}
