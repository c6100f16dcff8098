/*
 * Shows a job's workplace on a map and plans transit, walking and cycling routes to it from the
 * user's stored location. initView reads the destination from the intent extras, converts both
 * points into the map SDK's coordinates, then starts a reverse geocode and three route searches
 * before selecting transit mode. Results arrive asynchronously in the route-plan callbacks, which
 * fill the duration labels and cache route lines. The busSelected, walkSelected and bikeSelected
 * flags decide whether a callback redraws the map. The reverse-geocode callback builds the
 * destination info window, and tapping that window opens a popup that hands navigation to external
 * map apps.
 */
package com.obdatix.customer.jobs.job.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.BaseBackActivity;

import app.common.base.route.BikingRouteOverlay;
import app.common.base.route.MassTransitRouteOverlay;
import e.g0.b.route.WalkingRouteOverlay;
import app.util.CommonUtil;
import app.util.ListUtils;
import app.util.LocationHelper;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.job.adapter.BusRouteAdapter;
import app.tracking.ClickTracker;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作地点地图，展示公交、步行、骑行路线
 */
@SuppressLint("InflateParams")
@Route(path = "/jobs/work_map")
public class WorkMapActivity extends BaseBackActivity implements OnGetRoutePlanResultListener, View.OnClickListener {
    /**
     * Map controller taken from mapView. Every mode switch and callback clears and redraws
     * overlays through it, and onDestroy clears it.
     */
    private BaiduMap baiduMap;
    private MapView mapView;
    private Context context;

    /**
     * Issues the first transit search, and onClick also uses it to retry walking and cycling. All
     * three searchers report to this activity, so a result is handled by its callback type, not by
     * which searcher sent it.
     */
    RoutePlanSearch massTransitRouteSearch = null;

    RoutePlanSearch walkingRouteSearch = null;
    RoutePlanSearch bikingRouteSearch = null;
    /**
     * All transit alternatives from the latest successful search, which the gallery adapter
     * indexes. It starts empty, so onClick's transit branch searches instead of drawing.
     */
    List<MassTransitRouteLine> massTransitRouteLines = new ArrayList<>();
    /**
     * Only the first line of each cycling or walking result is kept. It stays null until a result
     * arrives, and onClick uses that to choose between searching and drawing.
     */
    BikingRouteLine bikingRouteLine;
    WalkingRouteLine walkingRouteLine;
    DrivingRouteLine drivingRouteLine;
    /**
     * Title from the extras. If it is empty, the reverse geocode fills it from the first POI, and
     * the in-app navigation button defaults it.
     */
    String jobTitle = "";
    /**
     * The "adr" extra is shown in the info window when non-empty. Otherwise geocodedAddress is
     * shown.
     */
    String address;
    String geocodedAddress = "";
    /**
     * Raw extras coordinates, never converted. The external navigation intent uses them, while
     * endPoint holds the converted form.
     */
    private double longitude;
    private double latitude;
    private ImageView busIcon, walkIcon, bikeIcon;
    private TextView busTimeText, walkTimeText, bikeTimeText;
    /**
     * Built by setEndStyle only once the reverse geocode answers, so it is null before that.
     */
    private InfoWindow infoWindow;
    private MarkerOptions startMarkerOptions;
    private Gallery gallery;
    private View galleryLayout;
    private View leftArrow;
    private View rightArrow;
    private GeoCoder geoCoder = null;
    private LinearLayout busLayout;
    private LinearLayout bikeLayout;
    /**
     * Set by the locate button once a stored latitude is found.
     */
    private boolean locationFixed;
    /**
     * Gallery position of the transit line currently drawn. It is kept across mode switches, and
     * the arrows step it by one.
     */
    int selectedIndex = 0;
    /**
     * Mode flags. Each onClick mode branch sets all three, leaving exactly one true. Callbacks
     * toast errors and redraw only for the active mode.
     */
    private boolean busSelected;
    private boolean walkSelected;
    private boolean bikeSelected;
    /**
     * Converted in initView, then used as the search target, info-window anchor and navigation
     * destination.
     */
    private LatLng endPoint;
    /**
     * Built once in initView and reused when onClick retries a search.
     */
    private PlanNode startNode;
    private PlanNode endNode;
    /**
     * Parsed from the stored location strings. to_loaction and the in-app navigation button may
     * reassign it.
     */
    private LatLng startPoint;

