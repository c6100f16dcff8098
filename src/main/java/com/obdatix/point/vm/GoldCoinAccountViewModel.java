/*
 * Backs the account page with one request for the red money balance and a paged request for its
 * history, each result posted to its own LiveData. The history request also reports failures as an
 * integer code in recordLoadError, while balance failures go to the base class's
 * onServerException. A response with null data leaves its LiveData unchanged.
 */
package com.obdatix.point.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvvm.BaseViewModel;
import com.obdatix.point.entity.GoldCoinsRecordListEntity;
import com.obdatix.point.entity.RedMoneyResp;

import java.util.HashMap;
import java.util.Map;

import app.http.ApiFactory;
import app.http.error.ErrorObserver;
import app.point.api.PointTaskApi;

/**
 * 账户页：红包余额与分页的红包明细
 */
public class GoldCoinAccountViewModel extends BaseViewModel {
    /**
     * Codes posted to recordLoadError: no network, server error, and a business error.
     */
    public static final int ERROR_BAD_NET = 3;
    public static final int ERROR_SERVER = 4;
    public static final int ERROR_BUSINESS = 10;

    private final MutableLiveData<RedMoneyResp> redPackageInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<GoldCoinsRecordListEntity> redPackageRecordLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> recordLoadError = new MutableLiveData<>();
    public PointTaskApi service = ApiFactory.create(PointTaskApi.class);

    public GoldCoinAccountViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<RedMoneyResp> getRedPackageInfoLiveData() {
        return redPackageInfoLiveData;
    }

    public MutableLiveData<GoldCoinsRecordListEntity> getRedPackageRecordLiveData() {
        return redPackageRecordLiveData;
    }

    public MutableLiveData<Integer> getRecordLoadError() {
        return recordLoadError;
    }

    public void getRedPackageInfo() {
        handleResponse(service.getRedPackageInfo(new HashMap<>()))
                .subscribe(response -> {
                    // The observers take non-null values only.
                    if (response.getData() != null) {
                        redPackageInfoLiveData.setValue(response.getData());
                    }
                }, this::onServerException);
    }

    /**
     * pageNum and pageSize reach the server unchanged as strings, so page 2 of size 20 sends "2"
     * and "20"; the caller decides where page numbering starts.
     */
    public void getRedPackageHistory(int pageNum, int pageSize) {
        Map<String, String> fields = new HashMap<>();
        fields.put("pageNum", String.valueOf(pageNum));
        fields.put("pageSize", String.valueOf(pageSize));
        handleResponse(service.getRedPackageRecord(fields))
                .subscribe(new ErrorObserver<BaseResponse<GoldCoinsRecordListEntity>>() {
                    @Override
                    public void onNext(BaseResponse<GoldCoinsRecordListEntity> response) {
                        // A response with null data posts nothing, so an observer sees neither new
                        // rows nor an error code for that page.
                        if (response.getData() != null) {
                            redPackageRecordLiveData.setValue(response.getData());
                        }
                    }

                    @Override
                    public void onBadNetError(Throwable throwable) {
                        // recordLoadError is not cleared on success, and posting the same code
                        // again still reaches observers as a new value.
                        recordLoadError.setValue(ERROR_BAD_NET);
                    }

                    @Override
                    public void onServerError(Throwable throwable) {
                        recordLoadError.setValue(ERROR_SERVER);
                    }

                    @Override
                    public void onBusinessError(BusinessException businessException) {
                        recordLoadError.setValue(ERROR_BUSINESS);
                    }
                });
    }
}
