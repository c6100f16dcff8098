/*
 * Turns a start signal from the activity-scoped LocationVM into a location request. It asks for
 * the fine-location permission, sends the user to the location settings when location is off, and
 * starts LocationHelper once both are in place. Permission results, the return from the settings
 * screen and each resume all pass through dealOpenGps, which ignores calls made within a second of
 * the previous one. A ContentModel event on EventBus2 is reported to the view model as
 * locationSuccess, and onDestroy releases the subscription and the view-model reference.
 */
package com.obdatix.customer.homepage.ui.location;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.util.AppUtil;
import app.util.LocationHelper;
import app.model.entity.ContentModel;
import app.eventbus.EventBus2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * @desc ：定位
 */

public final class LocationFragment extends Fragment {
    /**
     * Shared with the activity and any other fragment that uses the same provider; set once in
     * onAttach and cleared in onDestroy.
     */
    public LocationVM locationVM;
    /**
     * Time of the last dealOpenGps call in milliseconds; it starts at 0, so the first call always
     * passes the throttle.
     */
    public long lastLocation;
    /**
     * Non-null from registerData until onDestroy; onResume treats it as the sign that setup has
     * run.
     */
    public Disposable disposable;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The null check stops a repeat attach from adding a second observer and subscription.
        if (locationVM == null) {
             locationVM = ViewModelProviders.of(getActivity()).get(LocationVM.class);
             if(locationVM != null){
                 LiveData<Boolean>  isLocationStart = locationVM.isLocationStart();
                 if(isLocationStart != null){
                     // Bound to this fragment's lifecycle; only a true value starts the permission
                     // flow.
                     isLocationStart.observe(this, new Observer<Boolean>() {
                         @Override
                         public void onChanged(Boolean isStart) {
                             if(isStart){
                                 requestLocationPermission();
                             }
                         }
                     });
                 }
             }
             registerData();
        }
    }

    private void dealOpenGps(boolean isGo) {
        // Returning from the location settings calls onActivityResult and then onResume almost at
        // once, so the second call is dropped rather than running the flow twice. The timestamp
        // below is updated even when nothing was started.
        if (System.currentTimeMillis() - lastLocation < 1000) {
            return;
        }
        boolean isGpsOn = AppUtil.isLocationAble(getContext());
        // When location is off, isGo decides whether to open the location settings;
        // onActivityResult passes false, so a user who returns with location still off is not sent
        // straight back.
        if (isGpsOn) {
            LocationHelper.getInstance(getContext() != null ? getContext().getApplicationContext() : null).startLocation();
        } else if (isGo) {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_CODE);
        }
        lastLocation = System.currentTimeMillis();
    }

    /**
     * Request codes that tell the permission callback and the settings callback apart.
     */
    public final int PERMISSION_CODE = 1001;
    public final int GPS_CODE = 1002;

    private boolean isDenied() {
        // After a refused request, a false rationale flag means the system will not show the
        // prompt again, so this returns true in that case.
        return !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private boolean isGranted() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void registerData() {
        // An active subscription is kept instead of being replaced.
        if (disposable != null && !disposable.isDisposed()) return;
        disposable = EventBus2.getInstance().toObservable(this, new Class[]{ContentModel.class})
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        if (event instanceof ContentModel) {
                            // Any ContentModel event counts as a successful location; other event
                            // types are ignored.
                            if (locationVM != null) locationVM.locationSuccess();
                        }
                    }
                });
    }


    private void requestLocationPermission() {
        // If the permission is already held, the flow goes straight to the location check;
        // otherwise onRequestPermissionsResult carries it on.
        if (!isGranted()) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_CODE);
        } else {
            dealOpenGps(true);
        }
    }

    /**
     * 权限不通过时跳转设置页面
     */
    private void startSetting() {
        // Opens this app's details page in the system settings so the permission can be granted
        // there; if no activity can handle that page, it falls back to the general application
        // list.
        Intent intent;
        try {
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Context context = getContext();
            intent.setData(Uri.parse("package:" + (context != null ? context.getPackageName() : null)));
            Activity activity = getActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts on whether the permission is now actually held, whatever the result array says.
        if (requestCode == PERMISSION_CODE) {
            if (isGranted()) {
                dealOpenGps(true);
            } else if (grantResults.length > 0 && isDenied()) {
                startSetting();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tries again on each resume while the permission is held, but only after registerData has
        // run and before onDestroy.
        if (isGranted()) {
            if (disposable != null) dealOpenGps(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GPS_CODE) {
            // Checks again after the location settings screen closes, without reopening it.
            dealOpenGps(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the ContentModel subscription; nulling both fields means a later
        // onAttach on this instance would set up the view model, observer and subscription again.
        locationVM = null;
        if(disposable != null){
            disposable.dispose();
        }
        disposable  = null;
    }

}
