/*
 * Shows a Baidu map in one of two modes. If the intent carries a nonzero latitude or longitude, it
 * marks that point; otherwise it locates the device and lets the user send that fix back. In
 * locate mode the flow is: the permission request (API 23+), then startLocating, which checks that
 * location services are on, then startLocationRequest, which builds the client and a progress
 * dialog. BaiduLocationListener stores the accepted fix in location, and the send menu item
 * returns it with result code 11. The lifecycle callbacks forward to the map view and stop or
 * restart the client, and a receiver turns two SDK status broadcasts into toasts.
 */
package com.obdatix.customer.message.im;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.obdatix.common.component.dialog.PermissionDenyDialog;
import com.obdatix.customer.message.R;
import com.obdatix.lib.base.BaseBackActivity;

import app.util.AppUtil;
import app.util.ToastUtil2;
import e.g0.h.common.permission.PermissionCallback;
import app.tracking.ClickTracker;

import java.util.List;

@Route(path = "/message/location")
public class BaiduMapActivity extends BaseBackActivity {

  public MapView mapView = null;
  /**
   * Last accepted fix; stays null until the listener accepts one, and sendLocationResult reads it.
   */
  public BDLocation location;
  /**
   * Null until startLocationRequest runs, so every lifecycle method checks it before use; in
   * fixed-location mode it stays null.
   */
  public LocationClient locationClient;
  public BaiduLocationListener locationListener = new BaiduLocationListener();
  public BaiduMap baiduMap;

  public ProgressDialog progressDialog;

  public AlertDialog locationDialog;

  /**
   * True when coordinates were passed in; onCreateOptionsMenu uses it to hide the send item.
   */
  public boolean showingFixedLocation;

  public BaiduSDKReceiver receiver;

  @Override
  public int getLayoutId() {
    return R.layout.activity_baidumap;
  }

