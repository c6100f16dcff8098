/*
 * Shows one category's goods as a paged two-column grid nested inside an outer RecyclerView, and
 * reports each item's exposure once per appearance on screen. onCreateView reads the arguments,
 * builds the inner list once and asks the presenter for page 1. The presenter answers through
 * showProduct, which replaces or extends the list that is shared with the adapter. onLoadMore,
 * setSortType and setOnlyBean each send a new request. The adapter fills viewDataMap, and the
 * handler's pass over that map decides which items to report. An outer scroll listener lets the
 * inner list scroll only once the outer list can no longer scroll down.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.ProductListItemAdapter;
import com.obdatix.customer.greenbeanshop.entity.GoodAttributeEntity;
import com.obdatix.customer.greenbeanshop.widget.InnerRecyclerView;
import com.obdatix.customer.greenbeanshop.widget.OuterRecyclerView;
import com.obdatix.lib.base.mvp.AbsFragment;

import app.util.ListUtils;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import bririvio.contract.ProductContract;
import app.bririvio.presenter.ProductListPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 商品列表
 */
public class ProductListFragment extends AbsFragment<ProductContract.ProductPresenter> implements ProductContract.ProductView, InnerRecyclerView.NeedInterceptListener, LoadMoreRecyclerView.OnLoadMoreListener {

