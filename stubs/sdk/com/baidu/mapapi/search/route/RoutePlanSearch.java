// Stand-in for the Baidu map SDK, a device-bound map service that can't be had here.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * Route search. With no route service here, every search answers no result, on the main thread:
 * ST_EN_TOO_NEAR when start and end are within 10 m of each other, else RESULT_NOT_FOUND.
 */
public class RoutePlanSearch {
    private static final double TOO_NEAR_METRES = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    /**
     * Unlike the SDK's RoutePlanSearch, this stub has no drivingSearch or indoor search, so
     * onGetDrivingRouteResult and onGetIndoorRouteResult are never called.
     */
    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult(errorFor(option == null ? null : option.from, option == null ? null : option.to));
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = new BikingRouteResult(errorFor(option == null ? null : option.from, option == null ? null : option.to));
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetBikingRouteResult(result);
            }
        });
    }

    public boolean masstransitSearch(MassTransitRoutePlanOption option) {
        final MassTransitRouteResult result = new MassTransitRouteResult(errorFor(option == null ? null : option.from, option == null ? null : option.to));
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetMassTransitRouteResult(result);
            }
        });
    }

    /**
     * A transit search needs its city, as in the SDK.
     */
    public boolean transitSearch(TransitRoutePlanOption option) {
        if (option != null && (option.city == null || option.city.isEmpty())) {
            throw new IllegalArgumentException("option or city can not be null");
        }
        final TransitRouteResult result = new TransitRouteResult(errorFor(option == null ? null : option.from, option == null ? null : option.to));
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
    }

    /**
     * Results not yet delivered are dropped.
     */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the straight-line distance between the two ends picks the error here, where the SDK
     * asks its route service; ends 6 m apart give ST_EN_TOO_NEAR, 10 m or more RESULT_NOT_FOUND.
     */
    private SearchResult.ERRORNO errorFor(PlanNode from, PlanNode to) {
        if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
            throw new IllegalArgumentException("option, origin or destination can not be null");
        }
        return DistanceUtil.getDistance(from.getLocation(), to.getLocation()) < TOO_NEAR_METRES
                ? SearchResult.ERRORNO.ST_EN_TOO_NEAR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
    }

    private boolean answer(final Runnable delivery) {
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    delivery.run();
                }
            }
        });
    }
}
