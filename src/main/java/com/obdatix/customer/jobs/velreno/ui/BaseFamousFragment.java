package com.obdatix.customer.jobs.velreno.ui;

import com.obdatix.common.commonpage.PageFragment;

/**
 * Common contract for famous-company list pages: clearing the same-job state, the loading dialog
 * for the next request and paged fetching.
 */
public abstract class BaseFamousFragment extends PageFragment {

    public abstract void clearSameJob();

    public abstract void setNeedLoadingDialog(boolean needLoading);

    public abstract void getFamousData(boolean isClear, long lastId, boolean isRefresh);
}
