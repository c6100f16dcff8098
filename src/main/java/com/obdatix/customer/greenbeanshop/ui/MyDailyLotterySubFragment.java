/*
 * Shows a paged, pull-to-refresh list of daily lottery records, either entries or won rewards,
 * chosen by the request path passed in the arguments. onCreate reads that type, onCreateView
 * inflates the layout once, and initView wires the list, refresh layout, adapter and placeholder
 * views. refresh and loadMore set pageNum and then call loadData, which fetches one page into the
 * shared dataList and uses totalCount to decide whether more pages exist. For exposure tracking,
 * the adapter fills viewDataMap, and each scroll state change sends a message whose handler logs
 * an event for every entry that has just become visible. hideView resets the shown flags so items
 * count again later, and reShow nudges the list by one pixel to start a new check.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.MyDailyLotteryListAdapter;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryListEntity;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseFragment;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.divider.HorizontalDivider;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.bririvio.api.DailyLotteryApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyDailyLotterySubFragment extends BaseFragment {
    /**
     * Argument key whose value becomes requestType, the first argument of the list request;
     * TYPE_REWARD also switches the adapter to won history and picks the reward empty-state text.
     */
    public static final String PATH_KEY = "DAILY_LOTTERY_LIST_REQ_PATH_KEY";
    public static final String TYPE_RAFFLE = "raffle";
    public static final String TYPE_REWARD = "reward";
    public static final String TAG4 = MyDailyLotterySubFragment.class.getSimpleName();
    public static final int WHAT_CHECK_VISIBILITY = 1000;
    public View rootView;
    public TitanRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public MyDailyLotteryListAdapter adapter;
    /**
     * One-based page index: refresh resets it to 1 and loadMore increments it before the request,
     * so loadData always fetches the page it holds.
     */
    public int pageNum = 1;
    /**
     * Also used for the has-more check in loadData, which compares totalCount against pageSize
     * times pageNum.
     */
    public int pageSize = 20;
    public Context hostActivity;
    /**
     * The same list instance is handed to the adapter; loadData changes it in place and then
     * passes it again through setData.
     */
    public List<DailyLotteryEntity> dataList = new ArrayList<>();
    public String requestType = TYPE_RAFFLE;
    /**
     * Position ids sent with each item click event in initView.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1300L, 1001L);
    /**
     * Shared with the adapter through setComputerMap. The handler reads it and hideView clears
     * its flags, both on the main thread.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so each
     * visibility check runs on that thread in posting order.
     */
    public Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each pass walks every entry and logs an exposure only on the change from not shown
            // to visible; a null view ends the whole pass, so later entries are skipped.
            if (msg.what == WHAT_CHECK_VISIBILITY) {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            ViewAndDataEntity entity = entry.getValue();
                            //监听view是否在屏幕内可见
                            boolean isVisible = ViewUtil.isInRecyclerView(entity.view, recyclerView);
                            View contentView = entity.view;
                            if (contentView == null) {
                                return;
                            }
                            //展示
                            Object tag = contentView.getTag();
                            // An untagged view counts as belonging to this entry, while a tagged
                            // view counts only when its tag equals the entry key, so a recycled
                            // view that now shows another item is not logged for this key.
                            if (tag == null && isVisible && !entity.isShow) {
                                TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi, entity.jumpEntity);
                            } else {
                                if (entry.getKey() != null && entry.getKey().equals(tag) && isVisible && !entity.isShow) {
                                    TrackEventUtil.statisticNewEventActionP(entity.mPositionIdEntity, entity.mPositionThi, entity.jumpEntity);
                                }
                            }
                            // Storing the latest visibility means an item stays logged once until
                            // it scrolls off and back, or until hideView sets the flag to false.
                            entity.isShow = isVisible;
                        }
                    }
                }
            }
        }
    };

    public static MyDailyLotterySubFragment newInstance(String requestPath) {
        MyDailyLotterySubFragment myCouponListSubFragment = new MyDailyLotterySubFragment();
        Bundle args = new Bundle();
        args.putString(PATH_KEY, requestPath);
        myCouponListSubFragment.setArguments(args);
        return myCouponListSubFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so when the view is created again the same tree is returned
        // and initView does not run a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.daily_lottery_mine_list_layout, container, false);
            initView();
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the no-more-data toast in loadData.
        hostActivity = getActivity();
        Bundle args = getArguments();
        // With no path argument, requestType keeps its raffle default.
        if (args != null && args.containsKey(PATH_KEY))
            requestType = args.getString(PATH_KEY);
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.base_list);
        recyclerView.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores positions past the data rows, such as an extra footer row, so getItem is
            // never asked for them.
            if (adapter.getAdapterItemCount() <= position) {
                return;
            }
            DailyLotteryEntity card = adapter.getItem(position);
            if (card != null) {
                NavigationBuilderImpl.newInstance("/dailyLottery/detail")
                        .withString("experienceId", String.valueOf(card.experienceId))
                        .navigation();
                JumpEntity jumpEntity = new JumpEntity();
                jumpEntity.businessId = card.experienceId;
                jumpEntity.businessType = 17;
                // The position is sent one-based, so the first row is reported as 1.
                TrackEventUtil.statisticNewEventActionC(trackPosition, position + 1, jumpEntity);
            }
        });
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.obdatix.common.R.color.green_v46));
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.setOnLoadMoreListener(this::loadMore);
        // Posted so the spinner appears once the layout is attached; the first request itself is
        // started by onResume or setUserVisibleHint, not here.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        adapter = new MyDailyLotteryListAdapter();
        //设置源数据
        adapter.setData(dataList);
        adapter.setComputerMap(viewDataMap);
        adapter.setWonHistory(TYPE_REWARD.equals(requestType));
        //我只要添加分割线即可
        HorizontalDivider divider = new HorizontalDivider.Builder(getContext())
                .colorResId(R.color.qts_ui_border).size(1).build();
        recyclerView.addItemDecoration(divider);
        //设置适配器
        recyclerView.setAdapter(adapter);
        // These three placeholder builders call adapter setters, so they must run after the
        // adapter is created.
        initLoadingView();
        buildBadNetView();
        initEmptyView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every state change (drag, settle, idle) queues a visibility check, so exposures
                // are updated when a scroll starts and again when it stops.
                handler.sendEmptyMessage(WHAT_CHECK_VISIBILITY);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the shown flags so items visible on return are logged again.
        hideView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from page one on every resume while the fragment is marked
        // user-visible.
        if (getUserVisibleHint()) {
            refresh();
        }
    }

    private void hideView() {
        // With no scheduler given, RxJava runs this source right away on the calling thread during
        // subscribe; it emits nothing and only sets every entity's isShow to false.
        Observable.create((ObservableOnSubscribe<String>) e -> {
            if (viewDataMap != null && viewDataMap.size() > 0) {
                for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                    ViewAndDataEntity entity = entry.getValue();
                    entity.isShow = false;

                }
            }
        }).subscribe();
    }

    public void reShow() {
        //轻微滚动列表，触发滚动监听以重新检查曝光
        if (adapter != null && refreshLayout != null && !refreshLayout.isRefreshing()) {
            if (recyclerView != null && !refreshLayout.isRefreshing()) {
                recyclerView.smoothScrollBy(0, -1);
            }
        }
    }

    private void loadMore() {
        // The incremented page is requested by initData just below.
        pageNum++;
        initData();
    }


    private void refresh() {
        pageNum = 1;
        initData();
    }

    /**
     * Also used by the bad-network retry button, which therefore reloads whatever page pageNum
     * currently holds.
     */
    private void initData() {
        loadData();
    }

    private void initLoadingView() {
        adapter.setDefaultView(LayoutInflater.from(getContext()).inflate(R.layout.universal_default_loading_view, recyclerView, false));
    }

    private void initEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.universal_default_view_top, recyclerView, false);
        TextView addbtn = emptyView.findViewById(R.id.add_button);
        addbtn.setText("立即抽奖");
        addbtn.setTextColor(getResources().getColor(R.color.white));
        addbtn.setBackgroundResource(R.drawable.meldelio_button_pay_red);

        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/shop/dailyLottery/home").navigation(MyDailyLotterySubFragment.this.getContext());
            }
        });
        TextView nullDataTv = emptyView.findViewById(R.id.nulldata);
        nullDataTv.setTextColor(getResources().getColor(R.color.qts_ui_text_sub_color));
        if (TYPE_REWARD.equals(requestType)) {
            nullDataTv.setText("小可爱，坚持抽奖，你就是下一个小锦鲤啦！");
        } else {
            nullDataTv.setText("小可爱，你的抽奖记录暂时空白哦～");
        }
        adapter.setEmptyView(emptyView);
    }

    private void buildBadNetView() {
        View netErrView = LayoutInflater.from(getContext()).inflate(R.layout.universal_default_view_top, recyclerView, false);
        ImageView imgnull = netErrView.findViewById(R.id.null_data_img);
        imgnull.setImageResource(R.drawable.no_connect_img);
        TextView addbtn2 = netErrView.findViewById(R.id.add_button);
        addbtn2.setText("重新加载");
        addbtn2.setTextColor(getResources().getColor(R.color.white));
        addbtn2.setBackgroundResource(R.drawable.meldelio_button_pay_red);
        TextView nullDataTv = netErrView.findViewById(R.id.nulldata);
        nullDataTv.setTextColor(getResources().getColor(R.color.qts_ui_text_sub_color));
        nullDataTv.setText(R.string.net_work_msg);
        // Retries with the current pageNum instead of resetting to the first page.
        addbtn2.setOnClickListener(v -> initData());
        adapter.setBadNetView(netErrView);
    }

    private void loadData() {

        // Paging values go to the request as string query options.
        Map<String, String> options = new HashMap<>();
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));
        ApiFactory.create(DailyLotteryApi.class).getDailylotteryList(requestType, options)
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // The spinner is only turned on if it is not already running, for example when
                    // started by initView or a pull gesture.
                    refreshLayout.post(() -> {
                        if (!refreshLayout.isRefreshing())
                            refreshLayout.setRefreshing(true);
                    });
                })
                .subscribe(new BaseObserver<BaseResponse<DailyLotteryListEntity>>(getContext()) {
                    @Override
                    public void onNext(BaseResponse<DailyLotteryListEntity> response) {
                        // A response without data empties the list and shows the empty view,
                        // whatever page was asked for.
                        if (response.getData() == null) {
                            if (isAddAndAttachSafe()) {
                                dataList.clear();
                                adapter.setData(dataList);
                                adapter.showEmptyView();
                            }
                            return;
                        }
                        // With no results, the first page shows the empty view, while a later page
                        // keeps the rows already loaded and only shows a toast.
                        if (ListUtils.isEmpty(response.getData().results)) {
                            if (isAddAndAttachSafe()) {
                                if (pageNum == 1) {
                                    dataList.clear();
                                    adapter.setData(dataList);
                                    adapter.showEmptyView();
                                } else {
                                    ToastUtil2.showCustomizeToast(hostActivity, hostActivity.getResources().getString(R.string.no_more_data));
                                }
                            }
                            return;
                        }
                        // The first page replaces the old rows, and hideView resets their flags so
                        // the reloaded items are logged as exposed again.
                        if (pageNum == 1) {
                            dataList.clear();
                            hideView();
                        }
                        for (DailyLotteryEntity card : response.getData().results) {
                            dataList.add(card);
                        }
                        // Shows the rows again after an empty or bad-network view.
                        adapter.setData(dataList);

                        // Example: totalCount 45 gives more pages after page 2 because 45 exceeds
                        // 40, but none after page 3 because 45 does not exceed 60.
                        if (response.getData().totalCount > pageSize * pageNum) {
                            adapter.setHasMore(true);
                        } else {
                            adapter.setHasMore(false);
                        }
                    }

                    @Override
                    public void onBadNetError(Throwable t) {
                        super.onBadNetError(t);
                        // onComplete does not follow an error, so the spinner is stopped here.
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        if (isAdded()) {
                            adapter.showBadNetView();
                        }
                    }

                    @Override
                    public void onBusinessError(BusinessException exception) {
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        // Code 4008 is handled like an empty result: rows cleared and the empty
                        // view shown, with no default error handling.
                        if (exception.getCode() == 4008) {
                            dataList.clear();
                            adapter.setData(dataList);
                            adapter.showEmptyView();
                            return;
                        }

                        // The default handling runs only when the fragment is marked
                        // user-visible.
                        if (getUserVisibleHint()) {
                            super.onBusinessError(exception);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // After the spinner stops, reShow's refreshing check passes, so the list
                        // is nudged and the new rows get their visibility check.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        reShow();
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            String s = "setUserVisibleHint=" + isVisibleToUser;
            // Before onCreateView the adapter is still null, so a visibility change at that point
            // does nothing; once the view exists, the list is nudged when it has rows and reloaded
            // from page one when it has none.
            if (adapter != null) {
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    reShow();
                } else {
                    refresh();
                }
            }
        } else {
            // Being hidden resets the shown flags so that items are logged again when the fragment
            // becomes visible.
            hideView();
        }

    }
}
