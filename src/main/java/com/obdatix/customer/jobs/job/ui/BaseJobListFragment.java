/*
 * Runs a job list screen: a collapsible header above a filter bar and a paged RecyclerView, driven
 * by a presenter through PartJobListContract. onViewCreated binds the views, sizes the header and
 * toolbar to the status bar height, wires the refresh, load-more and app bar listeners, and then
 * asks the presenter for classification data and the first page. The presenter answers through
 * initFilterView, showJobList, showMoreJob, showError, showEmpty and refreshComplete. A click on
 * the fake filter bar collapses the app bar first, and the real filter opens its popup only when
 * the COLLAPSED state arrives, using pendingFilterShow and selectedFilterIndex. Subclasses supply
 * the title, the adapter and any extra views.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.FilterView;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.entity.FilterData;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.KeynoteJobAdapter;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.ImmersiveUtil;
import app.jobs.contract.PartJobListContract;
import e.g0.d.e.c.support.LoadMoreScrollHelper;
import app.tracking.ClickTracker;

import java.util.List;

/**
 * 职位列表基类：可折叠头部、筛选栏与分页列表
 */

public abstract class BaseJobListFragment extends AbsFragment<PartJobListContract.PartJobListPresenter>
        implements PartJobListContract.PartJobListView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{


    public static final int LIST_FRAGMENT_ID=10139;
    public RecyclerView recyclerView;
    public QtsEmptyView emptyView;
    public AutoSwipeRefreshLayout swipeRefreshLayout;
    public Toolbar toolbar;
    public TextView titleNameText;
    public TextView titleBackText;
    public ImageView titleBackButton;
    public View baseheadLine;


    public View headRoot;
    public ImageView headTitleIcon;
    public TextView headContent;
    public ImageView headLogo;


    /**
     * Only realFilterView receives filter data and opens popups; fakeFilterView just mirrors the
     * chosen category and sort titles and forwards its clicks.
     */
    public FilterView realFilterView;
    public FilterView fakeFilterView;
    public FrameLayout filterLayout;
    public KeynoteJobAdapter adapter;
    public LoadMoreScrollHelper loadMoreHelper;


    public AppBarLayout appBarLayout;

    public int selectedFilterIndex; //最后一个点击项
    public boolean pendingFilterShow; //收起头部后准备打开弹窗
    /**
     * Zero means the threshold has not been recorded yet, and the app bar listener checks for that
     * default.
     */
    public int collapseThreshold; //首次回调时记录, 为工具栏底部位置的两倍

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_list, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=view.findViewById(R.id.recycler_view);
        swipeRefreshLayout=view.findViewById(R.id.swipe_refresh_layout);
        titleNameText=view.findViewById(R.id.title_name_txt);
        titleBackText=view.findViewById(R.id.title_back_txt);
        titleBackButton=view.findViewById(R.id.title_back_btn);
        baseheadLine=view.findViewById(R.id.basehead_line);

        headRoot=view.findViewById(R.id.head_root);
        headTitleIcon=view.findViewById(R.id.head_title);
        headContent=view.findViewById(R.id.head_content);
        headLogo=view.findViewById(R.id.head_logo);

        toolbar=view.findViewById(R.id.toolbar);
        realFilterView=view.findViewById(R.id.real_filterView);
        fakeFilterView=view.findViewById(R.id.fake_filterView);
        filterLayout=view.findViewById(R.id.filter_layout);
        emptyView=view.findViewById(R.id.empty);
        // The empty view's button reloads the list with the same presenter call as the first load
        // at the end of onViewCreated.
        emptyView.setButtonText("点击刷新");
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                presenter.performClickPartJobList();
            }
        });

        // When the title is null, the text already in the layout stays.
        if(getPageTitle()!=null){
            titleNameText.setText(getPageTitle());
        }


        // The screen starts in the expanded style: white title and back icon, with the separator
        // line hidden.
        baseheadLine.setVisibility(View.INVISIBLE);
        // setting initial title style
        updateTitleStyle(R.color.white,R.color.white,R.drawable.back_white);

        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(getContext(),R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);

        appBarLayout=view.findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh is enabled only while the header is fully expanded; every other
                // state disables it.
                if(State.EXPANDED==state){
                    swipeRefreshLayout.setEnabled(true);
                    updateTitleStyle(R.color.white,R.color.white,R.drawable.back_white);
                    // mutate() keeps the alpha change from reaching other users of the same
                    // background drawable.
                    toolbar.getBackground().mutate().setAlpha(0);
                    titleNameText.setVisibility(View.INVISIBLE);
                }else{
                    swipeRefreshLayout.setEnabled(false);
                }

                if(State.COLLAPSED==state){
                    updateTitleStyle(R.color.c_3c3c3c,R.color.c_3c3c3c,R.drawable.back_dark);
                    toolbar.getBackground().mutate().setAlpha(255);
                    titleNameText.setVisibility(View.VISIBLE);
                    recyclerView.stopScroll(); //强制停止滑动
                    // The flag is cleared before show() so a repeated COLLAPSED callback does not
                    // reopen the popup.
                    if (pendingFilterShow) {
                        pendingFilterShow = false;
                        realFilterView.show(selectedFilterIndex);
                    }
                }

                // Recorded on the first callback, once the toolbar has been laid out; for example,
                // a toolbar bottom of 146px gives 292.
                if(collapseThreshold==0){
                    collapseThreshold = 2 * toolbar.getBottom();
                }
            }
        });


        // Load more stays disabled until a first page reports that more pages exist.
        loadMoreHelper=new LoadMoreScrollHelper(recyclerView);
        adapter =createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        titleBackButton.setOnClickListener(this);
        titleBackText.setOnClickListener(this);

        loadMoreHelper.setLoadMoreAble(false);
        loadMoreHelper.setLoadMoreListener(new LoadMoreScrollHelper.OnLoadMoreListener() {

            @Override
            public void onLoadMore(int nextPage) {
                presenter.performLoadMorePartJobList(nextPage);
            }

        });

        setupExtraViews();

        // Header height is 170dp plus the status bar, and the toolbar is 48dp plus the status bar;
        // the filter's top margin equals the toolbar height, so the filter sits right under it. At
        // density 2 with a 50px status bar, that gives a 390px header, a 146px toolbar and a 146px
        // margin.
        int statusBarHeight= ImmersiveUtil.getStatusBarHeight(getContext());
        headRoot.getLayoutParams().height= ScreenUtil2.dp2px(getContext(),170)+statusBarHeight;
        toolbar.getLayoutParams().height=ScreenUtil2.dp2px(getContext(),48)+statusBarHeight;
        ((CoordinatorLayout.LayoutParams) filterLayout.getLayoutParams()).topMargin = ScreenUtil2.dp2px(getContext(),48)+statusBarHeight;

        // Results come back asynchronously through the view callbacks below.
        presenter.performClassification();
        presenter.performClickPartJobList();
    }

    @Override
    public void onRefresh() {
        // A swipe refresh uses performPartJobList, not the performClickPartJobList call used by
        // the first load and the empty view.
        this.presenter.performPartJobList();
    }


    @Override

    public void initFilterView(@NonNull FilterData filterData) {
        // Filter listeners are bound only here, so clicks on either filter bar go unhandled until
        // the presenter supplies filter data.
        realFilterView.setFilterData(getContext(), filterData);
        bindFilterListeners();
    }


    private void bindFilterListeners() {

        // The popup is deferred: the index is stored and the app bar collapses with animation, and
        // the COLLAPSED callback then shows realFilterView at that index.
        fakeFilterView.setOnFilterClickListener(index -> {
            selectedFilterIndex =index;
            pendingFilterShow = true;
            appBarLayout.setExpanded(false, true);
        });

        realFilterView.setOnFilterClickListener(index -> {
            selectedFilterIndex =index;
            realFilterView.show(index);
        });

        realFilterView.setOnItemCategoryClickListener((primaryEntity, secondEntity) -> {
            // Choosing "全部" under a primary category labels the bar with the primary name; any
            // other choice shows the second-level name.
            fakeFilterView.setTvCategoryTitle("全部".equals(secondEntity.getName()) ? primaryEntity.getName() : secondEntity.getName());
            presenter.performCategoryPartJobList(secondEntity);
        });

        realFilterView.setOnItemSortClickListener((kvBean, index) -> {
            // The bar shows the sort's display value, while the presenter receives its key.
            fakeFilterView.setTvSortTitle(kvBean.getValue());
            presenter.performSortPartJobList(kvBean.getKey());
        });

        realFilterView.setOnItemFilterClickListener((rowKV, minSalary, maxSalary, bounty) ->
                presenter.performFilterPartJobList(rowKV, minSalary, maxSalary, bounty));

    }


    @Override
    public void showJobList(List<WorkEntity> data, boolean noMore) {
        // Replaces the whole list. The paging helper is reset; when more pages exist and rows
        // arrived, the footer and load-more flag turn on; when no more pages exist, the footer is
        // hidden.
        showContent();

        if(loadMoreHelper!=null){
            loadMoreHelper.reset();
            loadMoreHelper.setLoadMoreAble(!noMore);
            if(!noMore){
                if(data.size()!=0){
                    adapter.isShowFooterViewAble(true);
                    adapter.isLoadMore(true);
                }
            }else{
                adapter.isShowFooterViewAble(false);
            }
        }
        // An empty first page switches back to the empty view right after showContent.
        if(ListUtils.isEmpty(data)){
            showEmpty();
        }else{
            adapter.updateDataSet(data);
        }
    }

    @Override
    public void showMoreJob(List<WorkEntity> data, boolean noMore) {
        // Appends a page. initLoading clears the helper's loading state, and load more stops once
        // noMore is true.
        if(loadMoreHelper!=null){
            loadMoreHelper.initLoading();
            loadMoreHelper.setLoadMoreAble(!noMore);
            adapter.isLoadMore(!noMore);
        }
        // An empty page adds nothing, but the paging flags above are still updated.
        if(data.size()>0){
            adapter.addDataSet(data);
        }
    }

    @Override
    public void showError() {
        // Collapsing the header also disables swipe refresh through the app bar listener.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setImage(R.drawable.no_net);
        emptyView.setTitle("网络异常");
        appBarLayout.setExpanded(false,true);
    }

    @Override
    public void showEmpty() {
        // Same layout as showError, but with the no-data image and title.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setTitle("暂无数据");
        appBarLayout.setExpanded(false,true);
    }

    @Override
    public void showContent() {
        emptyView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void refreshComplete() {
        // The guard avoids resetting a refresh indicator that is not running.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    /**
     * Resolves the resources against the current context; callers pass the white set when expanded
     * and c_3c3c3c with back_dark when collapsed.
     */
    private void updateTitleStyle(int nameColor, int backColor, int backIcon) {
        titleNameText.setTextColor(ContextCompat.getColor(getContext(),nameColor));
        titleBackText.setTextColor(ContextCompat.getColor(getContext(),backColor));
        titleBackButton.setImageDrawable(ContextCompat.getDrawable(getContext(),backIcon));
    }


    /**
     * must override it
     */
    public abstract String getPageTitle();

    /**
     * Called once in onViewCreated, before the adapter is attached to the RecyclerView.
     */
    @NonNull
    public abstract KeynoteJobAdapter createAdapter();

    /**
     * Called after the adapter and load-more wiring, but before the header sizing and the first
     * presenter requests.
     */
    public abstract void  setupExtraViews();



    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // The back text and the back button both trigger the activity's back handling.
        if(v.getId()==R.id.title_back_txt){
            getActivity().onBackPressed();
        }else if(v.getId()==R.id.title_back_btn){
            getActivity().onBackPressed();
        }
    }
}
