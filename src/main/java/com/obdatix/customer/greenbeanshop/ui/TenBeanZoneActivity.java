/*
 * Shows a paged two-column grid of goods loaded through TenBeanPresenter and reports each item's
 * exposure when it appears on screen. initView creates the presenter, builds the grid and requests
 * page 1. setGoods replaces or extends the list shared with the adapter, sets load-more from the
 * end flag, and schedules an exposure pass. Scroll state changes run a pass at once. onPause
 * resets the shown flags through an Rx subscription, and onDestroy disposes it and clears pending
 * messages.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.TenBeanAdpater;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ListUtils;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import bririvio.contract.TenBeanContract;
import app.bririvio.presenter.TenBeanPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Route(path = "/shop/ten_bean_zone")
public class TenBeanZoneActivity extends AbsBackActivity<TenBeanContract.TenBeanPresenter> implements TenBeanContract.TenBeanView, LoadMoreRecyclerView.OnLoadMoreListener {
    public Context context;
    public LoadMoreRecyclerView recyclerView;
    public TenBeanAdpater adapter;
    public List<BaseGoodEntity> goodsList = new ArrayList<>();
    public int pageIndex = 1;
    /**
     * Starts true, so reShow does nothing until the first setGoods. It also guards onLoadMore
     * against a second request.
     */
    public boolean loading = true;
    /**
     * The latest hideView subscription; it is disposed before a new one replaces it and again in
     * onDestroy.
     */
    public Disposable hideDisposable;
    public static final int SHOW_VIEWS_MESSAGE = 1000;
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap();//记录View是否已经统计上报

    /**
     * The same exposure rule as the product fragment. A missing view is skipped before the screen
     * check, and the check uses the view's own context.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_VIEWS_MESSAGE &&
                    viewDataMap != null &&
                    viewDataMap.size() > 0) {
                for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null)
                        continue;
                    ViewAndDataEntity viewAndDataEntity = entry.getValue();
                    if (viewAndDataEntity.view == null)
                        continue;
                    boolean isInscreen = ViewUtil.isInScreen(viewAndDataEntity.view, viewAndDataEntity.view.getContext());
                    Object tag = viewAndDataEntity.view.getTag();
                    if (tag == null && isInscreen && !viewAndDataEntity.isShow) {
                        TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                    } else if (entry.getKey() != null && entry.getKey().equals(tag) && isInscreen && !viewAndDataEntity.isShow) {
                        TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                    }
                    viewAndDataEntity.isShow = isInscreen;
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.meldelio_ten_bean_zone_activity;
    }

    @Override
    public void initView() {
        context = this;
        presenter = new TenBeanPresenter(this);
        setTitle("5豆专区");
        initRecyclerView();
        loading = true;
        presenter.getTenBeanGoods(pageIndex);

    }


    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_product);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position just past the last good spans both columns; every good takes one
                // column.
                if (position == goodsList.size()) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TenBeanAdpater(goodsList);
        adapter.setComputerMap(viewDataMap);
        recyclerView.setAdapter(adapter);
        // Load-more stays off until setGoods sees a page that is not the last one.
        recyclerView.setLoadMore(false);
        recyclerView.setOnLoadMoreListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs a pass at once on every scroll state change, with no delay.
                handler.sendEmptyMessage(SHOW_VIEWS_MESSAGE);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void setGoods(BaseList<BaseGoodEntity> commodityEntityPagedList) {
        // Cleared first so that the reShow at the end of this method can post its pass.
        loading = false;
        // A null or empty page leaves the list untouched; page 1 is not cleared in that case.
        if (commodityEntityPagedList != null && !ListUtils.isEmpty(commodityEntityPagedList.getResults())) {

            if (pageIndex == 1) {
                goodsList.clear();
                goodsList.addAll(commodityEntityPagedList.getResults());
                recyclerView.notifyDataSetChanged();
            } else {
                // The old size is where the insert starts: 20 loaded plus 10 new gives the range
                // 20..29.
                int count = goodsList.size();
                goodsList.addAll(commodityEntityPagedList.getResults());
                recyclerView.notifyItemRangeInserted(count, commodityEntityPagedList.getResults().size());
            }
        }
        // A null page or one marked as the end turns load-more off.
        if (commodityEntityPagedList == null || commodityEntityPagedList.isIsEnd()) {
            recyclerView.setLoadMore(false);
        } else {
            recyclerView.setLoadMore(true);
        }

        reShow();
    }

    private void reShow() {
        // Posts a pass after 100 ms, but only after the grid is built and while no page is
        // loading.
        if (recyclerView != null && adapter != null && !loading) {
            handler.sendEmptyMessageDelayed(SHOW_VIEWS_MESSAGE, 100);
        }
    }

    @Override
    public void onLoadMore() {
        // pageIndex moves forward only when no request is pending.
        if (!loading) {
            loading = true;
            pageIndex++;
            presenter.getTenBeanGoods(pageIndex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideView();
    }

    /**
     * 重置曝光状态，使View再次可见时重新上报
     */
    private void hideView() {
        if (hideDisposable != null) {
            hideDisposable.dispose();
        }
        hideDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        ViewAndDataEntity viewAndDataEntity = entry.getValue();
                        viewAndDataEntity.isShow = false;
                    }
                }

            }
        }).subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onPause has reset the flags, items still on screen are reported again. On the
        // first resume, loading is still true, so nothing is posted.
        reShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the last flag-reset subscription and drops pending passes so that no handler
        // work runs after destruction.
        if (hideDisposable != null) {
            hideDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
