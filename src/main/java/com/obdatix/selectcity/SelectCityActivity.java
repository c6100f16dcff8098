/*
 * Shows a sorted list of cities, lets the user pick one, and closes with that choice as the
 * result. initView wires the back button, the search bar and the letter side bar, reads the intent
 * flags, subscribes to location-change events and then calls initData. initData shows the cities
 * cached in CityDao and refreshes them from CityApi. setCityList sorts the cities and puts a
 * location entry and a hot-cities entry at indices 0 and 1; the side bar, the hot-city click
 * handler and the location event handler all rely on those two positions. Taps and search results
 * go through to_select to selectCity, which stores the city when needsSave is set and leaves
 * through finishWithResult.
 */
package com.obdatix.selectcity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.selectcity.adapter.CityListAdapter;
import com.obdatix.selectcity.entity.HotCityEntity;
import com.obdatix.selectcity.utils.StickHeaderDecoration;
import com.obdatix.selectcity.vh.CityItemViewHolder;
import com.obdatix.selectcity.vh.HotCityViewHolder;
import com.obdatix.selectcity.widget.SideBar;

import city.api.CityApi;
import city.db.CityDao;
import city.util.CityCodeComparator;
import app.school.ui.SimpleDialog;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ActivityUtil;
import app.util.AppUtil;
import app.util.DateUtil;
import app.util.ErrorUtil;
import app.util.FileUtil2;
import app.util.ImmersiveUtil;
import app.util.LocationHelper;
import app.util.NetworkUtils;
import app.util.SpCache;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.util2.ContextExtKt;
import app.util2.ToastExtKt;
import task.popup.LocationWarnDialog;
import task.popup.PermissionDenyPopup;
import app.model.entity.FlagHolder;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.eventbus.EventBus2;
import app.tracking.ClickTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Once setCityList has run, cities holds the location entry at index 0, the hot-cities entry at
 * index 1, and the real cities after them. Only that method clears and refills the list; other
 * code changes just the name of entry 0.
 */
@Route(path = "/tool/selectcity")
public class SelectCityActivity extends BaseActivity {

    public static final String FIRST_OPEN_KEY = "firstOpen";
    public static final String LOCATION_TAG = "当前定位";
    public static final String HOT_CITY_TAG = "热门城市";
    /**
     * All hot city names go into a single list entry as one string, separated by full-width
     * semicolons.
     */
    public static final String HOT_CITIES = "杭州；上海；北京；深圳；宁波；南京；武汉；广州";
    public static final int REQUEST_CODE_SELECT_CITY = 1001;
    /**
     * Static, so it keeps its value for later instances in the same process. After one successful
     * refresh, later openings that already have cached cities skip the network request.
     */
    public static boolean cityListLoaded = false;
    public CityDao cityRepository;
    /**
     * Read from the "key_a" extra, which defaults to true. When false, the choice is not stored
     * and is returned to the caller as a result extra instead.
     */
    public boolean needsSave;
    public String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    public boolean firstOpen;                          //本次是否首次打开，如果是首次打开需要弹出确定/重选的窗口
    public long permissionRequestTime;                     //发起定位权限申请的时间
    public LocationWarnDialog locationPopup;               // 开启定位弹窗提醒
    public PermissionDenyPopup locationPermissionPopup;    // 开启打开系统定位权限提示框
    public Disposable disposable;
    public List<CityClass> cities = new ArrayList<>();
    public CityClass selectedCity;
    public Context context;
    public CityListAdapter cityAdapter;
    public RecyclerView recyclerView;
    public ViewGroup rootView;
    public LinearLayoutManager layoutManager;
    public TraceData traceData = new TraceData(1999L, 1001L, 1L);

    @Override
    public int getLayoutId() {
        return R.layout.select_city_activity;
    }

