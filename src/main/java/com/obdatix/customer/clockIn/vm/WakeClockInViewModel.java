/*
 * Drives the early-rise clock-in screen: it loads the activity detail into
 * wakeClockInDetailLiveData and runs the coin sign-up, the coin punch and the bean punch calls.
 * When any of those three succeeds, it posts a popup type into showSignAndClockInPopLiveData and
 * then reloads the detail so the screen shows the new state. The sign-up posts TYPE_SIGN and both
 * punches post TYPE_CLOCK. Errors go to onServerException and change no LiveData.
 */
package com.obdatix.customer.clockIn.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.obdatix.customer.clockIn.entity.WakeClockInDetailEntity;
import com.obdatix.lib.base.mvvm.BaseViewModel;

import java.util.HashMap;

import app.http.ApiFactory;
import clockin.api.ClockInApi;
import clockin.popup.SignClockInPopup;

/**
 * 早起打卡：活动详情、金币报名和打卡；报名或打卡成功后弹出对应的弹窗并刷新详情
 */
public class WakeClockInViewModel extends BaseViewModel {
    public MutableLiveData<WakeClockInDetailEntity> wakeClockInDetailLiveData = new MutableLiveData<>();
    /** 0 signed up for the next round, 1 clocked in. */
    public MutableLiveData<Integer> showSignAndClockInPopLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> showRemindPopLiveData = new MutableLiveData<>();
    public ClockInApi clockInApi = ApiFactory.create(ClockInApi.class);

    public WakeClockInViewModel(@NonNull Application application) {
        super(application);
    }

    public void getWakeClockInDetail() {
        handleResponse(clockInApi.getClockInDetail(new HashMap<>()))
                .subscribe(response -> wakeClockInDetailLiveData.setValue(response.getData()), this::onServerException);
    }

    public void doCoinPaid() {
        handleResponse(clockInApi.doCoinPaid(new HashMap<>()))
                .subscribe(response -> {
                    // The popup type is set before the detail reload starts, so the view can show
                    // the popup while the fresh detail is still loading.
                    showSignAndClockInPopLiveData.setValue(SignClockInPopup.TYPE_SIGN);
                    getWakeClockInDetail();
                }, this::onServerException);
    }

    public void doCoinPunch() {
        handleResponse(clockInApi.doCoinPunch(new HashMap<>()))
                .subscribe(response -> {
                    showSignAndClockInPopLiveData.setValue(SignClockInPopup.TYPE_CLOCK);
                    getWakeClockInDetail();
                }, this::onServerException);
    }

    /**
     * The bean punch goes through the plain punch-card path.
     */
    public void doBeanPunch() {
        // This posts TYPE_CLOCK, just as doCoinPunch does, so observers of this LiveData cannot
        // tell the two punches apart.
        handleResponse(clockInApi.clockIn(new HashMap<>()))
                .subscribe(response -> {
                    showSignAndClockInPopLiveData.setValue(SignClockInPopup.TYPE_CLOCK);
                    getWakeClockInDetail();
                }, this::onServerException);
    }
}