    public View rootView;
    public InnerRecyclerView recyclerView;
    public LinearLayout emptyView;
    /**
     * Sent unchanged with every page request; whether more pages exist is decided from the total
     * count, not from this size.
     */
    public int pageSize = 20;//pageSize
    /**
     * Page 1 means "replace": showProduct clears goodsList only on page 1. onLoadMore raises this
     * value, and setSortType and setOnlyBean set it back to 1.
     */
    public int pageIndex = 1;//当前加载的页码
    public ProductListItemAdapter productAdapter;
    public int category;//品类Id
    public int tabIndex;//Tab类型
    public TrackPositionIdEntity trackPositionId;
    /**
     * Only onLoadMore sets this, and showProduct clears it, so the first load and the sort or
     * filter reloads do not block a load-more.
     */
    public boolean loading = false;//是否正在请求数据
    /**
     * The adapter gets this same list, so it is changed in place and the changes are announced
     * through the notify calls.
     */
    public List<BaseGoodEntity> goodsList = new ArrayList<>();
    public boolean viewCreated;
    public boolean userVisible;//是否可见
    public boolean hasMore = true;
    /**
     * Must be set through setOutView before onCreateView; otherwise the inner list gets null and
     * no scroll coupling is attached.
     */
    public OuterRecyclerView outerRecyclerView;//外层RecyclerView
    public int attributeId = 1;//排序属性Id
    /**
     * Stays empty until setSortType receives an order of 1 or 2; any other order keeps the
     * previous string.
     */
    public String orderBy = "";// 升序:0,降序:1
    public String beanFilter = ""; // 仅看可豆时为0
    /**
     * Handed to the adapter through setComputerMap. Its keys are compared with view tags in the
     * handler.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap();//记录View是否已经统计上报
    public static final int SHOW_VIEWS_MESSAGE = 1000;

    /**
     * For each entry, reports exposure when the view is on screen, was not on screen at the last
     * pass, and either has no tag or has a tag equal to the entry key. For example, entry "A"
     * whose view is now tagged "B" is not reported, but its isShow still follows the screen state.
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
                    boolean isInscreen = ViewUtil.isInScreen(viewAndDataEntity.view, getContext());
                    // A null view skips only this entry; the pass goes on with the entries after it.
                    if (viewAndDataEntity.view == null)
                        continue;
                    Object tag = viewAndDataEntity.view.getTag();
                    if (tag == null && isInscreen && !viewAndDataEntity.isShow) {
                        TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                    } else if (entry.getKey() != null && entry.getKey().equals(tag) && isInscreen && !viewAndDataEntity.isShow) {
                        TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                    }
                    // Storing the current state means an item is reported again only after it
                    // leaves the screen and comes back.
                    viewAndDataEntity.isShow = isInscreen;
                }
            }
        }
    };

    /**
     * 内外RecyclerView嵌套滑动拦截通知
     */
    @Override
    public void needIntercepect(boolean needIntercepect) {
        //通知主页面拦截事件
        if (getActivity() instanceof MeldeLioHomeActivity) {
            ((MeldeLioHomeActivity) getActivity()).adjustIntercept(needIntercepect);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        initArguments();
        new ProductListPresenter(this);
        // The setup and the first request run once per fragment instance; a recreated view gets
        // the same rootView back with no new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.meldelio_product_fragment, null);
            recyclerView = rootView.findViewById(R.id.rv_prodcut);
            recyclerView.setOutView(outerRecyclerView);
            emptyView = rootView.findViewById(R.id.ll_empty);
            recyclerView.setNeedIntercepectListener(this);

            productAdapter = new ProductListItemAdapter(goodsList);
            productAdapter.setTrackPositionIdEntity(trackPositionId);
            productAdapter.setComputerMap(viewDataMap);
            // The grid has two columns.
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The position just past the last product takes the full row. With 10 goods,
                    // positions 0–9 take one column each and position 10 spans both.
                    if (position == goodsList.size()) {
                        return layoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(productAdapter);
            recyclerView.setOnLoadMoreListener(this);
            // Load-more stays off until showProduct finds that the total count is larger than what
            // is loaded.
            recyclerView.setLoadMore(false);
            if (outerRecyclerView != null) {
                outerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Exposure passes are scheduled only while the fragment is marked as
                        // visible.
                        if (userVisible) {
                            reShow();
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Direction 1 checks downward. While the outer list can still scroll down,
                        // the inner list is locked; once the outer list reaches its end, the inner
                        // list may scroll.
                        boolean canScrollDown = outerRecyclerView.canScrollVertically(1);
                        if (canScrollDown) {
                            ProductListFragment.this.recyclerView.setCanMove(false);
                            if (productAdapter != null) {
                                productAdapter.setOutRvScrollable(true);
                            }
                        } else {
                            ProductListFragment.this.recyclerView.setCanMove(true);
                            if (productAdapter != null) {
                                productAdapter.setOutRvScrollable(false);
                            }
                        }
                    }
                });
            }
            // Only this first request passes the goodsId from the arguments; later requests pass
            // null.
            presenter.getProductData(category, pageIndex, pageSize, beanFilter, attributeId, orderBy, goodsId);
        }
        return rootView;
    }

    private void reShow() {
        // Each call posts its own delayed message, so the pass runs one second after the scroll
        // state changes.
        handler.sendEmptyMessageDelayed(SHOW_VIEWS_MESSAGE, 1000);
    }

    private void initArguments() {
        if (getArguments() != null) {
            // The keys "categroy" and "tabIndex" must match the ones written in newInstance.
            category = getArguments().getInt("categroy");
            tabIndex = getArguments().getInt("tabIndex");
            goodsId = getArguments().getString("goodsId", null);
        }
        // The second value is derived from the tab: tab 2 gives 1102.
        trackPositionId = new TrackPositionIdEntity(1400L, tabIndex + 1100);
    }


    public static ProductListFragment newInstance(int category, int tabIndex, String goodsId) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        bundle.putInt("categroy", category);
        // An empty or null goodsId is left out of the bundle, so initArguments reads its default
        // of null.
        if (!TextUtils.isEmpty(goodsId)) {
            bundle.putString("goodsId", goodsId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public String goodsId;

    @Override
    public void showProduct(BaseList<BaseGoodEntity> products) {
        // An empty first page shows the empty view. An empty later page goes to the else branch:
        // it adds nothing, inserts a range of 0 and recomputes load-more.
        if (ListUtils.isEmpty(products.getResults()) && pageIndex == 1) {
            // 第一页且无商品时显示空视图
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (pageIndex == 1) {
                goodsList.clear();
            }
            // The old size is where the insert starts: with 20 loaded and 20 new items, the range
            // is 20..39.
            int count = goodsList.size();
            goodsList.addAll(products.getResults());
            if (pageIndex == 1) {
                recyclerView.notifyDataSetChanged();
            } else {
                recyclerView.notifyItemRangeInserted(count, products.getResults().size());
            }

            // With a total of 45, load-more is switched off once the third page brings the size to
            // 45.
            if (products.getTotalCount() <= goodsList.size()) {
                recyclerView.setLoadMore(false);
            } else {
                recyclerView.setLoadMore(true);
            }
        }
        loading = false;
    }

    /**
     * 滚到顶部
     */
    public void scroll2Top() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onLoadMore() {
        // Drops load-more calls that arrive while a page is still pending, so the same page is not
        // requested twice.
        if (loading) {
            return;
        }
        loading = true;
        pageIndex += 1;
        presenter.getProductData(category, pageIndex, pageSize, beanFilter, attributeId, orderBy, null);

    }

    /**
     * 设置排序方式
     */

    public void setSortType(GoodAttributeEntity goodAttributeEntity) {
        attributeId = goodAttributeEntity.getAttributeId();
        // Order 1 becomes "0" (ascending) and order 2 becomes "1" (descending).
        if (goodAttributeEntity.getOrderBy() == 1) {
            orderBy = "0";
        }
        if (goodAttributeEntity.getOrderBy() == 2) {
            orderBy = "1";
        }
        // Back to page 1 so the reply replaces the list. Before onCreateView there is no
        // presenter, so only the fields change.
        pageIndex = 1;
        if (presenter != null) {
            presenter.getProductData(category, pageIndex, pageSize, beanFilter, attributeId, orderBy, null);
        }
    }

    /**
     * 设置是否仅看可豆
     */
    public void setOnlyBean(boolean onlyBean) {
        if (onlyBean) {
            beanFilter = "0";
        } else {
            beanFilter = "";
        }
        // Same reset as in setSortType, so the filtered results replace the list.
        pageIndex = 1;
        if (presenter != null) {
            presenter.getProductData(category, pageIndex, pageSize, beanFilter, attributeId, orderBy, null);
        }
    }

    public void setOutView(OuterRecyclerView outerRecyclerView) {
        this.outerRecyclerView = outerRecyclerView;

    }

    /**
     * 重置曝光状态，使View再次可见时重新上报
     */
    private void hideView() {
        // Clears every isShow flag on the calling thread, so views still on screen are reported again
        // after the screen comes back.
        Observable.create(new ObservableOnSubscribe<String>() {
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
    public void onPause() {
        super.onPause();
        hideView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh and the exposure pass run only when the fragment is marked as visible and its
        // view exists.
        userVisible = getUserVisibleHint();
        if (getUserVisibleHint() && recyclerView != null) {
            if (productAdapter != null) {
                productAdapter.setFragmentVisiable(true);
                recyclerView.notifyDataSetChanged();
                // A pass is scheduled only while the inner list is locked, that is, while
                // getCanMove() is false.
                if (!recyclerView.getCanMove()) {
                    reShow();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending exposure passes so that none runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps userVisible in step so that the outer scroll listener schedules passes only for
        // the visible tab.
        userVisible = getUserVisibleHint();
        if (productAdapter != null) {
            productAdapter.setFragmentVisiable(isVisibleToUser);
        }
        if (isVisibleToUser && recyclerView != null) {
            recyclerView.notifyDataSetChanged();
            if (!recyclerView.getCanMove()) {
                reShow();
            }
        }
    }
}