    @Override
    public void initView() {
        context = this;
        // Adds one to a persisted open counter each time this screen is built, so a stored 3
        // becomes 4.
        SpCache.INSTANCE.putInt("KEY_LOADING_PAGE_OPEN_COUNT_KEY", SpCache.INSTANCE.getInt("KEY_LOADING_PAGE_OPEN_COUNT_KEY") + 1);
        ImmersiveUtil.setImmersedMode(this, true);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The back arrow reuses onBackPressed, so it gets the same default-city handling
                // as the system back key.
                onBackPressed();
            }
        });
        findViewById(R.id.ll_search_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The chosen city comes back through onActivityResult under this request code.
                SearchCityActivity.start(SelectCityActivity.this, REQUEST_CODE_SELECT_CITY);
            }
        });

        rootView = (ViewGroup) findViewById(R.id.cl_root);
        initRecyclerView();

        TextView dialog = (TextView) findViewById(R.id.dialog);
        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView(dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.TouchingLetterListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                if (!TextUtils.isEmpty(letter)) {
                    int position;
                    // The two header labels map to fixed indices 0 and 1 because addHotCityEntries
                    // inserts the location and hot-cities entries there. Other letters are found
                    // by scanning sort letters, and -1 means no match, so the list does not
                    // scroll.
                    if (letter.equals("定位")) {
                        position = 0;
                    } else if (letter.equals("热门")) {
                        position = 1;
                    } else {
                        position = findSortPosition(letter);
                    }
                    if (position != -1) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });

        // The DAO must exist before initData reads the cache. Both intent flags are read before
        // any path that can finish the activity consults them.
        cityRepository = new CityDao(this);
        firstOpen = getIntent().getBooleanExtra(FIRST_OPEN_KEY, false);
        needsSave = getIntent().getBooleanExtra("key_a", true);
        observeLocationChange();

        initData();
        saveFirstGuideVersion();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new StickHeaderDecoration(this));
    }

    /**
     * Sorts the incoming cities with CityCodeComparator, replaces the contents of cities, then
     * prepends the two header entries, so each real city sits two positions after its place in the
     * sorted input. A null list leaves only the headers. The adapter and its click listener are
     * created on the first call only; later calls just notify the existing adapter.
     */
    private void setCityList(List<CityClass> cityList) {
        sortCities(cityList);
        cities.clear();
        if (cityList != null) {
            cities.addAll(cityList);
        }
        addHotCityEntries();
        if (cityAdapter == null) {
            cityAdapter = new CityListAdapter();
            cityAdapter.setClickListener(new CityListAdapter.CityClickListener() {
                @Override
                public void onHotCityClick(String city) {
                    // While the location entry still shows the loading label, tapping it does
                    // nothing.
                    if (getString(R.string.location_in_loading).equals(city)) {
                        return;
                    }

                    if (getString(R.string.location_permission_disable).equals(city)) {
                        // 请求定位权限
                        askLocationPermission();

                    } else if (!getString(R.string.location_service_disable).equals(city)
                            && !getString(R.string.location_load_failed).equals(city)
                            && (!getString(R.string.location_permission_disable).equals(city) || AppUtil.isLocationAble(SelectCityActivity.this))) {
                        if (getString(R.string.location_load_failed).equals(city)) {
                            if (cities.size() > 0) {
                                // 修改状态为定位中
                                cities.get(0).setName(getString(R.string.location_in_loading));
                                cityAdapter.notifyItemChanged(0);
                            }
                            LocationHelper.getInstance(getApplicationContext()).startLocation();
                        } else {
                            // A real city name is resolved against the list by to_select.
                            to_select(city);
                        }

                    } else {
                        // The remaining labels, service off or location failed, hand request code
                        // 301 to AppUtil.toLocation. onActivityResult restarts locating for 301
                        // only when permission and service are both on.
                        AppUtil.toLocation(SelectCityActivity.this, 301);
                    }
                }

                @Override
                public void onCityClick(CityClass city) {
                    to_select(city);
                }
            });
            cityAdapter.setList(cities);
            recyclerView.setAdapter(cityAdapter);
        } else {
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always records the choice in selectedCity, but persists it only when needsSave is set: id,
     * name, a selected flag, clearing the "workclass.s" file and a city-changed flag. With
     * needsSave false, the city reaches the caller only through the extra that finishWithResult
     * adds.
     */
    private void saveSelectedCity(CityClass city) {
        selectedCity = city;
        if (needsSave) {
            DBUtil.setCityId(context, city.getId());
            DBUtil.setCityName(context, city.getName());
            SPUtil.setCitySelected(context, true);
            FileUtil2.CleanFile(context, "workclass.s");
            SPUtil.setCityChange(context, true);
        }
    }

    /**
     * If the chosen id equals the stored one, only a non-empty name is rewritten, so re-picking
     * the current city skips the file clearing and the change flag. Otherwise saveSelectedCity
     * stores it. Both paths set RESULT_OK and leave through finishWithResult.
     */
    private void selectCity(CityClass city) {
        if (DBUtil.getCityId(context) == city.getId()) {
            selectedCity = city;
            if (!TextUtils.isEmpty(city.getName())) {
                DBUtil.setCityName(context, city.getName());
            }
            setResult(Activity.RESULT_OK);
            finishWithResult();
        } else {
            saveSelectedCity(city);
            setResult(Activity.RESULT_OK);
            finishWithResult();
        }
    }

    /**
     * Writes the current version code as the first-guide version whenever the two differ: stored
     * 40 with current 41 writes 41, while equal values write nothing.
     */
    private void saveFirstGuideVersion() {
        int curVersion = AppUtil.getCurVersionCode(context);
        int firstGuideVersion = DBUtil.getFirstGuide(context);
        if (firstGuideVersion != curVersion) {
            DBUtil.setFirstGuide(context, curVersion);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Search answers with RESULT_CODE_SELECT_CITY and a "SELECT_CITY" extra. The city is looked up
        // again by name so the instance from this list is used; an unknown name falls back to
        // locateCity.
        if (requestCode == REQUEST_CODE_SELECT_CITY && resultCode == SearchCityActivity.RESULT_CODE_SELECT_CITY) {
            CityClass selectCity = (CityClass) data.getSerializableExtra("SELECT_CITY");
            if (selectCity != null) {
                to_select(selectCity.getName());
            }

        } else if (requestCode == 301) {
            // Locating starts again only if the user, on the screen opened with code 301, both
            // granted permission and turned the location service on.
            if (hasLocationPermission() && AppUtil.isLocationAble(context)) {
                //若授予立即开始定位
                LocationHelper.getInstance(getApplicationContext()).startLocation();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no stored city name the user cannot leave without a city. Back selects 杭州 by name,
        // which goes to locateCity while that name is not yet in the list.
        if (TextUtils.isEmpty(DBUtil.getCityName(this))) {
            to_select("杭州");
        } else {
            finishWithResult();
        }
    }

    @Override
    public void onDestroy() {
        // Stops location updates and disposes the location-event subscription while the activity
        // is being destroyed.
        LocationHelper.getInstance(context).stopLocation();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request 103 reopens this screen once granted; request 105 starts locating or shows
            // the denial toast.
            case 103:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivityUtil.startActivity(this, SelectCityActivity.class);
                }
                break;
            case 105:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tryLocate();
                } else {
                    ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.location_denied));
                }
                break;
            case 109:
                // The map starts with fine location marked granted and the real results overwrite
                // it. If the result arrays come back empty, the request counts as granted and
                // tryLocate runs.
                Map<String, Integer> perm = new HashMap<>();
                perm.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perm.put(permissions[i], grantResults[i]);
                }
                // On a denial, the app's system details settings page opens only if the result
                // arrived under 500 ms after askLocationPermission stamped permissionRequestTime;
                // a slower denial does nothing.
                if (perm.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    tryLocate();
                } else {
                    //如果最近内用户与权限系统交互过不到半秒，引导用户到设置页面授权
                    if (System.currentTimeMillis() - permissionRequestTime < 500) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + this.getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // 用户同意定位授权，则重新定位
    private void tryLocate() {
        // rootView is assigned in initView, and nothing can be shown before that. When the
        // location service is off, the warning popup appears at most once per calendar day,
        // tracked by a stored timestamp where 0 means never shown. When the service is on,
        // locating starts at once.
        if (rootView == null) {
            return;
        }
        if (!AppUtil.isLocationAble(this)) {
            // 每天提示一次弹框
            if (SPUtil.getLocationPop(this) == 0 || !DateUtil.isTheSameDay(new Date(SPUtil.getLocationPop(this)), new Date(System.currentTimeMillis()))) {
                // The timestamp is written before posting, so a second call on the same day only
                // re-sends the exposure trace for a popup that is still showing.
                SPUtil.setLocationPop(this, System.currentTimeMillis());

                // Posting to rootView runs the popup code later from the view's queue on the main
                // thread, and one popup instance is reused across shows.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (locationPopup == null) {
                            locationPopup = new LocationWarnDialog(SelectCityActivity.this);
                        }
                        if (!locationPopup.isShowing()) {
                            locationPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
                            // 弹窗埋点
                            if (locationPopup != null && locationPopup.isShowing()) {
                                locationPopup.traceDialogShow();
                            }
                        }
                    }
                });
            } else {
                // 弹窗埋点
                if (locationPopup != null && locationPopup.isShowing()) {
                    locationPopup.traceDialogShow();
                }
            }

        } else {
            LocationHelper.getInstance(getApplicationContext()).startLocation();
        }
    }

    //显示提示权限拒绝提示框
    private void showLocationPermissionPopup() {
        if (rootView == null) {
            return;
        }

        // 每天提示一次弹框
        if (SPUtil.getLocationPermission(SelectCityActivity.this) == 0 || !DateUtil.isTheSameDay(new Date(SPUtil.getLocationPermission(this)), new Date(System.currentTimeMillis()))) {
            SPUtil.setLocationPermission(this, System.currentTimeMillis());

            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (locationPermissionPopup == null) {
                        locationPermissionPopup = new PermissionDenyPopup(SelectCityActivity.this);
                        locationPermissionPopup.setTraceData(new TrackPositionIdEntity(2034L, 1003L));
                    }
                    // The popup text and icon are set on every show, not only when the popup is
                    // first created.
                    locationPermissionPopup.setCustomInfo(false, "请打开定位权限", R.drawable.location_icon);

                    if (!locationPermissionPopup.isShowing()) {
                        locationPermissionPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
                    }
                    // 弹窗曝光埋点
                    locationPermissionPopup.traceDialogShow();
                }
            });
        } else {
            // 弹窗埋点
            if (locationPermissionPopup != null && locationPermissionPopup.isShowing()) {
                locationPermissionPopup.traceDialogShow();
            }
        }
    }

    /**
     * 对城市列表排序
     */
    private void sortCities(List<CityClass> cities) {
        // A null or empty list is left as it is.
        if (cities != null && cities.size() > 0) {
            Collections.sort(cities, new CityCodeComparator());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 页面恢复时通知热门城市、城市列表的 ItemViewHolder 执行 onPageResume
        resumeVisibleHolders();

        // 检查定位权限
        if (checkLocationPermission()) {
            // tryLocate判断系统定位是否打开，若未打开给出打开提示框
            tryLocate();
        }
    }

    // 通知热门城市、城市列表的 ItemViewHolder 执行 onPageResume
    private void resumeVisibleHolders() {
        // Nothing is notified before the adapter exists. A first visible position of -1, meaning
        // no row is laid out, also stops here.
        if (layoutManager == null || cityAdapter == null) {
            return;
        }
        final int first = this.layoutManager.findFirstVisibleItemPosition();
        final int last = this.layoutManager.findLastVisibleItemPosition();
        if (cityAdapter.getItemCount() <= 0 || first < 0) {
            return;
        }
        // Only rows whose views are attached are visited, and holder types other than the two city
        // types are ignored.
        for (int i = first; i <= last; i++) {
            View listRecyclerViewItem = layoutManager.findViewByPosition(i);
            if (listRecyclerViewItem != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(listRecyclerViewItem);
                if (holder instanceof HotCityViewHolder) {
                    ((HotCityViewHolder) holder).onPageResume();
                } else if (holder instanceof CityItemViewHolder) {
                    ((CityItemViewHolder) holder).onPageResume();
                }
            }
        }
    }

    private void initData() {
        // Cached cities appear at once if there are any. With no network, a toast appears only
        // when the cache was empty too. The loading dialog shows only for an empty list; with a
        // cache, the request is skipped once cityListLoaded was set earlier in this process.
        List<CityClass> list = cityRepository.getAllCityBySort();
        if (list != null && list.size() > 0) {
            setCityList(list);
        }

        if (!NetworkUtils.isNetWork(context)) {
            if (list == null || list.size() == 0) {
                ToastUtil2.showShortStr("网络异常，请检查网络后重试");
            }
            return;
        }
        if (cities.size() == 0) {
            showLoadingDialog("加载中...");
        } else {
            if (cityListLoaded) {
                return;
            }
        }

        // The request carries an empty parameter map.
        ApiFactory.create(CityApi.class).postUseAbleCity(new HashMap<String, String>())
                .compose(new ErrorHandlingSubscriber<>(this))
                .subscribe(new BaseObserver<BaseResponse<List<CityClass>>>(this) {

                    @Override
                    public void onNext(BaseResponse<List<CityClass>> o) {
                        // A failed response shows its message and leaves cityListLoaded unset, so
                        // a later opening requests again.
                        if (!o.getSuccess()) {
                            ToastUtil2.showShortStr(o.getErrMsg());
                            return;
                        }
                        cityListLoaded = true;
                        List<CityClass> list = o.getData();
                        // When cached cities are already on screen, the fresh list is only sorted
                        // and stored through updateCities; the list on screen is not replaced.
                        if (cities.size() == 0) {
                            setCityList(list);
                        } else {
                            sortCities(list);
                        }

                        if (list != null && list.size() > 0) {
                            cityRepository.updateCities(list);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void askLocationPermission() {
        // Above Android N, or on any device where isViVo is false, permission is requested with
        // code 109 and the time is stamped for the 500 ms check. Otherwise the settings page opens
        // instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N || !ToastExtKt.isViVo(this)) {
            permissionRequestTime = System.currentTimeMillis();
            ActivityCompat.requestPermissions(SelectCityActivity.this, locationPermissions, 109);
        } else {
            ContextExtKt.jumpToSettingPage(this);
        }
    }


    private void addHotCityEntries() {
        HotCityEntity locationCity = new HotCityEntity();
        // A stored location city "杭州市" with an id above 0 gives the entry name "杭州". An id of 0,
        // an empty name or a name without 市 shows a status label instead, checked in order:
        // permission off, service off, then loading.
        if (SPUtil.getLocationCityId(context) > 0
                && !TextUtils.isEmpty(SPUtil.getLocationCity(context))
                && SPUtil.getLocationCity(context).contains("市")) {
            locationCity.setName(SPUtil.getLocationCity(context).replace("市", ""));
        } else {
            if (!hasLocationPermission()) {
                locationCity.setName(getString(R.string.location_permission_disable));
            } else if (!AppUtil.isLocationAble(this)) {
                locationCity.setName(getString(R.string.location_service_disable));
            } else {
                locationCity.setName(getString(R.string.location_in_loading));
            }
        }


        // The flag and sort letters mark the header entries. findSortPosition can find them by
        // these tags, and findCityByName skips them as HotCityEntity.
        locationCity.isLocationCity = true;
        locationCity.setSortLetter(LOCATION_TAG);
        cities.add(0, locationCity);

        CityClass hotCities = new HotCityEntity();
        hotCities.setSortLetter(HOT_CITY_TAG);
        hotCities.setName(HOT_CITIES);
        cities.add(1, hotCities);
    }


    private boolean checkLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The cancel button, labelled to re-select, gets no listener. The commit button stores fixed
     * id 87 with the name 杭州 through saveSelectedCity, then finishes with RESULT_OK directly
     * rather than through finishWithResult, so the dialog does not appear again.
     */
    private void showConfirmDialog(String msg) {
        SimpleDialog dialog = new SimpleDialog(context);
        dialog.setTitle("提示");
        dialog.setMsg(msg);
        dialog.getTvCancel().setText("重新选择");
        dialog.getTvCommit().setText("选择杭州");
        dialog.setClickListener(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                CityClass city = new CityClass();
                city.setId(87);
                city.setName("杭州");
                saveSelectedCity(city);
                dialog.dismiss();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 1、首次打开且尚未选择城市时弹出默认选择杭州的提示框，否则直接关闭页面
     * 2、非首次打开且不保存选择时，将已选中的城市作为结果回传后关闭页面
     */
    private void finishWithResult() {
        if (firstOpen) {
            if (DBUtil.getCityId(context) == 0) {
                showConfirmDialog("您还没有选择城市信息,我们将默认为你选择杭州站");
            } else {
                finish();
            }
        } else {
            if (!needsSave) {
                Intent intent = new Intent();
                // Result code 2000, with selectedCity under the key "2000", replaces any RESULT_OK
                // set earlier, because the last setResult call is the one delivered.
                intent.putExtra(String.valueOf(2000), selectedCity);
                setResult(2000, intent);
            }
            finish();
        }
    }

    /**
     * Header entries are skipped because their names are status labels or the joined hot-city
     * string. The first exact name match wins, and null means the name is not listed.
     */
    private CityClass findCityByName(String tag) {
        for (CityClass city : cities) {
            if (city instanceof HotCityEntity) {
                continue;
            }
            if (city.getName().equals(tag)) {
                return city;
            }
        }
        return null;
    }

    /**
     * Sends the stored location city name to the server as "cityName". An opened city is saved and
     * finished like a normal choice, an unopened one leads to the 杭州 confirmation, and null data
     * does nothing.
     */
    private void locateCity() {
        Map<String, String> params = new HashMap<>();
        params.put("cityName", SPUtil.getLocationCity(this));
        ApiFactory.create(CityApi.class).requestCityIdByLocation(params)
                .compose(new ErrorHandlingSubscriber<>(this))
                .subscribe(new HttpObserver<BaseResponse<CityClass>>(this) {

                               @Override
                               public void onError(Throwable throwable) {
                                   super.onError(throwable);
                               }

                               @Override
                               public void onNext(BaseResponse<CityClass> value) {
                                   if (!ErrorUtil.isResultSuccess(value)) {
                                       ErrorUtil.defaultDealErrorResult(value, getContext());
                                       return;
                                   }
                                   CityClass city = value.getData();
                                   if (city != null) {
                                       if (city.isOpened()) {
                                           saveSelectedCity(city);
                                           setResult(Activity.RESULT_OK);
                                           finishWithResult();
                                       } else {
                                           showConfirmDialog("您所在的城市暂未开通服务，我们将默认为你选择杭州站");
                                       }
                                   }
                               }

                               @Override
                               public void onComplete() {
                               }
                           }
                );
    }

    public void to_select(CityClass city) {
        // A city with id 0 whose name is not in the list is resolved from the device location
        // instead. An id of 0 with a listed name is still selected as given.
        if (city.getId() == 0 && findCityByName(city.name) == null) {
            locateCity();
            return;
        }
        selectCity(city);
    }

    /**
     * A blank tag is ignored. Otherwise the name is looked up so that the list's own entry, with
     * its id, is the one selected.
     */
    public void to_select(String tag) {
        if (StringUtil2.isEmpty(tag)) {
            return;
        }
        CityClass city = findCityByName(tag);
        if (city == null) {
            locateCity();
            return;
        }
        selectCity(city);
    }

    /**
     * A linear scan that returns the first index whose sort letter equals the side-bar letter;
     * entries without a sort letter are passed over.
     */
    private int findSortPosition(String sort) {
        int count = cities.size();
        for (int i = 0; i < count; i++) {
            String sortName = cities.get(i).getSortLetter();
            if (sortName != null) {
                if (sortName.equals(sort)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 定位城市改变时，更新列表第一项的定位城市
     */
    private void observeLocationChange() {
        // Subscribes only when there is no live subscription, so repeated calls do not stack
        // receivers.
        if (disposable == null || disposable.isDisposed()) {
            disposable = EventBus2.getInstance().toObservable(this, FlagHolder.class)
                    .subscribe(new Consumer<FlagHolder>() {
                                   @Override
                                   public void accept(FlagHolder flagHolder) {
                                       // Each event rewrites the location entry at index 0. It
                                       // uses the stored location city with 市 removed when a name
                                       // is stored and the event's enabled flag is set, so "宁波市"
                                       // becomes "宁波"; otherwise it uses the load-failed label.
                                       // Position 0 is redrawn only when the name actually
                                       // changes, and events that arrive before the adapter exists
                                       // are ignored.
                                       String cityName = getString(R.string.location_load_failed);
                                       if (!TextUtils.isEmpty(SPUtil.getLocationCity(context)) && flagHolder.enabled) {
                                           cityName = SPUtil.getLocationCity(context).replace("市", "");
                                       }
                                       if (cities != null && cities.size() > 0 && cityAdapter != null) {
                                           CityClass cityClass = cities.get(0);
                                           if (!cityName.equals(cityClass.getName())) {
                                               cityClass.setName(cityName);
                                               cityAdapter.notifyItemChanged(0);
                                           }
                                       }
                                   }
                               }
                    );
        }
    }
}
