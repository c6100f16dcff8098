/*
 * Shows the daily lottery page: a swipe-to-refresh list of lottery items under a banner header,
 * with a toolbar that turns from transparent to white as the list scrolls. Data comes from the
 * presenter's getLotteryInfo into setLotteryData, which replaces the rows on page 1, appends them
 * on later pages, turns load-more on or off by total count and, on a refresh, queues reward
 * dialogs. The page field is shared by pull-to-refresh, onResume, load-more and the login-reward
 * task, which reset, advance or pass it to the presenter. Item exposure is tracked in a concurrent
 * map given to both the adapter and a handler; it is recomputed by message after scrolls and data
 * changes, and reset on pause and on refresh.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.DailyLotteryAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryAwardEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryHomeItemEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryHomeZipEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.dialog.share.ViewExposureHandler;
import app.dialog.DialogManagerRegistry;
import app.dialog.DialogWrapperFactory;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.ScreenUtil2;
import bririvio.contract.LotteryHomeContract;
import app.meldelio.popup.LotteryAwardListWindow;
import app.meldelio.popup.LotteryLoginRewardWindow;
import app.bririvio.presenter.LotteryPresenter;
import router.navigation.NavigationBuilderImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * description : 天天抽奖页
 */
@Route(path = "/shop/dailyLottery/home")
public class DailyLotteryHomeActivity extends AbsBackActivity<LotteryHomeContract.LotteryHomePresenter>
        implements LotteryHomeContract.LotteryHomeView, LoadMoreRecyclerView.OnLoadMoreListener {

    public Context context;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LoadMoreRecyclerView recyclerView;
    public DailyLotteryAdapter adapter;
    public FrameLayout errorLayout;
    public ErrorFragment errorFragment;
    public TextView titleView;
    /**
     * Starts at 1; setLotteryData reads it to decide between replacing and appending rows, so it
     * must be set before each request.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Accumulated negative of vertical scroll; it is never reset here, so it keeps counting across
     * refreshes.
     */
    public int scrollDistance = 0;
    /**
     * Changed in place, and each change is followed by a notify call on the recycler view.
     */
    public List<LotteryHomeItemEntity> dataList = new ArrayList<>();
    public LotteryLoginRewardWindow loginRewardWindow;
    public LotteryAwardListWindow awardListWindow;
    /**
     * Used both when opening the login route and when matching its result in onActivityResult.
     */
    public final int loginRequestCode = 101;
    // set when returning from login so onResume skips its reload
    public boolean skipResumeRefresh = false;
    /**
     * A ConcurrentHashMap, so the handler and the RxJava task in hideView can iterate it without a
     * ConcurrentModificationException.
     */
    public Map<String, ViewAndDataEntity> exposureMap = new ConcurrentHashMap<>();
    public Handler exposureHandler;
    public static final int MSG_REFRESH_EXPOSURE = 1000;
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1601L, 1001L);

    @Override
    public int getLayoutId() {
        return R.layout.daily_lottery_home_activity;
    }

    @Override
    public void initView() {
        // Set first because initListViews passes it to the layout manager.
        context = this;
        presenter = new LotteryPresenter(this);
        exposureHandler = new ViewExposureHandler(this, exposureMap);
        initToolbar();
        initListViews();
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(Color.TRANSPARENT);
        setTitle("天天抽奖");
        // Looked up after setTitle; the title stays hidden until the scroll ratio passes 0.3.
        titleView = (TextView)findViewById(getToolbarTitleId());
        titleView.setTextColor(Color.WHITE);
        titleView.setVisibility(View.GONE);
        setToolbarDividerVisible(false);
        getToolbar().setNavigationIcon(R.drawable.back_white);
        // Applies the transparent state at ratio 0 before any scrolling.
        changeToolBarAlpha(0);
    }

    private void initListViews() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.greenStandard));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh always restarts at page 1 and clears the shown flags, so visible
            // items are counted as exposed again.
            page = 1;
            presenter.getLotteryInfo(page, pageSize, true);
            hideView();
        });
        recyclerView = findViewById(R.id.rv_daily_lottery);
        recyclerView.setLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new DailyLotteryAdapter(dataList);
        adapter.setTrackPositionIdEntity(trackPositionIdEntity);
        adapter.setComputerMap(exposureMap);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change, such as start, settle and idle, asks the handler to
                // recompute which tracked views are visible.
                exposureHandler.sendEmptyMessage(MSG_REFRESH_EXPOSURE);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive while the list scrolls toward its end, so this value becomes
                // negative and Math.abs below turns it into the distance from the top.
                scrollDistance=scrollDistance-dy;
                // toolbar fades in as the header scrolls out of view
                float headerHeight = (float) (ScreenUtil2.getScreenWidth(DailyLotteryHomeActivity.this) / 1.768868F * 0.77 - ScreenUtil2.dp2px(context,  44));
                // Example: on a screen 1080 px wide, 1080 / 1.768868 * 0.77 is about 470; taking
                // 44 dp as 132 px leaves about 338. After 169 px of scrolling the ratio is about
                // 0.5, so the toolbar is white at half alpha.
                float ratiVar = Math.abs(scrollDistance) / headerHeight;
                changeToolBarAlpha(ratiVar);
            }
        });
        errorLayout=findViewById(R.id.fl_error);
    }

    /**
     * At a ratio of 0.3 or less the bar is transparent with a white back icon and a hidden title.
     * Above 0.3 it is white with a dark title, and the ratio itself is used as the alpha of both
     * the bar and the title, so opacity jumps to just over 0.3 at the switch and then rises with
     * further scrolling.
     */
    public void changeToolBarAlpha(float ratiVar) {
        if (ratiVar <= 0.3) {
            getToolbar().setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(Color.WHITE);
            getToolbar().setNavigationIcon(R.drawable.back_white);
            getToolbar().setAlpha(1);
            titleView.setAlpha(1);
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            getToolbar().setBackgroundColor(Color.WHITE);
            titleView.setTextColor(Color.parseColor("#424242"));
            getToolbar().setNavigationIcon(R.drawable.back);
            getToolbar().setAlpha(ratiVar);
            titleView.setAlpha(ratiVar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is set for every result code of the login request. Android delivers
        // onActivityResult before onResume, so the following resume skips its page-1 reload, and
        // finishTask(true, ...) is called with the current page.
        if (requestCode == loginRequestCode) {
            skipResumeRefresh = true;
            presenter.finishTask( true, page, pageSize);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != adapter) {
            // Stops the adapter's marquee; adapter is null-checked because it is only assigned in
            // initListViews.
            adapter.stopMarquee();
        }
    }

    @Override
    public void setLotteryData(LotteryHomeZipEntity data, boolean isRefresh) {
        if (data == null) {
            return;
        }
        if (isRefresh && data.getLotteryAward() != null) {
            final LotteryAwardEntity award = data.getLotteryAward();
            // Dialogs are queued after the next layout pass, because swipeRefreshLayout is passed
            // to the dialog wrapper as their anchor.
            swipeRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Both dialogs are pushed to the queue; a logged-out user gets the login
                    // reward pushed first, a logged-in user gets the award list first.
                    if (LoginUtil.isLogout(context)) {
                        showLoginRewardDialog(award);
                        showAwardDialog(award);
                    } else {
                        showAwardDialog(award);
                        showLoginRewardDialog(award);
                    }
                    // Removed after the first call, so each refresh queues its dialogs only once.
                    swipeRefreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        // Hidden for any non-null data; showErrorFrag below shows it again only if the list ends
        // up empty.
        errorLayout.setVisibility(View.GONE);
        if (data.getLotteryList() != null && !ListUtils.isEmpty(data.getLotteryList().getResults())) {
            BaseList<LotteryHomeItemEntity> lotteryList = data.getLotteryList();
            int size = lotteryList.getResults().size();
            // The choice between replacing and appending depends on page, not on isRefresh.
            if (page == 1) {
                dataList.clear();
                dataList.addAll(lotteryList.getResults());
                if (data.getLotteryAward() != null) {
                    // Without an award, setHeaderData is not called on this load.
                    adapter.setHeaderData(data.getLotteryAward().getBannerList());
                }
                recyclerView.notifyDataSetChanged();
            } else {
                int oldSize = dataList.size();
                dataList.addAll(lotteryList.getResults());
                // Example: with 20 rows loaded, the next 20 are inserted at adapter positions 21
                // to 40.
                recyclerView.notifyItemRangeInserted(oldSize + 1, size);//第0项是头部
            }
            // Example: with a total of 45, page 3 adds 5 rows to reach 45, so load-more is turned
            // off.
            if (lotteryList.getTotalCount() <= dataList.size()) {
                recyclerView.setLoadMore(false);
            } else {
                recyclerView.setLoadMore(true);
            }
        } else {
            // An empty or null result clears the list only on page 1. A later page keeps the rows
            // already loaded and ends load-more, so the error view below shows only when nothing
            // is listed.
            if (page == 1) {
                dataList.clear();
                recyclerView.notifyDataSetChanged();
            } else {
                recyclerView.setLoadMore(false);
            }
            showErrorFrag(3);
        }
        // Runs after every non-null result so exposure is recomputed for the new rows.
        reShow();
    }

    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    public void reShow(){
        if(null != exposureHandler && null != recyclerView){
            exposureHandler.sendEmptyMessage(MSG_REFRESH_EXPOSURE);
        }
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorFrag(int errorCode) {
        // Has no effect while any rows are listed, so a failed later page keeps the rows already
        // loaded.
        if (ListUtils.isEmpty(dataList)) {
            errorLayout.setVisibility(View.VISIBLE);
            if (errorFragment == null) {
                errorFragment = new ErrorFragment();
            }
            errorFragment.setStatus(errorCode);
            // commitAllowingStateLoss lets this run even after the activity state has been saved,
            // for example when a response arrives while the page is in the background.
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.fl_error, errorFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 登录卡显抽弹窗
     */
    private void showLoginRewardDialog(final LotteryAwardEntity data) {
        // Only queued when the award marks a login reward; the raffle card count is shown in
        // parentheses.
        if(data.isLoginReward()){
        loginRewardWindow = new LotteryLoginRewardWindow(context, "(" + data.getRaffleCardCount() + "张)");
        loginRewardWindow.setConfirmListener(new LotteryLoginRewardWindow.RewardConfirmListener() {
            @Override
            public void onConfirmClick() {
                // A logged-out user is sent to login with loginRequestCode and the window stays
                // open; a logged-in user completes the task without a reload flag, and the window
                // is dismissed.
                if (LoginUtil.isLogout(context)) {
                    NavigationBuilderImpl.newInstance("/login/login").navigation(DailyLotteryHomeActivity.this, loginRequestCode);
                } else {
                    presenter.finishTask(false, page, pageSize);
                    loginRewardWindow.dismiss();
                }
            }
        });
        DialogManagerRegistry.getInstance(context).pushToQueue(DialogWrapperFactory.getInstance().wrapper(loginRewardWindow,swipeRefreshLayout, Gravity.TOP));
        }
    }

    private void showAwardDialog(final LotteryAwardEntity data) {
        if(data.isReceiveReward()){
        // Needs a non-empty reward list, because the clicked position indexes into it.
        if(!ListUtils.isEmpty(data.getRewardList())) {
            awardListWindow = new LotteryAwardListWindow(context, data.getRewardList());
            awardListWindow.setConfirmListener(new LotteryAwardListWindow.AwardConfirmListener() {
                @Override
                public void onConfirmClick(int position) {
                    // The experienceId of the chosen reward is passed as a string extra to the
                    // detail route.
                    NavigationBuilderImpl.newInstance("/dailyLottery/detail").withString("experienceId", String.valueOf(data.getRewardList().get(position).getExperienceId())).navigation();
                    awardListWindow.dismiss();
                }
            });
            DialogManagerRegistry.getInstance(context).pushToQueue(DialogWrapperFactory.getInstance().wrapper(awardListWindow,swipeRefreshLayout, Gravity.TOP));
        }
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request so that setLotteryData sees page > 1 and
        // appends.
        page++;
        presenter.getLotteryInfo(page, pageSize, false);
    }

    /**
     * Marks every tracked view as not shown, so the next exposure pass counts visible items again.
     * It runs on the exposure handler's thread, so it never overlaps an exposure pass.
     */
    private void hideView(){
        // Skipped when nothing is tracked yet.
        if (null != exposureMap && exposureMap.size() > 0) {
            Observable
                    .create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            Iterator<Map.Entry<String, ViewAndDataEntity>> iterator = exposureMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                // Only isShow is cleared; the entries stay in the map.
                                iterator.next().getValue().isShow = false;
                            }
                        }
                    })
                    .subscribeOn(Schedulers.from(exposureHandler::post))
                    .subscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flags on pause means items still on screen are counted again after the page
        // resumes.
        hideView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Every resume reloads page 1 unless the login result has just set the flag.
            if (!skipResumeRefresh) {
                page = 1;
                presenter.getLotteryInfo(page, pageSize, true);
            }
            // Cleared on every resume, so at most one reload is skipped.
            skipResumeRefresh = false;
        }
    }
}