  @Override
  public void initView() {
    // 地图初始化
    setTitle("位置信息");
    Intent intent = getIntent();
    final double latitude = intent.getDoubleExtra("latitude", 0);
    final double longitude = intent.getDoubleExtra("longitude", 0);
    // Starting zoom before any fix; the marker code later animates to zoom 18.
    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
    mapView = findViewById(R.id.bmapView);
    baiduMap = mapView.getMap();
    baiduMap.setMapStatus(msu);
    // A point counts as given if either value is nonzero, so exactly (0, 0), like missing extras,
    // falls through to locate mode.
    if (latitude != 0 || longitude != 0) {
      showingFixedLocation = true;
      /**
       * 地图初始化有些慢，延迟300毫秒再定位
       */
      getToolbar().postDelayed(new Runnable() {
        @Override
        public void run() {
          showLocationMarker(latitude, longitude);
        }
      }, 300);
    } else {
      showingFixedLocation = false;
      // Below API 23 the permission is granted at install time, so locating starts directly.
      if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        requestRunPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionCallback() {
          @Override
          public void onGranted() {
            startLocating();
          }

          @Override
          public void onDenied(List<String> deniedPermission) {
            // The deny dialog retries startLocating only once the permission is found granted.
            showPermissionDenyDialog();
          }
        });
      } else {
        startLocating();
      }
    }

    //注册广播监听SDK key验证的状态
    IntentFilter iFilter = new IntentFilter();
    iFilter.addAction("permission check error");
    iFilter.addAction("network error");
    // Registered here and unregistered in onDestroy; the two calls must stay paired.
    receiver = new BaiduSDKReceiver();
    registerReceiver(receiver, iFilter);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 301 matches the request code startLocating passes to AppUtil.toLocation; services are
    // checked again because the user may come back without enabling them, and in that case nothing
    // starts.
    if (requestCode == 301 && AppUtil.isLocationAble(this)) {
      if (locationDialog != null) {
        locationDialog.dismiss();
      }
      startLocating();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (!showingFixedLocation) {
      getMenuInflater().inflate(R.menu.toolbar_right, menu);
      MenuItem item = menu.findItem(R.id.menu_right);
      item.setTitle("发送");
    }
    return true;
  }

  @Override
  public void onDestroy() {
    // The listener is removed before stopping so no callback arrives after the activity is gone.
    if (locationClient != null) {
      if (locationListener != null) {
        locationClient.unRegisterLocationListener(locationListener);
      }
      locationClient.stop();
    }
    // 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
    mapView.onDestroy();
    unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every selected item ends up here, and the result is sent and the activity finished before
    // the base handling runs.
    sendLocationResult();
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    // 在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
    mapView.onPause();
    // Stops updates while paused; onResume restarts the client, so a client stopped after a fix
    // will report again, and a later accepted fix replaces location.
    if (locationClient != null) {
      locationClient.stop();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    // 在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
    mapView.onResume();
    if (locationClient != null) {
      locationClient.start();
    }
    super.onResume();
  }

  private void sendLocationResult() {
    Intent intent = new Intent();
    // Without a fix the caller still gets result code 11, but the intent carries no extras.
    if (location != null) {
      intent.putExtra("latitude", location.getLatitude());
      intent.putExtra("longitude", location.getLongitude());
      // Null or empty descriptions become "" so the caller never receives a null title or
      // subtitle.
      intent.putExtra("title", TextUtils.isEmpty(location.getLocationDescribe()) ? "" : location.getLocationDescribe());// 描述
      intent.putExtra("subtitle", (!TextUtils.isEmpty(location.getAddrStr())) ? location.getAddrStr() : "");// 详细地址
    }
    setResult(11, intent);
    finish();
    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
  }

  private void startLocating() {
    // The enable-services dialog is built once and reused on later calls.
    if (!AppUtil.isLocationAble(this)) {
      if (locationDialog == null) {
        locationDialog = new AlertDialog.Builder(this).setMessage("请开启定位服务")
            .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                // Opens the location settings; the return is handled in onActivityResult under
                // code 301.
                AppUtil.toLocation(BaiduMapActivity.this, 301);
              }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                finish();
              }
            })
            .create();
      }
      locationDialog.show();
    } else {
      // Creates the client that the null check below depends on, so it must run before start.
      startLocationRequest();
      // Turns on the my-location layer in NORMAL mode with the default icon.
      baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
      if (locationClient != null) {
        locationClient.start();
      }
    }
  }

  /**
   * Converts the given coordinates from the COMMON type, drops a single draggable marker and
   * animates to zoom 18.
   */
  private void showLocationMarker(double latitude, double longitude) {
    final LatLng ll = new LatLng(latitude, longitude);

    /**
     * 这里做了坐标转换
     */
    CoordinateConverter converter = new CoordinateConverter();
    converter.coord(ll);
    converter.from(CoordinateConverter.CoordType.COMMON);
    LatLng convertLatLng = converter.convert();
    MarkerOptions options = new MarkerOptions().position(convertLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)).zIndex(4).draggable(true);
    baiduMap.addOverlay(options);
    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 18.0f);
    baiduMap.animateMapStatus(msu);
  }

  /**
   * 定位相关配置初始化
   */
  private void startLocationRequest() {
    // Outside touches don't dismiss it, but a cancel (for example Back) runs the listener below
    // and closes the activity.
    progressDialog = new ProgressDialog(this);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage("正在获取位置信息");
    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        if (progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        finish();
      }
    });
    progressDialog.show();

    locationClient = new LocationClient(this);
    locationClient.registerLocationListener(locationListener);
    LocationClientOption option = new LocationClientOption();
    // 打开gps
    option.setOpenGps(true);
    // 设置坐标类型
    option.setCoorType("gcj02");
    // With a 5000 ms span the client keeps asking every five seconds until the listener stops it
    // after an accepted fix.
    option.setScanSpan(5000);
    // 设置是否需要地址信息
    option.setIsNeedAddress(true);
    // 设置是否需要地址描述
    option.setIsNeedLocationDescribe(true);
    locationClient.setLocOption(option);
  }

  private void showPermissionDenyDialog() {
    final PermissionDenyDialog dialog = new PermissionDenyDialog();
    // Pressing the dialog's button only proceeds if the permission is now granted; otherwise the
    // dialog stays.
    dialog.setPermissionDialogListener(() -> {
      if (ContextCompat.checkSelfPermission(BaiduMapActivity.this,
          Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        dialog.dismiss();
        startLocating();
      }
    });
    dialog.setSubTitle(getString(R.string.location_denied_title));
    dialog.show(getSupportFragmentManager(), "PermissionDenyDialog");
  }

  /**
   * Accepts only a GPS fix or a fix of type 161; stores it, closes the progress dialog and redraws
   * the single marker.
   */
  public class BaiduLocationListener extends BDAbstractLocationListener {

    /**
     * 定位请求回调函数
     *
     * @param location 定位结果
     */
    @Override
    public void onReceiveLocation(final BDLocation location) {
      if (null == location) {
        return;
      }
      // Other location types are ignored and the client keeps polling.
      if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == 161) {
        if (locationClient != null) {
          locationClient.stop();
        }
        BaiduMapActivity.this.location = location;
        /**
         * 关闭定位进度框
         */
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        /**
         * 清空标志点
         */
        baiduMap.clear();
        /**
         * 这里做了坐标转换
         */
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        CoordinateConverter converter = new CoordinateConverter();
        converter.coord(ll);
        // The fix is requested as gcj02 and converted here from COMMON before it is placed on the
        // map.
        converter.from(CoordinateConverter.CoordType.COMMON);
        LatLng convertLatLng = converter.convert();
        MarkerOptions options = new MarkerOptions().position(convertLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)).zIndex(4).draggable(true);
        baiduMap.addOverlay(options);

        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(convertLatLng, 18.0f);
        baiduMap.animateMapStatus(msu);
      }
    }
  }

  /**
   * Listens only for the two actions in initView's filter, so getAction is not null here.
   */
  public class BaiduSDKReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals("permission check error")) {
        ToastUtil2.showCustomizeToast(BaiduMapActivity.this, "地图展示异常，请重试");
      } else if (action.equals("network error")) {
        ToastUtil2.showCustomizeToast(BaiduMapActivity.this, "网络异常，请检测您的网络");
      }
    }
  }
}
