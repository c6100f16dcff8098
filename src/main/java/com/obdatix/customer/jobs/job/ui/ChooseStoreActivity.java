/*
 * Lets a user pick one or more stores of a part-time job on a Baidu map and apply to all of them
 * in one request. initView checks the intent extras, binds the views and asks the presenter for
 * store locations. showMultiStore then fills the job header and calls showStoreMarkers, which adds
 * one marker per store. Marker taps in onMarkerClick add or remove stores from selectedStores and
 * selectedLatLngs, which change together, and rebuild the tag panel from layoutStoreTags. The next
 * button switches to a sign panel, to_save sends the chosen store account ids, and
 * signMultiStoreResult opens the success page and closes this screen.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.MultiStoreEntity;
import com.obdatix.customer.jobs.job.entity.StoreEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.CommonUtil;
import app.util.NetworkUtils;
import app.util.ScreenUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.jobs.contract.MultiStoreContract;
import app.jobs.presenter.MultiStorePresenterImpl;
import app.jobs.dialog.CommonDialog;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/jobs/choose_store")
public class ChooseStoreActivity extends AbsBackActivity<MultiStoreContract.MultiStorePresenter> implements BaiduMap.OnMarkerClickListener, MultiStoreContract.MultiStoreView {

    public Context context;
    public MapView mapView;
    public BaiduMap baiduMap;

    public LinearLayout storeListView;
    public LinearLayout storeListLl;
    public LinearLayout signView;
    public LinearLayout listSignLl;
    public EditText remarkEt;
    public TextView agreeTv;
    public TextView saveTv;
    public TextView remainingCountTv;
    public ImageView fitIcon;

    public View locationView;
    public View selectView;
    public View addrInfoView;
    public TextView infoNameTv;
    public TextView infoAddressTv;

    public ScrollView scrollView;
    public ImageView companyLogo;
    public TextView jobTitleTv;
    public TextView jobPayTv;

    /**
     * Set by showMultiStore; its applyBalance is read as -1 for no daily limit, otherwise as the
     * number of applications still allowed today.
     */
    public MultiStoreEntity multiStore;
    /**
     * Store list in server order; latLngs is filled in the same order, so an index into one is an
     * index into the other.
     */
    public List<StoreEntity> stores;
    /**
     * Stores chosen so far, created lazily on the first selection, so it can still be null when
     * the next button or to_save runs.
     */
    public List<StoreEntity> selectedStores;

    /**
     * One position per store, used by onMarkerClick to map a tapped marker back to its store with
     * indexOf; if two stores share a position, indexOf always gives the first one.
     */
    public List<LatLng> latLngs = new ArrayList<>();
    /**
     * Positions of the selected markers; its size decides whether the selection panel is shown.
     */
    public List<LatLng> selectedLatLngs = new ArrayList<>();
    /**
     * Holds the options for the next marker to add; onMarkerClick sets it in each branch and adds
     * it once at the end.
     */
    public MarkerOptions markerOptions;
    /**
     * Bitmaps taken from locationView and selectView when showStoreMarkers runs, so they show
     * those views as they look at that moment.
     */
    public BitmapDescriptor normalIcon;
    public BitmapDescriptor selectedIcon;

    public String remark = "";
    /**
     * Defaults to "OTHER" and is overwritten from the intent; it is passed unchanged to
     * signMultiStore.
     */
    public String applySourceType = "OTHER";
    public long partJobTypeId;
    public WorkDetailEntity workDetail;
    /**
     * Starts true so saving is allowed until the user unticks the agreement in to_Agree.
     */
    public boolean agreeChecked = true;
    public CommonDialog loadingDialog2;

    /**
     * 按可用宽度把门店名称排成多行标签
     *
     * @param stores 已选门店
     */
    private View layoutStoreTags(List<StoreEntity> stores) {
        // Outer vertical layout collects the rows; newLayout is the row being filled.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout newLayout = new LinearLayout(context);
        // Usable row width is the screen width less 30dp, e.g. 1080px less 90px at density 3 gives
        // 990px.
        int spaceWidth = ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dp2px(context, 30);
        int count = 0;
        float addWidth = 0f;
        for (StoreEntity bean : stores) {
            FrameLayout flItem = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.practice_text1, null);
            TextView tag = (TextView) flItem.findViewById(R.id.brightSpot_tv);
            tag.setText(bean.getCompanyName());
            // Estimated tag width: measured text width plus horizontal padding, scaleX times (name
            // length - 1) as spacing, and the tag's left and right margins.
            float itemWidth = TextViewUtils.GetAllTextViewWidth(tag) + tag.getPaddingLeft() + tag.getPaddingRight() +
                    tag.getScaleX() * (bean.getCompanyName().length() - 1) +
                    ((FrameLayout.LayoutParams) tag.getLayoutParams()).leftMargin +
                    ((FrameLayout.LayoutParams) tag.getLayoutParams()).rightMargin;
            addWidth += itemWidth;
            count++;
            // Tags are laid out greedily. With 990px and tags of 400, 400 and 300, the first two
            // fit (800), the third makes 1100, so the row is closed and a new row starts with
            // addWidth reset to 300.
            if (spaceWidth >= addWidth) {
                newLayout.addView(flItem);
            } else if (spaceWidth < addWidth) {
                linearLayout.addView(newLayout);
                newLayout = new LinearLayout(context);
                newLayout.addView(flItem);
                addWidth = itemWidth;
            }
            // The last row is only added here, after the last store; an empty list gives a layout
            // with no rows.
            if (count == stores.size()) {
                linearLayout.addView(newLayout);
            }
        }
        // With more than four rows the scroll view is moved to the bottom; post runs it after
        // layout so the new rows are measured first.
        if (linearLayout.getChildCount() > 4) {
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        return linearLayout;
    }

    /**
     * The dialog is created once and reused; title and button listener are set again on every
     * call, and the button only cancels it.
     */
    private void showLoadingDialog2(String msg) {
        if (loadingDialog2 == null) {
            loadingDialog2 = new CommonDialog(context);
            loadingDialog2.hideCancel();
            loadingDialog2.hideMessage();
        }
        loadingDialog2.setTitle(msg);
        loadingDialog2.setClickListener(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                loadingDialog2.cancel();
            }
        });
        loadingDialog2.show();
    }

    /**
     * 初始化显示多门店的位置标注
     */
    private void showStoreMarkers() {
        // 加载位置标注
        normalIcon = BitmapDescriptorFactory.fromView(locationView);
        selectedIcon = BitmapDescriptorFactory.fromView(selectView);
        // An empty or missing store list closes the screen with a data-lost toast instead of
        // showing an empty map.
        if (stores == null || stores.size() == 0) {
            finish();
            ToastUtil2.showCustomizeToast(context, "数据丢失");
            return;
        }
        for (StoreEntity bean : stores) {
            // Adding positions in store order keeps latLngs index-aligned with stores.
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            latLngs.add(latLng);
            markerOptions = new MarkerOptions().position(latLng).icon(normalIcon);
            baiduMap.addOverlay(markerOptions);
        }
        // 地图补充设置
        baiduMap.setOnMarkerClickListener(this);
        // The camera is centred on the first store at zoom 16; the other stores may be off screen.
        LatLng ll = new LatLng(stores.get(0).getLatitude(), stores.get(0).getLongitude());
        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(ll).zoom(16).build());
        baiduMap.setMapStatus(u);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_choose_store;
    }

    @Override
    public void finish() {
        super.finish();
        // 调用System的垃圾回收器
        System.gc();
    }

    @Override
    public void initView() {
        context = this;
        setTitle("选择门店");
        if (getActionBar() != null) {
            getActionBar().setDisplayShowTitleEnabled(false);
        }
        // Missing extras or a partJobTypeId of 0 close the screen before any view is bound, so
        // later handlers never see these cases.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            ToastUtil2.showCustomizeToast(context, "数据丢失");
            finish();
            return;
        }
        partJobTypeId = bundle.getLong("partJobTypeId", 0);
        applySourceType = bundle.getString("applySourceType", "OTHER");
        // workDetail may still be null here; to_save returns early in that case.
        workDetail = (WorkDetailEntity) bundle.getSerializable("detail");
        if (partJobTypeId == 0) {
            ToastUtil2.showCustomizeToast(context, "数据丢失");
            finish();
            return;
        }
        storeListView = (LinearLayout) findViewById(R.id.choose_store_list_view);
        storeListLl = (LinearLayout) findViewById(R.id.choose_store_list_ll);
        scrollView = (ScrollView) findViewById(R.id.choose_scroll_view);
        TextView next = (TextView) findViewById(R.id.choose_store_next_btn);
        // Next hides the selection list, shows the sign panel with the chosen stores as tags and
        // locks map gestures so the map can't be moved behind the panel.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // 门店列表消失
                storeListView.setVisibility(View.GONE);
                storeListView.startAnimation(CommonUtil.getFallOutAnimation());
                // 门店签到出现
                listSignLl.removeAllViews();
                listSignLl.addView(layoutStoreTags(selectedStores));
                signView.setVisibility(View.VISIBLE);
                signView.startAnimation(CommonUtil.getRiseInAnimation());
                // 禁止地图
                baiduMap.getUiSettings().setAllGesturesEnabled(false);
            }
        });
        signView = (LinearLayout) findViewById(R.id.choose_store_sign_view);
        companyLogo = (ImageView) findViewById(R.id.choose_store_company_logo);
        jobTitleTv = (TextView) findViewById(R.id.choose_store_job_title);
        jobPayTv = (TextView) findViewById(R.id.choose_store_job_pay);
        // Closing the sign panel undoes the next button: list shown again and map gestures
        // re-enabled.
        findViewById(R.id.choose_store_sign_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // 门店签到消失
                signView.setVisibility(View.GONE);
                signView.startAnimation(CommonUtil.getFallOutAnimation());
                // 门店列表出现
                storeListView.setVisibility(View.VISIBLE);
                storeListView.startAnimation(CommonUtil.getRiseInAnimation());
                // 开启地图滑动手势
                baiduMap.getUiSettings().setAllGesturesEnabled(true);
            }
        });
        listSignLl = (LinearLayout) findViewById(R.id.choose_store_list_sign_ll);
        remarkEt = (EditText) findViewById(R.id.et_remark);
        agreeTv = (TextView) findViewById(R.id.tv_agree);
        saveTv = (TextView) findViewById(R.id.tv_save);
        remainingCountTv = (TextView) findViewById(R.id.remaining_apply_count);
        // These views are inflated without a parent: locationView and selectView only serve as
        // marker bitmaps, addrInfoView as the info window content.
        locationView = getLayoutInflater().inflate(R.layout.choose_store_location_view, null);
        // fitIcon lives inside the marker view, so the company logo set on it in showMultiStore
        // appears in the normal markers.
        fitIcon = locationView.findViewById(R.id.choose_store_fit_icon);
        selectView = getLayoutInflater().inflate(R.layout.choose_store_select_view, null);
        addrInfoView = getLayoutInflater().inflate(R.layout.choose_store_addr_info, null);
        infoNameTv = (TextView) addrInfoView.findViewById(R.id.choose_store_info_name);
        infoAddressTv = (TextView) addrInfoView.findViewById(R.id.choose_store_info_address);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setTrafficEnabled(false);
        // The presenter field is read on the next line; store data is applied later in
        // showMultiStore.
        new MultiStorePresenterImpl(this);
        presenter.getMultiStoreLocations(String.valueOf(partJobTypeId));
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back while the sign panel is open returns to the store list and consumes the
                // key; otherwise the normal back handling runs.
                if (signView.getVisibility() == View.VISIBLE) {
                    // 门店签到消失
                    signView.setVisibility(View.GONE);
                    signView.startAnimation(CommonUtil.getFallOutAnimation());
                    // 门店列表出现
                    storeListView.setVisibility(View.VISIBLE);
                    storeListView.startAnimation(CommonUtil.getRiseInAnimation());
                    // 开启地图滑动手势
                    baiduMap.getUiSettings().setAllGesturesEnabled(true);
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps are ignored while the sign panel is open, since the selection is then being
        // confirmed.
        if (signView.getVisibility() == View.VISIBLE) {
            return false;
        }
        // With a limit set and no applications left today, no store can be selected.
        if (multiStore.getApplyBalance() != -1 && multiStore.getApplyBalance() < 1) {
            ToastUtil2.showShortStr("今日投递机会已用尽");
            return false;
        }
        LatLng latLng = marker.getPosition();
        // Only markers whose position is a known store position are handled; other taps fall
        // through to return false.
        if (latLngs.contains(latLng)) {
            int select = latLngs.indexOf(latLng);
            // Stores already applied to can't be selected at all.
            if (stores.get(select).isHasApply()) {
                ToastUtil2.showShortStr("您已报名过该门店");
                return false;
            }
            // A tap on a selected marker deselects it: it is redrawn with the normal icon and its
            // info window hidden.
            if (selectedLatLngs.contains(latLng)) {
                marker.remove();
                markerOptions = new MarkerOptions().position(latLng).icon(normalIcon)
                        .animateType(MarkerOptions.MarkerAnimateType.grow);
                selectedLatLngs.remove(latLng);
                baiduMap.hideInfoWindow();
                if (selectedStores != null && selectedStores.size() > 0) {
                    selectedStores.remove(stores.get(select));
                }
            } else {
                // The limit check compares the current count with applyBalance; with -1 the size
                // never matches, so there is no cap. With a balance of 3, the fourth tap is
                // refused.
                if (selectedStores != null && selectedStores.size() == multiStore.getApplyBalance()) {
                    ToastUtil2.showShortStr("今天最多只能选" + multiStore.getApplyBalance() + "个门店哦");
                    return false;
                }
                marker.remove();
                markerOptions = new MarkerOptions().position(latLng).icon(selectedIcon)
                        .animateType(MarkerOptions.MarkerAnimateType.grow);
                selectedLatLngs.add(latLng);
                infoNameTv.setText(stores.get(select).getCompanyName());
                infoAddressTv.setText(stores.get(select).getAddress());
                // 实现点击时出现 门店簡述 信息浮窗
                InfoWindow infoWindow = new InfoWindow(addrInfoView, latLng, -ScreenUtil2.dp2px(context, 56));
                baiduMap.showInfoWindow(infoWindow);
                if (selectedStores == null) {
                    selectedStores = new ArrayList<>();
                }
                selectedStores.add(stores.get(select));
                // The hint fires when one selection is left, e.g. balance 3 after the second pick;
                // with -1 it never fires.
                if (selectedStores.size() == multiStore.getApplyBalance() - 1) {
                    ToastUtil2.showShortStr("还能再选一个哟~");
                }
            }
            // The panel shows whenever anything is selected and is rebuilt from selectedStores on
            // every tap.
            if (selectedLatLngs.size() > 0) {
                if (storeListView.getVisibility() == View.GONE) {
                    storeListView.setVisibility(View.VISIBLE);
                    storeListView.startAnimation(CommonUtil.getRiseInAnimation());
                }
                storeListLl.removeAllViews();
                storeListLl.addView(layoutStoreTags(selectedStores));
            } else {
                if (storeListView.getVisibility() == View.VISIBLE) {
                    storeListView.setVisibility(View.GONE);
                    storeListView.startAnimation(CommonUtil.getFallOutAnimation());
                }
            }
            // The old marker was removed above, so this adds its replacement with the new icon.
            baiduMap.addOverlay(markerOptions);
        }
        // Every path returns false, so the tap is never reported as consumed.
        return false;
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void showMultiStore(MultiStoreEntity multi) {
        // A null result leaves the screen open with no markers.
        multiStore = multi;
        if (multiStore != null) {
            stores = multiStore.getStores();
            // -1：不限制
            if (multiStore.getApplyBalance() != -1) {
                String remainingApplyCount = String.format(context.getResources().getString(R.string.remaining_apply_count), String.valueOf(multiStore.getApplyBalance()));
                remainingCountTv.setText(remainingApplyCount);
                remainingCountTv.setVisibility(View.VISIBLE);
            }
            // The logo goes both to the header and to the marker view; without a logo both use
            // placeholders.
            if (!TextUtils.isEmpty(multiStore.getCompanyLogo())) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(companyLogo, multiStore.getCompanyLogo(), ScreenUtil2.dp2px(this, 6),
                        R.drawable.placeholder_green_6dp, 0);
                fitIcon.setImageResource(R.drawable.defult_company);
                ImageLoaderHolder.getLoader().displayCircleImage(fitIcon, multiStore.getCompanyLogo());
            } else {
                companyLogo.setImageResource(R.drawable.placeholder_green_6dp);
                fitIcon.setImageResource(R.drawable.defult_company);
            }
            jobTitleTv.setText(multiStore.getPartJobTitle());
            jobPayTv.setText(multiStore.getSalary());
            // Markers are built last, after fitIcon is set, so the marker bitmaps include it.
            showStoreMarkers();
        }
    }

    @Override
    public void signMultiStoreResult(ApplyResponseParam result) {
        // A null result skips the success page but still closes this screen.
        if (result != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("workdetail", workDetail);
            bundle.putInt("success_count", result.getSuccessCount());
            bundle.putLong("partJobApplyId", result.getPartJobApplyId());
            bundle.putLong("partJobId", workDetail.getPartJobId());
            // The resume prompt text is passed only when the result reports no resume.
            if (!result.isHasRemuse()) {
                // 待推荐简历填充
                bundle.putString("remindAddResume", result.getRemindAddResume());
            }
            SignSuccessActivity.uploadSignSuccessEvent(workDetail.getPartJobId());
            // 是否为定制报名流程
            bundle.putBoolean("isCustomized", workDetail.getCustomizeApplyProcess() != null);
            // The apply id and job id are sent again under the main-prefixed keys.
            bundle.putLong("mainPartJobApplyId", result.getPartJobApplyId());
            bundle.putLong("mainPartJobId", workDetail.getPartJobId());
            bundle.putLong("jobLineType", workDetail.getJobLineType());
            NavigationBuilderImpl.newInstance("/jobs/sign_success").withBundle(bundle).navigation(context);
        }
        finish();
    }

    /**
     * 进入用户协议、隐私政策
     *
     * @param view
     */
    public void AgreeToweb(View view) {
        // Opens the agreement and privacy page in the common web screen by route.
        NavigationBuilderImpl.newInstance("/common/baseweb")
                .withString("prdUrl", "https://static.example/agreement/user-agreement.html")
                .withString("title", "示例平台用户协议、隐私政策")
                .navigation(ChooseStoreActivity.this);
    }

    /**
     * 同意使用用户协议
     */
    public void to_Agree(View view) {
        // Unticking disables and greys the save button; ticking again restores it.
        if (agreeChecked) {
            saveTv.setClickable(false);
            saveTv.setBackgroundResource(R.drawable.greybg_eval_shape);
            Drawable st = getResources().getDrawable(R.drawable.signanogree);//未同意
            agreeTv.setCompoundDrawablesWithIntrinsicBounds(st, null, null, null);
            agreeChecked = false;
        } else {
            saveTv.setClickable(true);
            saveTv.setBackgroundResource(R.drawable.heightgreen_shape);
            Drawable st = getResources().getDrawable(R.drawable.signagree);//同意
            agreeTv.setCompoundDrawablesWithIntrinsicBounds(st, null, null, null);
            agreeChecked = true;
        }
    }

    /**
     * 点击保存
     *
     * @param view
     */
    public void to_save(View view) {
        // Checks run in order: a selection, a remaining daily balance, a job detail with an id
        // plus agreement, then network; each failure stops the request.
        if (selectedStores == null || selectedStores.size() < 1) {
            ToastUtil2.showShortStr("请选择门店后再确认报名");
            return;
        }
        if (multiStore.getApplyBalance() != -1 && multiStore.getApplyBalance() < 1) {
            ToastUtil2.showShortStr("今日投递机会已用尽");
            return;
        }
        // This case returns with no message.
        if (workDetail == null || workDetail.getPartJobId() == 0 || !agreeChecked) {
            return;
        }
        // 请检查网络是否通畅
        if (!NetworkUtils.isNetWork(context)) {
            ToastUtil2.showShortStr("网络异常，请检查网络后重试");
            return;
        }
        if (remarkEt != null) {
            remark = remarkEt.getText().toString();
        }
        // Account ids are joined with commas and the trailing comma removed, e.g. ids 11 and 22
        // give "11,22".
        StringBuffer ids = new StringBuffer();
        for (StoreEntity bean : selectedStores) {
            ids.append(bean.getAccountId());
            ids.append(",");
        }
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.lastIndexOf(","));
        }
        // The empty strings fill parameters this screen does not use; the result arrives in
        // signMultiStoreResult.
        presenter.signMultiStore(String.valueOf(partJobTypeId), remark, applySourceType, "",
                String.valueOf(workDetail.getCompany().getCompanyId()), ids.toString(), "", "");
    }
}
