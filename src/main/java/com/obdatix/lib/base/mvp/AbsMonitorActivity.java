/*
 * Records when the activity was last paused. On resume it calls the pageResumeNeedRefresh hook if
 * the pause lasted longer than refreshIntervalMillis, which is 10 minutes by default (1000 × 60 ×
 * 10 = 600000 ms). Subclasses override the hook to reload data.
 */
package com.obdatix.lib.base.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

@Deprecated
public abstract class AbsMonitorActivity extends RxAppLifecycleCompatActivity {

    /**
     * 是否可以刷新
     */
    public boolean refreshEnabled = false;
    public Long lastPauseTime = 0L;
    /**
     * 刷新间隔，单位毫秒
     */
    public Long refreshIntervalMillis = 1000L * 60 * 10L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // lastPauseTime starts at 0, so the first resume after creation never refreshes. Example:
        // paused at t and resumed at t + 700000 ms gives 700000 > 600000, so the hook runs.
        if (lastPauseTime > 0 && System.currentTimeMillis() - lastPauseTime > refreshIntervalMillis) {
            pageResumeNeedRefresh();
        }
    }

    /**
     * 页面重新onResume需要刷新，使用方式重新加载数据等
     */
    public void pageResumeNeedRefresh() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