    /**
     * Walking overlay using the app's pins. The start pin uses the same image as
     * startMarkerOptions, and the end pin uses the job-location image.
     */
    public class JobWalkingRouteOverlay extends WalkingRouteOverlay {
        public JobWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {

            return BitmapDescriptorFactory.fromResource(R.drawable.jobs_location_icon);

        }
    }

    /**
     * The layout must contain every id looked up in initView, such as map_layout, the mode rows,
     * the gallery, the arrows and layRoot.
     */
    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_work_map;
    }

    /**
     * Takes a View so it can act as a click handler; all it does is finish the activity.
     */
    public void base_back_bottom(View v) {
        finish();
    }

    /**
     * Order matters here. The route searches need the plan nodes, the nodes need the converted
     * points, and the last step, onClick(busLayout), selects transit mode. No transit lines have
     * arrived at that point, so that call starts a transit search through its empty-list branch.
     */
    @Override
    public void initView() {
        context = this;
        Bundle bundle = getIntent().getExtras();
        // With no extras the activity shows a toast and finishes, and the return stops the bundle
        // from being read.
        if (bundle == null) {
            ToastUtil2.showCustomizeToast(context, "数据丢失");
            finish();
            return;
        }
        jobTitle = bundle.getString("jobTitle", "");
        // Bundle.getDouble returns 0.0 for a missing key, so absent coordinates yield a point at
        // 0,0 rather than an error.
        longitude = bundle.getDouble("longitude");
        latitude = bundle.getDouble("latitude");
        address = bundle.getString("adr", "");
        // Location updates started here are stopped in onDestroy.
        LocationHelper.getInstance(context).startLocation();

        endPoint = new LatLng(latitude, longitude);
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);
        // The map view is built in code with zoom controls off, then inserted into map_layout.
        mapView = new MapView(this, options);
        ((RelativeLayout) findViewById(R.id.map_layout)).addView(mapView);
        baiduMap = mapView.getMap();
        // The first centre uses the raw extras at zoom 16, before endPoint is converted.
        LatLng centerPoint = new LatLng(latitude, longitude);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(centerPoint).zoom(16).build());
        baiduMap.setMapStatus(update);
        busIcon = (ImageView) findViewById(R.id.bus);
        walkIcon = (ImageView) findViewById(R.id.walk);
        bikeIcon = (ImageView) findViewById(R.id.bike);
        busTimeText = (TextView) findViewById(R.id.bus_tv);
        walkTimeText = (TextView) findViewById(R.id.walrking_tv);
        bikeTimeText = (TextView) findViewById(R.id.bike_tv);
        busLayout = (LinearLayout) findViewById(R.id.bus_ll);
        bikeLayout = (LinearLayout) findViewById(R.id.bike_ll);
        LinearLayout walkingLayout = (LinearLayout) findViewById(R.id.walk_ll);
        busLayout.setOnClickListener(this);
        walkingLayout.setOnClickListener(this);
        bikeLayout.setOnClickListener(this);
        gallery = (Gallery) findViewById(R.id.mGrallery);
        galleryLayout = findViewById(R.id.grally_layout);
        leftArrow = findViewById(R.id.left);
        rightArrow = findViewById(R.id.right);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        rootView = findViewById(R.id.layRoot);
        geoCoder = GeoCoder.newInstance();
        // 反geo搜索
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // 反地理编码查询结果回调函数
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(context, R.string.sorry_no_result, Toast.LENGTH_LONG).show();
                } else {
                    if (!ListUtils.isEmpty(result.getPoiList())) { // 如果采集没有工作地址，则反geo搜索结果
                        if (StringUtil2.isEmpty(jobTitle)) {
                            // The title is filled only when the extras gave none, while the first
                            // POI's address is always kept for setEndStyle's fallback.
                            jobTitle = result.getPoiList().get(0).name;
                        }
                        geocodedAddress = result.getPoiList().get(0).address;
                    }
                }
                // Runs after both success and failure, so the info window and start marker still
                // appear when geocoding fails. setEndStyle must run first because it creates
                // infoWindow.
                setEndStyle();
                baiduMap.showInfoWindow(infoWindow);
                baiduMap.addOverlay(startMarkerOptions);
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }
        });
        // Three separate searchers, all reporting to this activity's route callbacks.
        massTransitRouteSearch = RoutePlanSearch.newInstance();
        massTransitRouteSearch.setOnGetRoutePlanResultListener(this);
        walkingRouteSearch = RoutePlanSearch.newInstance();
        walkingRouteSearch.setOnGetRoutePlanResultListener(this);
        bikingRouteSearch = RoutePlanSearch.newInstance();
        bikingRouteSearch.setOnGetRoutePlanResultListener(this);
        // tryPaseDouble parses the stored latitude and longitude strings. They are converted from
        // COMMON so the start marker lines up with map tiles.
        startPoint = new LatLng(CommonUtil.tryPaseDouble(SPUtil.getLatitude(context)), CommonUtil.tryPaseDouble(SPUtil.getLongitude(context)));
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(startPoint);
        converter.from(CoordinateConverter.CoordType.COMMON);
        startPoint = converter.convert();

        CoordinateConverter converter2 = new CoordinateConverter();
        converter2.coord(endPoint);
        converter2.from(CoordinateConverter.CoordType.COMMON);
        endPoint = converter2.convert();
        // This marker is added to the map only by the reverse-geocode callback.
        startMarkerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_st))
                .position(startPoint);
        // Geocodes the converted endpoint, and the answer drives setEndStyle.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(endPoint));
        startNode = PlanNode.withLocation(startPoint);
        endNode = PlanNode.withLocation(endPoint);
        // 通过路线规划，生成路径
        massTransitRouteSearch.masstransitSearch(new MassTransitRoutePlanOption().from(startNode).to(endNode));
        // Walking and cycling are searched up front, so their duration labels fill in even if
        // those modes are never chosen.
        walkingRouteSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
        bikingRouteSearch.bikingSearch(new BikingRoutePlanOption().from(startNode).to(endNode));
        // busSelected is still false here, so the transit branch runs and sets up transit mode.
        onClick(busLayout);
    }

    /**
     * Driving and plain transit results go unused; the empty bodies only satisfy the listener
     * interface.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        // A null result shows a toast and the info window, then stops.
        if (result == null) {
            ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.sorry_no_result));
            baiduMap.showInfoWindow(infoWindow);
            return;
        }
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.sorry_no_result));
            baiduMap.showInfoWindow(infoWindow);
        }

        // An ambiguous address stops here. Any other error falls through the next check and does
        // nothing further.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            massTransitRouteLines = result.getRouteLines();
            // getDuration is in seconds. For example, 4500 s gives 75 min, which is 60 or more, so
            // the label shows 1 hour 15 minutes. 40 s gives 0, which is raised to 1, so the label
            // never reads zero minutes.
            int bustime = massTransitRouteLines.get(0).getDuration() / 60;
            if (bustime == 0) {
                bustime = 1;
            }
            if (bustime < 60) {
                String time = String.format(getResources().getString(R.string.minutes), bustime);
                busTimeText.setText(time);
            } else {
                int hours = bustime / 60;
                bustime = bustime % 60;
                String time = String.format(getResources().getString(R.string.hours_and_minutes), hours, bustime);
                busTimeText.setText(time);
            }
            // Unlike walking and cycling, drawing is left to the gallery's selection listener.
            setupGallery();
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result == null) {
            // Toasts only in walking mode, so a failed background search doesn't interrupt another
            // mode.
            if (walkSelected) {
                ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.sorry_no_result));
            }
            return;
        }
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (walkSelected) {
                ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.sorry_no_result));
            }
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Keeps only the first walking line and formats its duration the same way as transit.
            walkingRouteLine = result.getRouteLines().get(0);
            int bustime = walkingRouteLine.getDuration() / 60;
            if (bustime == 0) {
                bustime = 1;
            }
            if (bustime < 60) {
                String time = String.format(getResources().getString(R.string.minutes), bustime);
                walkTimeText.setText(time);
            } else {
                int hours = bustime / 60;
                bustime = bustime % 60;
                String time = String.format(getResources().getString(R.string.hours_and_minutes), hours, bustime);
                walkTimeText.setText(time);
            }
            if (walkSelected) {
                // clear also removes the info window, so it is shown again after the route is
                // drawn.
                baiduMap.clear();
                drawWalkingRoute();
                baiduMap.showInfoWindow(infoWindow);
            }
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        if (result == null) {
            if (bikeSelected) {
                ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.sorry_no_result));
            }
            // Unlike walking, cycling shows the info window again after a null or error result,
            // whatever the mode.
            baiduMap.showInfoWindow(infoWindow);
            return;
        }

        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (bikeSelected) {
                ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.sorry_no_result));
            }

            baiduMap.showInfoWindow(infoWindow);
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Keeps only the first cycling line, with the same minute and hour formatting.
            bikingRouteLine = result.getRouteLines().get(0);
            int bustime = bikingRouteLine.getDuration() / 60;
            if (bustime == 0) {
                bustime = 1;
            }
            if (bustime < 60) {
                String time = String.format(getResources().getString(R.string.minutes), bustime);
                bikeTimeText.setText(time);
            } else {
                int hours = bustime / 60;
                bustime = bustime % 60;
                String time = String.format(getResources().getString(R.string.hours_and_minutes), hours, bustime);
                bikeTimeText.setText(time);
            }
            if (bikeSelected) {
                // Redraws only when cycling is the active mode.
                baiduMap.clear();
                drawBikingRoute();
                baiduMap.showInfoWindow(infoWindow);
            }
        }
    }

    /**
     * 根据百度坐标系逆推常规坐标系
     */
    private LatLng convertCoordinate(double lat, double lng) {
        double x = lat - 0.0060;
        double y = lng - 0.0065;
        // 52.35987755982988 即 π * 3000 / 180
        double d = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(x * 52.35987755982988);
        double t = Math.atan2(x, y) - 0.000003 * Math.cos(y * 52.35987755982988);
        double longitude = d * Math.cos(t);
        double latitude = d * Math.sin(t);
        return new LatLng(latitude, longitude);
    }

    /**
     * The overlay becomes the marker-click listener, gets its line before addToMap, and zoomToSpan
     * then fits the camera to the route. Callers call it only when walkingRouteLine is non-null,
     * or from the walking callback after setting it.
     */
    private void drawWalkingRoute() {
        JobWalkingRouteOverlay walkingRouteOverlay = new JobWalkingRouteOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(walkingRouteOverlay);
        walkingRouteOverlay.setData(walkingRouteLine);
        walkingRouteOverlay.addToMap();
        walkingRouteOverlay.zoomToSpan();
    }

    /**
     * Same steps as drawWalkingRoute for the cycling line, using the library overlay.
     */
    private void drawBikingRoute() {
        BikingRouteOverlay bikingRouteOverlay = new BikingRouteOverlay(baiduMap);
        baiduMap.setOnMarkerClickListener(bikingRouteOverlay);
        bikingRouteOverlay.setData(bikingRouteLine);
        bikingRouteOverlay.addToMap();
        bikingRouteOverlay.zoomToSpan();
    }

    /**
     * Converts a COMMON coordinate into map coordinates with the same steps initView uses inline.
     * The locate button and in-app navigation use it for the stored location.
     */
    private LatLng fromCommon(LatLng point) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(point);
        converter.from(CoordinateConverter.CoordType.COMMON);
        return converter.convert();
    }

    private void setupGallery() {
        // A new adapter is built over the current list after each successful transit result.
        gallery.setAdapter(new BusRouteAdapter(context, massTransitRouteLines));
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 设置选中事件
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.onItemSelected(this, parent, view, position, id);
                // Stops a late gallery selection from replacing a walking or cycling drawing.
                if (!busSelected) {
                    return;
                }
                try {
                    baiduMap.clear();
                    // Updated before updateGalleryArrows so arrow visibility reflects the new
                    // position.
                    selectedIndex = position;
                    MassTransitRouteOverlay massTransitRouteOverlay = new MassTransitRouteOverlay(baiduMap);
                    baiduMap.setOnMarkerClickListener(massTransitRouteOverlay);
                    massTransitRouteOverlay.setData(massTransitRouteLines.get(position));
                    massTransitRouteOverlay.addToMap();
                    massTransitRouteOverlay.zoomToSpan();
                    updateGalleryArrows();
                    // infoWindow stays null until the reverse geocode answers.
                    if (infoWindow != null) {
                        baiduMap.showInfoWindow(infoWindow);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The gallery appears only in transit mode; if the user switches to transit later, onClick
        // shows it.
        if (busSelected) {
            galleryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zero or one line hides both arrows. Otherwise the left arrow hides at index 0 and the right
     * at the last index. For example, with 3 lines, index 1 shows both and index 2 shows only the
     * left. This keeps arrow taps inside 0..size-1.
     */
    private void updateGalleryArrows() {
        if (ListUtils.isEmpty(massTransitRouteLines) || massTransitRouteLines.size() == 1) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        } else {
            if (selectedIndex == 0) {
                leftArrow.setVisibility(View.GONE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
            }
            if (selectedIndex == massTransitRouteLines.size() - 1) {
                rightArrow.setVisibility(View.GONE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each mode branch returns early when that mode is already active, so repeat taps don't clear
     * and redraw. It then sets the flags and icons, clears the map, and either draws the cached
     * route or starts a search whose callback draws it because the flag is now set.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        if (view.getId() == R.id.bus_ll) {
            if (busSelected) {
                return;
            }
            busSelected = true;
            walkSelected = false;
            bikeSelected = false;
            busIcon.setImageResource(R.drawable.bus_selected);
            walkIcon.setImageResource(R.drawable.walk_normal);
            bikeIcon.setImageResource(R.drawable.bike_normal);
            baiduMap.clear();
            // With no lines cached, it searches, and the callback's setupGallery later shows the
            // gallery.
            if (ListUtils.isEmpty(massTransitRouteLines)) {
                massTransitRouteSearch.masstransitSearch(new MassTransitRoutePlanOption().from(startNode).to(endNode));
            } else {
                try {
                    MassTransitRouteOverlay massTransitRouteOverlay = new MassTransitRouteOverlay(baiduMap);
                    baiduMap.setOnMarkerClickListener(massTransitRouteOverlay);
                    // selectedIndex keeps the last chosen alternative when returning from another
                    // mode.
                    massTransitRouteOverlay.setData(massTransitRouteLines.get(selectedIndex));
                    massTransitRouteOverlay.addToMap();
                    massTransitRouteOverlay.zoomToSpan();
                    galleryLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    ToastUtil2.showShortStr("未找到公交路线");
                    e.printStackTrace();
                }
            }
            // Runs in both paths; with an empty list it hides both arrows.
            updateGalleryArrows();
            baiduMap.showInfoWindow(infoWindow);
        } else if (view.getId() == R.id.walk_ll) {
            if (walkSelected) {
                return;
            }
            // The gallery applies only to transit, so it is hidden for walking and cycling.
            galleryLayout.setVisibility(View.GONE);
            busSelected = false;
            walkSelected = true;
            bikeSelected = false;
            busIcon.setImageResource(R.drawable.bus_normal);
            walkIcon.setImageResource(R.drawable.walk_selected);
            bikeIcon.setImageResource(R.drawable.bike_normal);
            baiduMap.clear();
            if (walkingRouteLine == null) {
                // The retry goes through the transit searcher, but the result still reaches
                // onGetWalkingRouteResult because every searcher shares this listener.
                massTransitRouteSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
            } else {
                drawWalkingRoute();
            }
            baiduMap.showInfoWindow(infoWindow);
        } else if (view.getId() == R.id.bike_ll) {
            if (bikeSelected) {
                return;
            }
            galleryLayout.setVisibility(View.GONE);
            busSelected = false;
            walkSelected = false;
            bikeSelected = true;
            busIcon.setImageResource(R.drawable.bus_normal);
            bikeIcon.setImageResource(R.drawable.bike_select);
            walkIcon.setImageResource(R.drawable.walk_normal);
            baiduMap.clear();
            if (bikingRouteLine == null) {
                // Same retry path for cycling; the result arrives in onGetBikingRouteResult.
                massTransitRouteSearch.bikingSearch(new BikingRoutePlanOption().from(startNode).to(endNode));
            } else {
                drawBikingRoute();
            }
            baiduMap.showInfoWindow(infoWindow);
        } else if (view.getId() == R.id.left) {
            // Arrows only move the gallery selection. The selection listener then updates
            // selectedIndex, redraws and refreshes the arrows.
            gallery.setSelection(selectedIndex - 1);
        } else if (view.getId() == R.id.right) {
            gallery.setSelection(selectedIndex + 1);
        }
    }

    /**
     * Releases the three searchers, the geocoder and the map view, and stops the location updates
     * started in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (massTransitRouteSearch != null) {
            massTransitRouteSearch.destroy();
        }
        if (walkingRouteSearch != null) {
            walkingRouteSearch.destroy();
        }
        if (bikingRouteSearch != null) {
            bikingRouteSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (baiduMap != null) {
            baiduMap.clear();
        }
        LocationHelper.getInstance(context).stopLocation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes directly and returns true to consume the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the destination info window from the current title and address. The inflated view
     * has no parent, and tapping it opens the popup, which is created on first use. The window is
     * anchored at the converted endPoint with a y offset of 0.
     */
    public void setEndStyle() {
        View view = getLayoutInflater().inflate(R.layout.jobs_over_mark_layout, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (popupWindow == null) {
                    initPopupWindow();
                }
                popupWindow.showAsDropDown(rootView);
            }
        };
        view.setOnClickListener(listener);
        view.findViewById(R.id.pop_layout).setAlpha(1.0f);
        TextView rountText = view.findViewById(R.id.rount);
        TextView addressText = view.findViewById(R.id.address);
        rountText.setText(jobTitle);
        if (!StringUtil2.isEmpty(address)) {
            addressText.setText(address);
        } else {
            addressText.setText(geocodedAddress);
        }
        infoWindow = new InfoWindow(view, endPoint, 0);
    }

    /**
     * Public View handler that does the same as tapping the info window; the popup is built once
     * and reused.
     */
    public void toPop(View view) {
        if (popupWindow == null) {
            initPopupWindow();
        }
        popupWindow.showAsDropDown(rootView);
    }

    /**
     * Created lazily by initPopupWindow. rootView is the layRoot view set in initView and serves
     * as the showAsDropDown anchor.
     */
    private PopupWindow popupWindow;
    private View rootView;

    /**
     * Builds a full-screen popup holding a cancel button and two external navigation choices.
     */
    private void initPopupWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.map_pop_layout, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);// 外部点击回退消失
        popupWindow.setFocusable(true);
        // 启用外部触摸可关闭弹出，要同时设置PopupWindow中的setBackgroundDrawable(...)否则点击外部不能隐藏。
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popupWindowAnimationToDown);
        contentView.findViewById(R.id.map_cancle).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.use_auto_navi).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            try {
                // Uses the raw extras, not the converted endPoint, for this app's coordinates.
                LatLng gpsPoint = new LatLng(latitude, longitude);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "androidamap://navi?sourceApplication="
                                + "softname&poiname=fangheng&lat="
                                + gpsPoint.latitude + "&lon="
                                + gpsPoint.longitude + "&level=10"
                                + "&dev=0&style=2"));
                // setPackage limits the intent to one app, so startActivity throws when that app
                // is absent. The catch then shows a toast, and the popup is dismissed only on
                // success.
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
                popupWindow.dismiss();
            } catch (Exception e) {
                ToastUtil2.showCustomizeToast(context, "没有找到最新版高德客户端，请选择其他地图查看");
            }
        });
        contentView.findViewById(R.id.use_bd_navi).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // Re-reads the stored location on each tap and converts it, so the latest saved
            // position is used.
            startPoint = fromCommon(new LatLng(CommonUtil.tryPaseDouble(SPUtil.getLatitude(context)), CommonUtil.tryPaseDouble(SPUtil.getLongitude(context))));
            if (StringUtil2.isEmpty(jobTitle)) {
                // The default keeps the destination's name part of the URI non-empty.
                jobTitle = "终点";
            }
            // Built before the try so the final catch can fall back to web navigation with it.
            NaviParaOption para = new NaviParaOption().startPoint(startPoint).endPoint(endPoint);
            try {
                // Intent.getIntent parses an intent: URI carrying its own scheme and package, and
                // a malformed one raises URISyntaxException.
                Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:"
                        + startPoint.latitude + "," + startPoint.longitude
                        + "|name:我的位置&destination=latlng:"
                        + endPoint.latitude + "," + endPoint.longitude
                        + "|name:" + jobTitle
                        + "&mode=driving&src=ExampleCompany|ExampleApp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent);
                popupWindow.dismiss();
            } catch (BaiduMapAppNotSupportNaviException | URISyntaxException e) {
                ToastUtil2.showShortStr("本功能为调起百度地图Android客户端（V5.0及以上版本）的导航功能，请升级百度客户端或者选择其他导航工具");
                e.printStackTrace();
            } catch (Exception e) {
                // Any other failure, such as no activity matching the intent, falls back to
                // opening navigation in a web page.
                ToastUtil2.showShortStr("没有检测到百度地图客户端为你跳转到网页进行导航");
                BaiduMapNavigation.openWebBaiduMapNavi(para, context);
            }
        });
    }

    /**
     * The indoor route result goes unused; the empty body only satisfies the listener interface.
     */
    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    public void to_loaction(View view) {
        // Taps read the stored location until one is found; later taps reuse the same startPoint.
        if (!locationFixed) {
            if (StringUtil2.isEmpty(SPUtil.getLatitude(context))) {
                // With no stored latitude it asks for location again, and the camera still moves
                // to the startPoint computed earlier.
                LocationHelper.getInstance(this).startLocation();
            } else {
                locationFixed = true;
                startPoint = fromCommon(new LatLng(CommonUtil.tryPaseDouble(SPUtil.getLatitude(context)), CommonUtil.tryPaseDouble(SPUtil.getLongitude(context))));
            }
        }
        MapStatusUpdate update = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(startPoint)
                        .zoom(16).build());
        // Animates over 1000 ms to zoom 16 on the start point.
        baiduMap.animateMapStatus(update, 1000);
    }
}
