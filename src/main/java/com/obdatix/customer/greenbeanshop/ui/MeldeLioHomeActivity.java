/*
 * Builds the shop home screen as one RecyclerView whose sections are vlayout sub-adapters kept in
 * a slot array keyed 0–6. Presenter callbacks (the add…Item methods) create, update or empty a
 * slot. displayData copies the non-empty slots, in key order, into the DelegateAdapter, but only
 * once netCount equals completeCount. Exposure tracking shares computerMap with the adapters:
 * viewShowHandler reports entries whose views come on screen, scrolling and displayData trigger
 * that check, and onPause resets the flags. onRefresh, onResume and event bus events reload all or
 * part of the page.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.TreasureIndexEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.ExperienceOfficerAdapter;
import com.obdatix.customer.greenbeanshop.adapter.LimitTimeSupriseAdapter;
import com.obdatix.customer.greenbeanshop.adapter.LoginBarAdapter;
import com.obdatix.customer.greenbeanshop.adapter.NewcomerWelfareAdapter;
import com.obdatix.customer.greenbeanshop.adapter.ProductListAdapter;
import com.obdatix.customer.greenbeanshop.adapter.TenBeanTreasureAdapter;
import com.obdatix.customer.greenbeanshop.adapter.TenBeanZoneAdapter;
import com.obdatix.customer.greenbeanshop.adapter.TopBannerAdapter;
import com.obdatix.customer.greenbeanshop.entity.GoodCategoryEntity;
import com.obdatix.customer.greenbeanshop.entity.PopupEntity;
import com.obdatix.customer.greenbeanshop.entity.TimeLimitEntity;
import com.obdatix.customer.greenbeanshop.widget.OuterRecyclerView;
import com.obdatix.lib.base.mvp.AbsActivity;

import app.countdown.CountDownHelper;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import bririvio.contract.HomeContract;
import app.meldelio.popup.PrizeWinDialog;
import app.meldelio.popup.TreasureInfoDialog;
import app.bririvio.item.IndexedTagItem;
import app.bririvio.api.OnOverListener;
import app.bririvio.presenter.HomePresenter;
import app.eventbus.EventBusHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 青豆商城首页
 * */
@Route(path = "/greenbeanshop/home")
public class MeldeLioHomeActivity extends AbsActivity<HomeContract.HomePresenter> implements HomeContract.HomeView, SwipeRefreshLayout.OnRefreshListener, Consumer {
    /**
     * Message code that viewShowHandler acts on; reShow sends it as an empty message.
     */
    public static final int DEFAULT_HANDLER_WHAT=1000;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public SwipeRefreshLayout swipeRefreshLayout;
    public OuterRecyclerView outerRecyclerView;
    public VirtualLayoutManager layoutManager;
    public DelegateAdapter delegateAdapter;
    public RecyclerView.RecycledViewPool recycledViewPool;
    public Context context;

    public CountDownHelper statisticsHelper;

    public TopBannerAdapter topBannerAdapter;
    public LoginBarAdapter loginBarAdapter;
    public NewcomerWelfareAdapter newcomerWelfareAdapter;
    public TenBeanTreasureAdapter tenBeanTreasureAdapter;
    public ExperienceOfficerAdapter experienceOfficerAdapter;
    public TenBeanZoneAdapter tenBeanZoneAdapter;
    public LimitTimeSupriseAdapter limitTimeSupriseAdapter;

    public ProductListAdapter productListAdapter;
    /**
     * netCount and completeCount gate displayData, which rebuilds the page only when they are
     * equal. onRefresh zeroes both, and the logged-out login-bar path bumps both at once.
     */
    public int netCount=0;
    public int completeCount=0;
    public String goodsId;

