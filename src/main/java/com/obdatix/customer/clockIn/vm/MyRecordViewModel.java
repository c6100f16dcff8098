/*
 * Loads the early-rise clock-in record screen's data: a summary through getRecordInfo and one page
 * of punch rows through getRecordList, each pushed into its own LiveData for the view to observe.
 * Both calls go through BaseViewModel's handleResponse, and errors go to onServerException without
 * touching either LiveData.
 */
package com.obdatix.customer.clockIn.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.obdatix.common.entity.BaseList;
import com.obdatix.customer.clockIn.entity.PushRecordEntity;
import com.obdatix.lib.base.mvvm.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

import app.http.ApiFactory;
import clockin.api.ClockInApi;

/**
 * 早起打卡记录：战绩汇总与分页的打卡明细
 */
public class MyRecordViewModel extends BaseViewModel {
    public MutableLiveData<PushRecordEntity> recordInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseList<PushRecordEntity.PunchGradeVOs>> recordListLiveData = new MutableLiveData<>();
    public ClockInApi clockInApi = ApiFactory.create(ClockInApi.class);

    public MyRecordViewModel(@NonNull Application application) {
        super(application);
    }

    public void getRecordInfo() {
        handleResponse(clockInApi.getRecordInfo(new HashMap<>()))
                .subscribe(response -> recordInfoLiveData.setValue(response.getData()), this::onServerException);
    }

    /**
     * Requests page pageNum with a fixed size of 20. Each reply replaces recordListLiveData's
     * value, so the observer decides whether to append it or show it alone.
     */
    public void getRecordList(int pageNum) {
        Map<String, String> fields = new HashMap<>();
        fields.put("pageNum", String.valueOf(pageNum));
        fields.put("pageSize", "20");
        handleResponse(clockInApi.getRecordList(fields))
                .subscribe(response -> recordListLiveData.setValue(response.getData()), this::onServerException);
    }
}
