package com.obdatix.customer.homepage.ui.location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped link between LocationPermission, which asks for a location, and LocationFragment,
 * which requests the permission and reports the fix.
 */
public class LocationVM extends ViewModel {

    private final MutableLiveData<Boolean> locationStart = new MutableLiveData<>();
    private final MutableLiveData<Boolean> locationSuccess = new MutableLiveData<>();

    public LiveData<Boolean> isLocationStart() {
        return locationStart;
    }

    public LiveData<Boolean> isLocationSuccess() {
        return locationSuccess;
    }

    public void locationStart() {
        locationStart.setValue(true);
    }

    public void locationSuccess() {
        locationSuccess.setValue(true);
    }
}
