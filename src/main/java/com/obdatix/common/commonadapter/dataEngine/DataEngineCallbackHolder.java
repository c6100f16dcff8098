package com.obdatix.common.commonadapter.dataEngine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import app.util.ScreenUtil2;
import app.util.ThreadUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * item进入窗口时回调callbackExposure，由子类自己上报曝光（如轮播当前页）
 */
public abstract class DataEngineCallbackHolder<T> extends DataEngineHolder<T> {

    /**
     * True once callbackExposure ran; reset when the item leaves the window or the page comes back.
     */
    private boolean callbacked;

    public DataEngineCallbackHolder(@NotNull Context context, @Nullable ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /**
     * item曝光时回调
     */
    public void callbackExposure() {
    }

    /**
     * Runs on the UI thread after layout, and calls back at most once per attach cycle.
     */
    private void checkAndCallback() {
        ThreadUtils.INSTANCE.ui(new Runnable() {
            @Override
            public void run() {
                if (!callbacked && ScreenUtil2.INSTANCE.checkViewIsInWindow(itemView)) {
                    callbacked = true;
                    callbackExposure();
                }
            }
        });
    }

    @Override
    public void onPrepareData$qts_common_release() {
        super.onPrepareData$qts_common_release();
        callbacked = false;
    }

    @Override
    public void attachWindow() {
        super.attachWindow();
        checkAndCallback();
    }

    @Override
    public void detachWindow() {
        super.detachWindow();
        callbacked = false;
    }

    @Override
    public void onScrollConsume() {
        super.onScrollConsume();
        checkAndCallback();
    }
}
