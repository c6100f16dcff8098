/*
 * Shows a two-column grid of goods for the category and ticket id read from the fragment
 * arguments, loaded page by page through the inherited presenter. The first load and each swipe
 * refresh call fetchCouponProductData for page 1, and the results arrive in showProduct. Scrolling
 * to the end calls onLoadMore, which moves to the next page and calls loadMoreCouponProductData;
 * those results arrive in showMoreProduct. The adapter reads the same goodsList the callbacks
 * change. The loading flag stops overlapping load-more requests, and refreshComplete stops the
 * spinner.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.CouponProductListAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.util.ListUtils;
import bririvio.contract.CouponProductContract;
import app.bririvio.presenter.CouponProductPresenter;

import java.util.ArrayList;
import java.util.List;

public class LiteProductListFragment extends AbsFragment<CouponProductContract.CouponProductPresenter> implements CouponProductContract.CouponProductView, LoadMoreRecyclerView.OnLoadMoreListener {
    public View rootView;
    /**
     * 上拉加载更多
     */
    public LoadMoreRecyclerView recyclerView;
    public CouponProductListAdapter adapter;
    /**
     * Each request asks for pageSize items. pageIndex starts at 1, is set back to 1 on refresh and
     * is raised only in onLoadMore.
     */
    public int pageSize = 20;
    public int pageIndex = 1;
    public long ticketId;
    public SwipeRefreshLayout refreshLayout;
    public QtsEmptyView emptyView;
    public int categoryId;
    /**
     * Set in onLoadMore and cleared only at the end of showProduct and showMoreProduct.
     */
    public boolean loading = false;
    /**
     * The adapter is built on this same list, so changing it in place and then notifying the
     * RecyclerView updates the grid.
     */
    public List<BaseGoodEntity> goodsList = new ArrayList<>();
    public TrackPositionIdEntity trackPositionId;

    /**
     * sortType, keyword and sortField are sent unchanged with every request, and nothing in this
     * class changes them.
     */
    public int sortType = 1;
    public String keyword = "";
    public String sortField = "";

    /**
     * Reads the keys that newInstance writes, so the key strings must match exactly. If the
     * arguments are missing, categoryId and ticketId stay 0.
     */
    private void initArguments() {
        if (getArguments() != null) {
            categoryId = getArguments().getInt("categroy");
            ticketId = getArguments().getLong("ticketId");
        }
        trackPositionId = new TrackPositionIdEntity(1400L, 1101L);
    }

    public static LiteProductListFragment newInstance(int categroy, long ticketId) {
        LiteProductListFragment fragment = new LiteProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ticketId", ticketId);
        bundle.putInt("categroy", categroy);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Both of these run on every onCreateView, even when the cached rootView is returned
        // again.
        initArguments();
        new CouponProductPresenter(this);
        // The view tree, adapter and listeners are built only once per fragment instance. Later
        // calls return the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.meldelio_product_lite_fragment, null);

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.green_v46);
            recyclerView = rootView.findViewById(R.id.rv_prodcut);
            emptyView = rootView.findViewById(R.id.empty);

            adapter = new CouponProductListAdapter(goodsList);
            adapter.setTrackPositionIdEntity(trackPositionId);

            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            // Positions 0 and goodsList.size()+1 span both columns, and every other position takes
            // one. With 6 goods, positions 0 and 7 are full width and positions 1 to 6 form three
            // rows of two.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position != goodsList.size() + 1 && position != 0) {
                        return 1;
                    } else {
                        return layoutManager.getSpanCount();
                    }
                }
            });

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setOnLoadMoreListener(this);
            // Load-more stays off until a response shows that more items remain.
            recyclerView.setLoadMore(false);
            refreshLayout.setRefreshing(true);

            // The spinner shows at once. Posting the first fetch makes it run on a later pass of
            // the main thread, not inside onCreateView.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    presenter.fetchCouponProductData(categoryId, pageIndex, pageSize, sortField, sortType,
                            keyword, ticketId);
                }
            });
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Going back to page 1 means the next load-more asks for page 2.
                    pageIndex = 1;
                    presenter.fetchCouponProductData(categoryId, pageIndex, pageSize, sortField, sortType,
                            keyword, ticketId);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void showNetError() {
        // The grid is hidden so that only the empty view with its network image and text shows.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImage(R.drawable.no_net);
        emptyView.setContent("啊哦，团子正在努力生成内容中\n先去看看其他的吧");
    }

    @Override
    public void showProduct(BaseList<BaseGoodEntity> t, CouponBean couponBean) {
        // An empty first page shows the empty state. Otherwise the whole list is replaced by this
        // response.
        if (ListUtils.isEmpty(t.getResults()) && pageIndex == 1) {
            showEmpty();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            goodsList.clear();
            adapter.setCouponBean(couponBean);
            int pastSize = goodsList.size();
            goodsList.addAll(t.getResults());
            recyclerView.notifyDataSetChanged();
            // Load-more turns on only while the server total is larger than what is held. For
            // example, a total of 45 with 20 items held turns it on, and 20 of 20 turns it off.
            if (t.getTotalCount() <= goodsList.size()) {
                recyclerView.setLoadMore(false);
            } else {
                recyclerView.setLoadMore(true);
            }
        }
        // Cleared on both branches so the next scroll to the end can request again.
        loading = false;
    }


    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setContent("啊哦，该类目暂无商品信息");
        emptyView.showButton(false);
    }

    @Override
    public void showMoreProduct(BaseList<BaseGoodEntity> t) {
        // Page 1 replaces the list and redraws everything. Later pages are appended, and only the
        // inserted range is reported: with 20 items held and 20 new ones, the call is
        // notifyItemRangeInserted(20, 20). An empty later page adds nothing and reports a range of
        // 0.
        if (ListUtils.isEmpty(t.getResults()) && pageIndex == 1) {
            showEmpty();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (pageIndex == 1) {
                goodsList.clear();
            }
            int pastSize = goodsList.size();
            goodsList.addAll(t.getResults());
            if (pageIndex == 1) {
                recyclerView.notifyDataSetChanged();
            } else {
                recyclerView.notifyItemRangeInserted(pastSize, t.getResults().size());
            }
            if (t.getTotalCount() <= goodsList.size()) {
                recyclerView.setLoadMore(false);
            } else {
                recyclerView.setLoadMore(true);
            }
        }
        loading = false;
    }


    @Override
    public void refreshComplete() {
        // The null check covers a call that comes before onCreateView has built the views.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onLoadMore() {
        // Drops scroll triggers while a load-more request is still waiting for its response.
        if (loading) {
            return;
        }
        loading = true;
        // The page number goes up before the request is made, and this method never lowers it.
        pageIndex++;
        presenter.loadMoreCouponProductData(categoryId, pageIndex, pageSize, sortField, sortType,
                keyword, ticketId);
    }

    /**
     * This and the lifecycle overrides below only call the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