    /**
     * Adapters currently handed to delegateAdapter, in slot order. displayData rebuilds this list,
     * and it is used to find an adapter's position and to decide whether removeAdapterSlot may
     * empty a slot.
     */
    public final List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();
    /**
     * Maps a slot key (the TYPE_ constants) to its section adapter, or to null when the section is
     * hidden; key order is the on-screen order.
     */
    public final SparseArray<DelegateAdapter.Adapter> adapterSlots = new SparseArray<>(4);

    /**
     * Slot keys 0–6 for adapterSlots; some of them are also used as view type ids when the
     * recycled view pool is capped.
     */
    public final int TYPE_TOP_BANNER =0;
    public final int TYPE_LOGIN_BAR =1;
    public final int TYPE_NEWCOMER_WELFARE =2;
    public final int TYPE_TEN_BEAN_TREASURE =3;
    public final int TYPE_TEN_BEAN_ZONE =4;

    /**
     * TYPE_EXTRA is the exclusive upper bound of the slot loop in displayData, so keys 0 to 6 are
     * scanned.
     */
    public final int TYPE_TIME_LIMIT_ALT =5;
    public final int TYPE_PRODUCT_LIST_ALT =6;
    public final int TYPE_EXTRA =7;

    /**
     * These share values with the constants above: TYPE_BANNER_ALT equals TYPE_TEN_BEAN_TREASURE
     * (3), TYPE_TIME_LIMIT equals TYPE_TIME_LIMIT_ALT (5), and TYPE_PRODUCT_LIST equals
     * TYPE_PRODUCT_LIST_ALT (6).
     */
    public final int TYPE_BANNER_ALT =3;
    public final int TYPE_TIME_LIMIT =5;
    public final int TYPE_PRODUCT_LIST =6;

    /**
     * Lets onResume skip its first call, since initView has just started the load.
     */
    public boolean firstResume=true;

    //用于区别登录状态
    public boolean isLogined = false;
    //标记是否需要在返回当前页时刷新页面
    public boolean needRefresh=false;

    /**
     * Set from the goods_ticket_id extra. A nonzero value schedules a scroll to the product list,
     * and the idle handler sets it back to 0.
     */
    public long ticketId = 0;

    /**
     * Passed to the product list adapter for its tracking events.
     */
    public TrackPositionIdEntity trackPositionIdEntity= new TrackPositionIdEntity(1400L, 1004L);
    /**
     * Concurrent map because it is shared with the adapters, which fill it, and the handler.
     */
    public Map<String, ViewAndDataEntity> computerMap= new ConcurrentHashMap<>();

