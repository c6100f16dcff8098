package com.obdatix.customer.jobs.velreno.ui;

import com.obdatix.common.commonpage.PageFragment;

/**
 * Common contract for famous-company list pages: first load, empty-state toggle and paged
 * fetching.
 */
public abstract class BaseFamousFragment extends PageFragment {

    public abstract void loadFirstPage();

    public abstract void updateEmptyState(boolean isEmpty);

    public abstract void getFamousData(boolean isClear, long lastId, boolean isRefresh);
}