    public Handler viewShowHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Exposure pass: for each entry with a key, value and view, an event is sent only when
            // the view is on screen now and isShow was false, so a view seen at the last pass is
            // not reported twice.
            if(msg.what==DEFAULT_HANDLER_WHAT){
                //这里进行重复曝光
                if(computerMap!=null&&computerMap.size()>0)
                    for (Map.Entry<String, ViewAndDataEntity> entry : computerMap.entrySet()) {
                        if(entry.getKey()==null||entry.getValue()==null)continue;
                        ViewAndDataEntity viewAndDataEntity  = entry.getValue();
                        if(viewAndDataEntity.view==null)continue;
                        boolean isInScreen = ViewUtil.isInScreen(viewAndDataEntity.view, MeldeLioHomeActivity.this);
                        // A view with no tag is counted. A view whose tag differs from the entry
                        // key, for example one reused for another item, is skipped.
                        Object tag = viewAndDataEntity.view.getTag();
                        if(tag==null&&isInScreen&&!viewAndDataEntity.isShow){
                            TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                        }else if(entry.getKey()!=null&&entry.getKey().equals(tag)&&isInScreen&&!viewAndDataEntity.isShow){
                            TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                        }
                        // isShow is refreshed for every checked entry, so a view that scrolls off
                        // and back on is reported again.
                        viewAndDataEntity.isShow=isInScreen;
                    }
            }
        }
    };

    private void hideView(){
        // Observable.create without a scheduler runs subscribe on the calling thread, so the flags
        // are reset before onPause returns. Clearing isShow makes the next exposure pass report
        // every view still on screen.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if(computerMap!=null&&computerMap.size()>0){
                    Iterator<Map.Entry<String, ViewAndDataEntity>> iterator = computerMap.entrySet().iterator();
                    while(iterator.hasNext()){
                        Map.Entry<String, ViewAndDataEntity > next = iterator.next();
                        ViewAndDataEntity value = next.getValue();
                        value.isShow=false;
                    }
                }
            }
        }).subscribe();
    }



    /**
     * 初始化RecyclerView
     * */
    private void initRecyclerView() {
        recycledViewPool = new RecyclerView.RecycledViewPool();
        outerRecyclerView.setRecycledViewPool(recycledViewPool);
        // Caps pooled views per view type id: 5 each for ids 0–2, 3 for id 5 and 10 for id 6;
        // other ids keep the pool's default.
        recycledViewPool.setMaxRecycledViews(TYPE_TOP_BANNER, 5);
        recycledViewPool.setMaxRecycledViews(TYPE_LOGIN_BAR, 5);
        recycledViewPool.setMaxRecycledViews(TYPE_NEWCOMER_WELFARE, 5);
        recycledViewPool.setMaxRecycledViews(TYPE_TIME_LIMIT, 3);
        recycledViewPool.setMaxRecycledViews(TYPE_PRODUCT_LIST, 10);
        // layoutManager must already exist; initView creates it before calling here.
        outerRecyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        outerRecyclerView.setAdapter(delegateAdapter);

        initAdapterSlots();
    }

    /**
     * adapters的槽
     * */
    private void initAdapterSlots(){
        // Seeds keys 0 to 6 with null, which the add…Item methods read as "section not yet
        // created".
        for (int i=0; i<7; i++)
            adapterSlots.put(i, null);
    }

    /**
     * 加载数据
     * */
    private void loadHomeData(){
        // Starts every section request. displayData waits until netCount equals completeCount
        // before showing any of them.
        presenter.getPopup();
        presenter.getProductData();
        presenter.getTreasure();
        presenter.getTenBeanZone();
        presenter.getTimeLimitData();

        // When logged out, no balance request is made: the login bar gets balance 0, and both
        // counters step together so the gate still balances.
        if (!LoginUtil.isLogout(MeldeLioHomeActivity.this)) {
            presenter.getLoginBarData();
        }else{
            addLoginBarItem(0);
            addNetCount();
            addCompeletCount();
        }
    }

    /**触发曝光检查*/
    private void reShow(){
        // Queues the exposure pass on the handler instead of running it inline, so it runs after
        // the current callback returns.
        viewShowHandler.sendEmptyMessage(DEFAULT_HANDLER_WHAT);
    }



    @Override
    public int getLayoutId() {
        return R.layout.meldelio_home_activity;
    }

    @Override
    public void addCompeletCount() {
        completeCount++;
    }

    @Override
    public void addLoginBarItem(int balance) {
        // The adapter is built once and kept; later calls only change the balance. It receives
        // computerMap so its views join exposure tracking.
        if (adapterSlots.get(TYPE_LOGIN_BAR)==null) {
            loginBarAdapter = new LoginBarAdapter(balance, context);
            loginBarAdapter.setComputerMap(computerMap);
            adapterSlots.put(TYPE_LOGIN_BAR, loginBarAdapter);
        }else
            loginBarAdapter.setBalance(balance);
    }

    @Override
    public void addNetCount() {
        netCount++;
    }

    @Override
    public void addNewcomerWelfareItem(List<BaseGoodEntity> data) {
        // A null or empty list empties the slot (see clearAdapterSlot). A non-empty list creates
        // the adapter or replaces its data.
        if (!ListUtils.isEmpty(data)) {
            if (adapterSlots.get(TYPE_NEWCOMER_WELFARE)==null) {
                newcomerWelfareAdapter = new NewcomerWelfareAdapter(data);
                newcomerWelfareAdapter.setOutRecyclerview(outerRecyclerView);
                adapterSlots.put(TYPE_NEWCOMER_WELFARE, newcomerWelfareAdapter);
            }else
                newcomerWelfareAdapter.setAdapterData(data);
        }else
            clearAdapterSlot(TYPE_NEWCOMER_WELFARE);
    }

    @Override
    public void addProductListItem(List<GoodCategoryEntity> data) {

        // A first category with id 0 and name 全部 is always prepended, so the list has at least one
        // entry even when data is null or empty.
        List<GoodCategoryEntity> newData = new ArrayList<>();
        GoodCategoryEntity item = new GoodCategoryEntity();
        item.setId(0);
        item.setName("全部");
        newData.add(item);

        if (!ListUtils.isEmpty(data)) {
            newData.addAll(data);
        }
        if (adapterSlots.get(TYPE_PRODUCT_LIST_ALT)==null) {

            // The adapter's height is the outer list's height minus 96dp; for example, 1920px
            // minus 288px at density 3 gives 1632px. Before layout getHeight() can be 0, so the
            // posted runnable sets the height again once the view has been measured.
            productListAdapter = new ProductListAdapter(newData, getSupportFragmentManager(), (outerRecyclerView.getHeight()-ScreenUtil2.dp2px(context,96)),outerRecyclerView, goodsId);
            outerRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    productListAdapter.setHeight(outerRecyclerView.getHeight()-ScreenUtil2.dp2px(context,96));
                }
            });
            adapterSlots.put(TYPE_PRODUCT_LIST_ALT, productListAdapter);

            // Shares computerMap and viewShowHandler so the product views join exposure tracking.
            productListAdapter.setComputerMap(computerMap);
            productListAdapter.setTrackPositionIdEntity(trackPositionIdEntity);
            productListAdapter.setViewShowHandler(viewShowHandler);

            // With a goodsId from the intent, the list smooth-scrolls to the product section after
            // 800 ms. Nothing happens if the activity is destroyed or the adapter is not in
            // adapterList (index -1).
            if (!TextUtils.isEmpty(goodsId)) {
                outerRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(MeldeLioHomeActivity.this.isDestroyed())return;
                        int index = adapterList.indexOf(productListAdapter);
                        if (index >= 0)
                            outerRecyclerView.smoothScrollToPosition(delegateAdapter.findAdapterPositionByIndex(index));
                    }
                }, 800);
            }
        }else
            productListAdapter.setListData(newData, goodsId);
        // Set on every call, for a new adapter and for an update alike.
        productListAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public void addChiefExperienceOfficerItem(List<String> imgUrls) {
    }

    @Override
    public void addTenBeanTreasureItem(TreasureIndexEntity data) {
        // Null data or an empty rob-activity list hides the section; otherwise the adapter is
        // created once and updated on later calls.
        if (data==null||ListUtils.isEmpty(data.getRobActivitys())){
            clearAdapterSlot(TYPE_TEN_BEAN_TREASURE);
        }else if (adapterSlots.get(TYPE_TEN_BEAN_TREASURE)==null) {
            tenBeanTreasureAdapter = new TenBeanTreasureAdapter(data);
            adapterSlots.put(TYPE_TEN_BEAN_TREASURE, tenBeanTreasureAdapter);
            tenBeanTreasureAdapter.setComputerMap(computerMap);
        }else
            tenBeanTreasureAdapter.setAdapterData(data);
    }

    @Override
    public void addTenBeanZoneItem(BaseList<BaseGoodEntity> data) {
        // Fewer than three results hides the section; otherwise only the first three are shown, so
        // five results give items 0–2. subList returns a view over the results list, not a copy.
        if (data==null||ListUtils.isEmpty(data.getResults())||data.getResults().size()<3) {
            clearAdapterSlot(TYPE_TEN_BEAN_ZONE);
        }else {
            List<BaseGoodEntity> goodEntityList = data.getResults().subList(0, 3);
            if (adapterSlots.get(TYPE_TEN_BEAN_ZONE)==null) {
                tenBeanZoneAdapter = new TenBeanZoneAdapter(goodEntityList);
                adapterSlots.put(TYPE_TEN_BEAN_ZONE, tenBeanZoneAdapter);
                tenBeanZoneAdapter.setComputerMap(computerMap);
            }else
                tenBeanZoneAdapter.setGoodList(goodEntityList);
        }

    }

    @Override
    public void addTimeLimitSupriceItem(TimeLimitEntity data) {
        // Needs at least three flash-sale entries. The adapter shares the activity's
        // CountDownHelper, and its over() callback reloads the whole page through onRefresh.
        if (data==null||ListUtils.isEmpty(data.getFlashSaleList())||data.getFlashSaleList().size()<3){
            clearAdapterSlot(TYPE_TIME_LIMIT_ALT);
        }else if (adapterSlots.get(TYPE_TIME_LIMIT_ALT)==null) {
            limitTimeSupriseAdapter = new LimitTimeSupriseAdapter(data, statisticsHelper, new OnOverListener() {
                @Override
                public void over() {
                    onRefresh();
                }
            });
            adapterSlots.put(TYPE_TIME_LIMIT_ALT, limitTimeSupriseAdapter);
            limitTimeSupriseAdapter.setComputerMap(computerMap);
        }else
            limitTimeSupriseAdapter.setGoods(data);
    }

    @Override
    @Deprecated
    public void addTopBannerItem(List<JumpEntity> data) {
        // Null is treated as empty. An empty list with an existing slot goes to removeAdapterSlot;
        // an empty list without one returns early.
        if (data==null)
            data=new ArrayList<>();
        if (ListUtils.isEmpty(data))
            if (adapterSlots.get(TYPE_TOP_BANNER)!=null)
                removeAdapterSlot(TYPE_TOP_BANNER, adapterSlots.get(TYPE_TOP_BANNER));
            else
                return;
        else if (adapterSlots.get(TYPE_TOP_BANNER)==null) {
            topBannerAdapter = new TopBannerAdapter(data);
            adapterSlots.put(TYPE_TOP_BANNER, topBannerAdapter);
        }else
            topBannerAdapter.setAdapterData(data);
    }

    /**
     * Forwards the intercept flag to OuterRecyclerView; does nothing before initView has found the
     * view.
     */
    public void adjustIntercept(boolean isNeedIntercept){
        if(outerRecyclerView!=null)
            outerRecyclerView.setNeedIntercept(isNeedIntercept);
    }

    @Override
    public void closeRefresh() {
        if (swipeRefreshLayout!=null&&swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void displayData() {
        // Rebuilds only when every counted request has completed; for example, netCount 6 with
        // completeCount 5 skips the rebuild. Slots are copied in key order 0–6, so the section
        // order is fixed no matter which response arrives first.
        if (completeCount==netCount) {

            adapterList.clear();
            for (int i=TYPE_TOP_BANNER; i<TYPE_EXTRA; i++) {
                if (adapterSlots.get(i) != null)
                    adapterList.add(adapterSlots.get(i));
            }

            delegateAdapter.clear();
            delegateAdapter.setAdapters(adapterList);
            delegateAdapter.notifyDataSetChanged();

            // The new views need an exposure pass, since no scroll event has happened yet.
            reShow();
        }
    }

    /**
     * Set on the first prize popup and not cleared in this class, so the prize dialog shows at
     * most once per activity instance, refreshes included.
     */
    public boolean isPrizeDialogShown =false;

    @Override
    public void displayPopup(PopupEntity data) {
        // Status 10 shows the prize dialog. Otherwise, rob status 25 with a nonzero activity id
        // may show the treasure info dialog.
        if (data.getStatus()==10) {
            if (!isPrizeDialogShown) {
                isPrizeDialogShown = true;
                PrizeWinDialog dialog = new PrizeWinDialog(context);
                dialog.setDate("开奖日期：" + data.getWinTime());
                dialog.setTreasure("奖品：" + data.getGoodsName());
                dialog.setTreasureId(data.getRobActivityId());
                dialog.show();
            }
        } else if (data.getRobStatus()==25&&data.getRobActivityId()!=0) {
            // The stored id is read and then overwritten, so the dialog shows only when the id
            // changes. With 42 stored, an incoming 42 shows nothing; an incoming 57 shows the
            // dialog and stores 57.
            long activityId = SPUtil.getTreasureInfo(context);
            SPUtil.setTreasureInfo(context, data.getRobActivityId());
            if (data.getRobActivityId() != activityId) {
                TreasureInfoDialog dialog = new TreasureInfoDialog(context);
                dialog.setTreasureDate("开奖日期：" + data.getWinTime());
                dialog.show();
            }
        }
    }

    private void removeAdapterSlot(int slotIndex, DelegateAdapter.Adapter adapter){
        // The slot is emptied only if that adapter is in adapterList, that is, it was part of the
        // last displayData; an adapter placed but never displayed stays in its slot. The screen
        // changes only at the next displayData.
        if (adapter!=null&&adapterList.indexOf(adapter)>=0)
            adapterSlots.put(slotIndex, null);
    }

    private void clearAdapterSlot(int slotIndex){
        // Does nothing for an empty slot.
        if (adapterSlots.get(slotIndex)!=null)
            removeAdapterSlot(slotIndex, adapterSlots.get(slotIndex));
    }

    @Override
    public void initView() {

        // goodsId, presenter and statisticsHelper must be set before loadHomeData, because the
        // presenter and the add…Item callbacks use them.
        context = MeldeLioHomeActivity.this;
        goodsId = getIntent().getStringExtra("goodsId");
        presenter = new HomePresenter(this);
        statisticsHelper = new CountDownHelper();
        //唯一标识Key，用来取消注册用
        String registerKey = MeldeLioHomeActivity.class.getSimpleName();
        // The same key is used in onDestroy to unregister; events arrive through accept.
        EventBusHolder.getEventBus().register(this, registerKey);
        toolbar=findViewById(R.id.toolbar);
        toolbarTitle=findViewById(R.id.toolbarTitle);
        // Initial toolbar style is a green background with a white title and icon, matching the
        // at-top state set in onScrolled.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back_white);
            toolbar.setTitle("");
            toolbarTitle.setText("青豆商城");
            toolbarTitle.setTextColor(Color.WHITE);
            toolbar.setNavigationOnClickListener(v->onBackPressed());
            toolbar.setBackgroundColor(Color.parseColor("#00CC88"));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");     // 设置导航栏显示的标题
        }
        swipeRefreshLayout = findViewById(R.id.swipe_shop_home);
        swipeRefreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.green_v46));
        swipeRefreshLayout.setOnRefreshListener(this);
        outerRecyclerView = findViewById(R.id.rv_shop_home);
        outerRecyclerView.setNestedScrollingEnabled(false);

        layoutManager = new VirtualLayoutManager(context);
        // Snapshot of the login state that onResume compares against to decide on a reload.
        isLogined = !(LoginUtil.isLogout(context));
        initRecyclerView();
        loadHomeData();

        outerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                    // Every scroll state change, including settling to idle, triggers an exposure
                    // pass.
                    reShow();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only at the very top, where the toolbar returns
                // to green; once scrolled down it turns white with dark text.
                if (recyclerView.canScrollVertically(-1)) {
                    toolbar.setNavigationIcon(R.drawable.back);
                    toolbarTitle.setTextColor(Color.parseColor("#424242"));
                    toolbar.setBackgroundColor(Color.WHITE);
                }else {
                    toolbar.setNavigationIcon(R.drawable.back_white);
                    toolbarTitle.setTextColor(Color.WHITE);
                    toolbar.setBackgroundColor(Color.parseColor("#00CC88"));
                }
            }
        });

        // A nonzero goods_ticket_id asks for a jump to the product list once the main queue is
        // idle.
        if(getIntent() != null) {
            ticketId = getIntent().getLongExtra("goods_ticket_id", 0);
            if(ticketId != 0)
                scrollToProductOnIdle();
        }
    }

    private void scrollToProductOnIdle(){
        // Returning false removes the idle handler after one run, so the scroll happens once, the
        // first time the main queue has no pending messages.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (productListAdapter != null && layoutManager != null) {
                    int index = adapterList.indexOf(productListAdapter);
                    layoutManager.scrollToPosition(delegateAdapter.findAdapterPositionByIndex(index));
                }
                // Reset whether or not the product adapter existed yet.
                ticketId = 0;
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the key used to register in initView.
        String registerKey = MeldeLioHomeActivity.class.getSimpleName();
        EventBusHolder.getEventBus().unregister(this, registerKey);
        // Stops the countdowns shared with the time-limit adapter.
        statisticsHelper.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            // A nonzero ticket id only scrolls; any other new intent marks the page for a full
            // reload in the next onResume.
            ticketId = intent.getLongExtra("goods_ticket_id", 0);
            if(ticketId != 0)
                scrollToProductOnIdle();
            else
                needRefresh = true;
        }else
            needRefresh = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears every isShow flag, so views still visible on return are reported again by the
        // next exposure pass.
        hideView();
    }

    @Override
    public void onRefresh() {
        // Both counters restart from zero so displayData waits for this round of requests. The
        // login-bar branch mirrors loadHomeData.
        netCount=0;
        completeCount=0;
        presenter.getPopup();
        presenter.getProductData();

        if (!LoginUtil.isLogout(MeldeLioHomeActivity.this)) {
            presenter.getLoginBarData();
        }else{
            addLoginBarItem(0);
            addNetCount();
            addCompeletCount();
        }
        presenter.getTreasure();
        presenter.getTenBeanZone();
        presenter.getTimeLimitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume){
            // isLogined != isLogout holds when the login state is unchanged (logged in: true vs
            // false), and only then, with no needRefresh, is the page left as is. A change such as
            // isLogined true with isLogout now true, or a pending needRefresh, takes the reload
            // branch.
            if (isLogined != LoginUtil.isLogout(context) && !needRefresh) {
                LoginUtil.isLogout(context);
            } else {
                // Empties the product list slot if it was displayed, so addProductListItem builds
                // a new adapter instead of updating the old one.
                removeAdapterSlot(TYPE_PRODUCT_LIST_ALT, productListAdapter);
                onRefresh();
                isLogined = !LoginUtil.isLogout(context);
                needRefresh = false;
            }
            reShow();
        }else
            firstResume=false;

        // Banner looping is switched on in every onResume and off in onStop.
        if(topBannerAdapter!=null)
            topBannerAdapter.setLooping(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(topBannerAdapter!=null)
            topBannerAdapter.setLooping(false);
    }

    @Override
    public void startRefresh() {
        if (swipeRefreshLayout!=null&&!swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);
    }


    @Override
    public void accept(Object event) throws Exception {
        // Event bus hook: index 1 reloads the ten-bean zone and index 2 the treasure section;
        // other events and indices are ignored. These calls do not reset netCount or
        // completeCount.
        if(event instanceof IndexedTagItem){
            int index = ((IndexedTagItem) event).index;
            if(index==1){
                presenter.getTenBeanZone();
            }else if(index==2){
                presenter.getTreasure();
            }
        }
    }

}
