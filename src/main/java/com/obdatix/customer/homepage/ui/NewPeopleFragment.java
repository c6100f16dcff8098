/*
 * Shows the new-user landing list: a SwipeRefreshLayout wraps a RecyclerView driven by a vlayout
 * DelegateAdapter, and each page section is its own sub-adapter. The presenter pushes data through
 * the show methods, which put a section adapter into adapterSparseArray under a fixed KEY_ slot or
 * remove it. updateList then copies the non-null slots, in key order, into the DelegateAdapter.
 * Section adapters register their views in viewDataMap. The handler checks those views after a
 * scroll or a list rebuild and reports an exposure event when one newly enters the screen, while
 * hideView clears the shown flags on pause and on refresh so visible views are reported again.
 */
package com.obdatix.customer.homepage.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.obdatix.common.entity.JumpResource;
import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.common.entity.NewPeopleResourceEntity;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.adapter.BaseHomeTitleAdapter;
import com.obdatix.customer.homepage.adapter.VFootSpaceAdapter;
import com.obdatix.customer.homepage.adapter.newPeople.AtHomeJobAdapter;
import com.obdatix.customer.homepage.adapter.newPeople.BottomBtnAdapter;
import com.obdatix.customer.homepage.adapter.newPeople.BottomSafeGuaranteeAdapter;
import com.obdatix.customer.homepage.adapter.newPeople.FeaturedItemAdapter;
import com.obdatix.customer.homepage.adapter.newPeople.BririVioAdapter;
import com.obdatix.customer.homepage.adapter.newPeople.InerestingJobNewAdapter;
import com.obdatix.customer.homepage.adapter.newPeople.MiniTaskAdapter;
import com.obdatix.customer.homepage.adapter.newPeople.ReceiveRedBagAdapter;
import com.obdatix.customer.homepage.adapter.newPeople.RedPacketNewAdapter;
import com.obdatix.customer.homepage.entity.NewPeopleContainerEntity;
import com.obdatix.customer.homepage.event.NewUserInfoEvent;
import com.obdatix.customer.homepage.event.ReceiveNewComerTicketEvent;
import com.obdatix.lib.base.mvp.AbsFragment;

import app.dialog.DialogManagerRegistry;
import app.dialog.DialogWrapperFactory;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import home.contract.NewPeopleContract;
import home.popup.RedPacketPopup;
import home.popup.TaskAwardPopups;
import app.home.presenter.NewPeoplePresenter;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;
import app.eventbus.EventBusHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Besides being the presenter's view, it implements RxJava's Consumer; accept asks the presenter
 * to claim the new-comer ticket when it receives a ReceiveNewComerTicketEvent.
 */
public class NewPeopleFragment extends AbsFragment<NewPeopleContract.NewPeoplePresenter> implements NewPeopleContract.NewPeopleView, RedPacketPopup.OpenListener, Consumer {

    public View rootView;
    /**
     * Saved in onAttach and handed to most section adapters and popups as their Activity; it is
     * null until the fragment is attached.
     */
    public Activity hostActivity;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public DelegateAdapter delegateAdapter;
    public RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Rebuilt from adapterSparseArray on every updateList and passed to the DelegateAdapter, so
     * its order is the on-screen order of the sections.
     */
    public final List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();
    /**
     * Holds one slot per section, keyed by the KEY_ constants. SparseArray keeps its keys sorted,
     * and that is what fixes the section order. After clearAdapters the slots may hold null.
     */
    public final SparseArray<DelegateAdapter.Adapter> adapterSparseArray = new SparseArray<>(ADAPTER_COUNT);
    /**
     * One instance is reused for every empty state; while shown it replaces the page's root
     * container.
     */
    public ErrorFragment errorFragment;
    public RedPacketNewAdapter redPacketAdapter;
    public BririVioAdapter bririVioAdapter;
    public BottomSafeGuaranteeAdapter bottomSafeGuaranteeAdapter;
    public InerestingJobNewAdapter interestingJobAdapter;
    public BottomBtnAdapter bottomBtnAdapter;
    public AtHomeJobAdapter atHomeJobAdapter;
    public BaseHomeTitleAdapter baseHomeTitleAdapter;
    public FeaturedItemAdapter featuredItemAdapter;
    public ReceiveRedBagAdapter receiveRedBagAdapter;
    public MiniTaskAdapter miniTaskAdapter;
    /**
     * Built in initView so that a smooth scroll ends with the target item aligned to the list's
     * top edge.
     */
    public LinearSmoothScroller smoothScroller;
    //距离需要滑动多少距离再改变透明度
    public int scrollThreshold = 0;
    //当前滑动的距离,值是负的，用的时候要取反
    public int scrollOffset = 0;
    public boolean isFirstLoad = true;//是否首次加载：首次返回非新人直接finish当前页，之后返回非新人则先发event再finish

    /**
     * Number of slots clearAdapters fills, keys 0 through 10, matching KEY_RESERVED through
     * KEY_BOTTOM_BUTTON.
     */
    public static final int ADAPTER_COUNT = 11;
    /**
     * Message code sent to handler to run one exposure pass over viewDataMap.
     */
    public static final int MSG_CHECK_EXPOSURE = 1000;

    /**
     * No show method here fills this slot; it only receives the null from clearAdapters.
     */
    public final static int KEY_RESERVED = 0; //预留的下标
    public final static int KEY_RED_PACKAGE = 1; //红包
    public final static int KEY_TITLE = 2; //推荐标题
    public final static int KEY_FEATURED = 3; //推荐的内容
    public final static int KEY_RECEIVE_RED_BAG = 4; //领红包
    public final static int KEY_MINI_TASK = 5;// 小任务
    public final static int KEY_GREEN_BEAN = 6;  //绿豆商城
    public final static int KEY_AT_HOME_JOB = 7;  //猜你喜欢
    public final static int KEY_INTEREST_JOB = 8;  //有趣岗位
    public final static int KEY_SECURITY = 9;  //安全保证 底部图片
    public final static int KEY_BOTTOM_BUTTON = 10;  //底部按钮

    public static final String TAG6 = NewPeopleFragment.class.getSimpleName();
    /**
     * 存储view 和其数据的map集合
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();


    /**
     * Marks every tracked view as not shown, so the next exposure pass reports each on-screen view
     * again; called on pause and on pull-to-refresh. The trampoline scheduler runs the subscribe
     * body immediately, so the reset is finished before this method returns.
     */
    private void hideView() {
        if (viewDataMap != null && viewDataMap.size() > 0) {
            // The flags are reset on the calling (main) thread, where the handler reads them too.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    // Iterating a ConcurrentHashMap does not throw if adapters add entries during
                    // the loop.
                    Iterator<Map.Entry<String, ViewAndDataEntity>> iterator = viewDataMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        iterator.next().getValue().isShow = false;
                    }
                }
            }).subscribeOn(Schedulers.trampoline())
                    .subscribe();
        }
    }

    /**
     * 检查各view是否进入屏幕，新进入时上报曝光埋点
     */
    public Handler handler = new Handler() {
        // Each pass compares every entry's current visibility with its stored isShow flag and
        // reports only a change from hidden to visible.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The scroll listener and reShow send MSG_CHECK_EXPOSURE.
            if (msg.what == MSG_CHECK_EXPOSURE) {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    Set<Map.Entry<String, ViewAndDataEntity>> entries = viewDataMap.entrySet();
                    Iterator<Map.Entry<String, ViewAndDataEntity>> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ViewAndDataEntity> next = iterator.next();
                        // Entries with a null key or value are skipped without touching their
                        // flag.
                        if (next.getKey() != null && next.getValue() != null) {
                            ViewAndDataEntity viewAndDataEntity = next.getValue();
                            boolean inScreen = ViewUtil.isInScreen(viewAndDataEntity.view, getContext());
                            View view = viewAndDataEntity.view;
                            // A null view skips only this entry; the pass goes on with the
                            // entries after it.
                            if (null == view) {
                                continue;
                            }
                            // The view's tag decides whether the view still belongs to this entry.
                            // An untagged view counts as its own, while a tagged view reports only
                            // when its tag equals the map key, so a view rebound under another key
                            // is not reported for this entry.
                            Object tag = view.getTag();
                            if (tag == null && inScreen && !viewAndDataEntity.isShow) {
                                TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity,
                                        viewAndDataEntity.mPositionThi,
                                        viewAndDataEntity.jumpEntity);
                            } else {
                                if (next.getKey() != null) {
                                    if (next.getKey().equals(tag)) {
                                        if (inScreen && !viewAndDataEntity.isShow) {
                                            TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity,
                                                    viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                                        }
                                    }
                                }

                            }
                            // Stored after every check, on or off screen, so an entry reports at
                            // most once per visit. An on-screen, unshown entry reports and sets
                            // the flag true; further passes while it stays visible are silent;
                            // scrolling it away sets the flag false; coming back reports again.
                            viewAndDataEntity.isShow = inScreen;
                        }
                    }

                }
            }

        }
    };


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null presenter means none has been built yet, so every slot is reset to null before
        // the presenter is created. When the presenter is kept across a later onActivityCreated,
        // the existing sections stay in place.
        if (null == presenter) {
            clearAdapters();
            new NewPeoplePresenter(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            this.hostActivity = activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered on each onCreateView and unregistered in onDestroyView, so registration
        // follows the view's lifetime even though the view object itself is kept.
        EventBusHolder.getEventBus().register(this, NewPeopleFragment.class.getSimpleName());
        // rootView outlives onDestroyView, so a recreated view reuses the inflated layout, and
        // initView, with its listeners and adapter setup, runs only once per fragment instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.home_fragment_new_people, container, false);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the refresh spinner is showing, which happens during a pull-to-refresh or
        // after showProgress; otherwise every resume reloads the page data.
        if (null != presenter && null != swipeRefreshLayout && !swipeRefreshLayout.isRefreshing()) {
            presenter.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the shown flags so that views visible after the next resume are reported anew
        // once an exposure pass runs.
        hideView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHolder.getEventBus().unregister(this, NewPeopleFragment.class.getSimpleName());
    }

    private void initView(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.greenStandard));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Reloads first, then clears the shown flags so the rebuilt list's views are reported
            // again.
            presenter.start();
            hideView();
        });
        recyclerView = rootView.findViewById(R.id.rvNewPeople);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        // Caps the pool at one recycled view for view type 1; other view types keep the pool's
        // default limit.
        recycledViewPool.setMaxRecycledViews(1, 1);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerView.setAdapter(delegateAdapter);
        smoothScroller = new LinearSmoothScroller(getContext()){

            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        delegateAdapter.notifyDataSetChanged();

        // Removes any earlier listener before adding this one, so that only one listener updates
        // scrollOffset.
        recyclerView.clearOnScrollListeners();
        // 420 dp converted to pixels, for example 1260 px on a screen with density 3.0.
        scrollThreshold = ScreenUtil2.dp2px(getContext(),420);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every state change, such as drag start, settling or idle, queues an exposure
                // pass, so visibility is checked both when scrolling starts and when it stops.
                handler.sendEmptyMessage(MSG_CHECK_EXPOSURE);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down gives a positive dy, which pushes scrollOffset further below
                // zero.
                scrollOffset -= dy;
                // The ratio is sent only when the host is NewPeopleContainerActivity. With
                // scrollThreshold at 1260 px and 630 px scrolled down, the activity gets 630 /
                // 1260 = 0.5. The ratio is not capped here and exceeds 1 past the threshold.
                if (getActivity() instanceof NewPeopleContainerActivity) {
                    ((NewPeopleContainerActivity)getActivity()).changeToobBarAlpha(Math.abs(scrollOffset) / (float) scrollThreshold);
                }
            }
        });
    }

    public void reShow() {
        // Guards calls made before initView has built the list.
        if (null != delegateAdapter && null != recyclerView) {
            handler.sendEmptyMessage(MSG_CHECK_EXPOSURE);
        }
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showProgress() {
        setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        setRefreshing(false);
    }

    @Override
    public void showEmptyView(int status) {
        // Without an attached activity, getString and the child fragment manager cannot be used,
        // so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        // commitAllowingStateLoss lets this run after state has been saved without throwing; the
        // change is lost if that state is later restored.
        getChildFragmentManager().beginTransaction().
                replace(R.id.newPeopleRoot, errorFragment).commitAllowingStateLoss();
    }

    @Override
    public void hideEmptyView() {
        if (getActivity() == null) {
            return;
        }
        if (errorFragment == null) {
            return;
        }
        // The removal is committed only when the ErrorFragment is currently added.
        if (errorFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void setRefreshing(boolean bool) {
        if (null != swipeRefreshLayout) {
            // A request to show a spinner that is already showing returns early; a request to hide
            // is always passed on.
            if (bool && swipeRefreshLayout.isRefreshing()) {
                return;
            }
            swipeRefreshLayout.setRefreshing(bool);
        }
    }

    @Override
    public void updateList() {
        // Rebuilds the section order from scratch by walking adapterSparseArray in ascending key
        // order. For example, with slots 1, 4 and 10 filled, the order is red packet, receive red
        // bag, bottom button, followed by the footer spacer.
        adapterList.clear();
        for (int i = 0; i < adapterSparseArray.size(); i++) {
            int key = adapterSparseArray.keyAt(i);
            if (adapterSparseArray.get(key) != null) {
                adapterList.add(adapterSparseArray.get(key));
            }
        }
        // With no section, the empty view is shown and the DelegateAdapter receives an empty list.
        // Otherwise a fresh footer spacer goes last and any empty view is removed.
        if (adapterList.size() == 0) {
            showEmptyView(3);
        } else {
            VFootSpaceAdapter vFootSpaceAdapter = new VFootSpaceAdapter();
            adapterList.add(vFootSpaceAdapter);
            hideEmptyView();
        }
        delegateAdapter.setAdapters(adapterList);
        // Queues an exposure pass so that sections visible right after the rebuild are reported.
        reShow();
    }


    @Override
    public void showRedPackageData(TodayTaskEntity entity) {
        // A null entity takes the red packet section off the page.
        if (null != entity) {
            showRedPacket(entity);
        } else {
            removeAdapter(KEY_RED_PACKAGE);
        }
    }

    @Override
    public void showNewPeopleResourceData(NewPeopleContainerEntity newPeopleContainerEntity) {
        JumpResource jumpResource = null;
        // Without resource data nothing changes, and isFirstLoad stays true.
        if (newPeopleContainerEntity == null || newPeopleContainerEntity.newPeopleResourceEntity == null) {
            return;
        }
        boolean smallTaskSwitch = SPUtil.getSmallTaskSwitch(getContext());
        boolean simplifySwitch = SPUtil.getSimplifySwitch(getContext());
        // The mini task section needs the small task switch on, the simplify switch off and a
        // non-empty taskResource. The ticket list falls back to an empty list when there is no red
        // package data.
        if (smallTaskSwitch && !simplifySwitch && !isListEmpty(newPeopleContainerEntity.newPeopleResourceEntity.taskResource)) {
            List<NewPeopleRedPackageEntity.TicketDetail> ticketDetailList = new ArrayList<>();
            if (newPeopleContainerEntity.redPackageEntity != null && !ListUtils.isEmpty(newPeopleContainerEntity.redPackageEntity.ticketDetailList)) {
                ticketDetailList = newPeopleContainerEntity.redPackageEntity.ticketDetailList;
            }
            jumpResource = newPeopleContainerEntity.newPeopleResourceEntity.taskResource;
            showMiniTask(ticketDetailList, newPeopleContainerEntity.ticketTip, jumpResource);
        } else {
            removeAdapter(KEY_MINI_TASK);
        }

        // recommend feeds both the title slot and the featured-items slot, and the two are removed
        // together.
        if (!isListEmpty(newPeopleContainerEntity.newPeopleResourceEntity.recommend)) {
            jumpResource = newPeopleContainerEntity.newPeopleResourceEntity.recommend;
            showRecommend(jumpResource);
        } else {
            removeAdapter(KEY_TITLE);
            removeAdapter(KEY_FEATURED);

        }

        // Added on every call that gets this far, with no data check.
        showReceiveRedBag();//领红包

        if (!isListEmpty(newPeopleContainerEntity.newPeopleResourceEntity.guessLike)) {
            jumpResource = newPeopleContainerEntity.newPeopleResourceEntity.guessLike;
            showGuessLike(jumpResource);
        } else {
            removeAdapter(KEY_AT_HOME_JOB);
        }

        JumpEntity mall = newPeopleContainerEntity.newPeopleResourceEntity.mall;

        if (mall != null) {
            showBririVio(mall);//绿豆商城
        } else {
            removeAdapter(KEY_GREEN_BEAN);
        }
        if (!isListEmpty(newPeopleContainerEntity.newPeopleResourceEntity.interest)) {
            jumpResource = newPeopleContainerEntity.newPeopleResourceEntity.interest;
            showInterestingJobs(jumpResource);
        } else {
            removeAdapter(KEY_INTEREST_JOB);
        }
        if (!TextUtils.isEmpty(newPeopleContainerEntity.newPeopleResourceEntity.securityImage)) {
            showSecurityImage(newPeopleContainerEntity.newPeopleResourceEntity.securityImage);
        } else {
            removeAdapter(KEY_SECURITY);

        }

        JumpEntity more = newPeopleContainerEntity.newPeopleResourceEntity.more;

        if (more != null) {
            showBottomButton(more);
        } else {
            removeAdapter(KEY_BOTTOM_BUTTON);
        }
        // When the server reports the user is no longer new, the first load closes the page with a
        // toast. Later loads first post a NewUserInfoEvent carrying the info and then close the
        // page.
        NewPeopleResourceEntity.NewUserInfo newUserInfo = newPeopleContainerEntity.newPeopleResourceEntity.newUserInfo;
        if (newUserInfo != null) {
            if (isFirstLoad) {
                // On the first load with no activity, neither the finish nor the toast happens.
                if (!newUserInfo.newUser && getActivity() != null) {
                    getActivity().finish();
                    ToastUtil2.showShortStr("您已经不是新人了~");
                }
            } else {
                if (!newUserInfo.newUser) {
                    EventBusHolder.getEventBus().post(new NewUserInfoEvent(newUserInfo));

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        }
        // Cleared after any call that passed the null checks above, whether or not newUserInfo was
        // present.
        isFirstLoad = false;
    }

    /**
     * True for a null resource or one whose resources list is empty; the callers use it to decide
     * whether to remove a section.
     */
    public boolean isListEmpty(JumpResource jumpResource) {
        if (jumpResource == null || ListUtils.isEmpty(jumpResource.resources)) {
            return true;
        }
        return false;
    }

    @Override
    public void showTaskAwardDialog(NewPeopleRedPackageEntity.Sign sign) {
        if (sign == null) {
            return;
        }
        // A missing prompt becomes an empty content string.
        String content = "";
        if (!TextUtils.isEmpty(sign.prompt)) {
            content = sign.prompt;
        }
        // Both the button press and the close restart the presenter, so the page reloads after the
        // award.
        PopupWindow popup = TaskAwardPopups.create(hostActivity, rootView, sign.money, content, "开心收下", new TaskAwardPopups.TaskAwardListener() {
            @Override
            public void onClick() {
                NewPeopleFragment.this.presenter.start();
            }

            @Override
            public void onClose() {
                presenter.start();
            }
        });
        // Queued through this activity's dialog manager rather than shown directly, and placed at
        // the top of rootView.
        DialogManagerRegistry.getInstance(hostActivity).pushToQueue(DialogWrapperFactory.getInstance().wrapper(popup, rootView, Gravity.TOP));
    }

    @Override
    public void receiveNewComerTicketSuccess() {
        ToastUtil2.showShortStr("领取成功");
        // Reloads only when no refresh is running.
        if (null != presenter) {
            if (null != swipeRefreshLayout && !swipeRefreshLayout.isRefreshing()) {
                presenter.start();
            }
        }
    }

    /**
     * 推荐内容，推荐title
     */
    private void showRecommend(JumpResource jumpResource) {
        // Both adapters are created once and refreshed with setData on later calls, so their
        // viewDataMap link and setup are kept. The title adapter also receives handler and a fixed
        // position value.
        if (baseHomeTitleAdapter == null) {
            baseHomeTitleAdapter = new BaseHomeTitleAdapter(jumpResource, new TrackPositionIdEntity(1006L, 1008L), KEY_TITLE);
            baseHomeTitleAdapter.setComputerMap(viewDataMap);
            baseHomeTitleAdapter.setPostionThi(201);
            baseHomeTitleAdapter.setHandler(handler);
        }

        baseHomeTitleAdapter.setData(jumpResource);
        adapterSparseArray.put(KEY_TITLE, baseHomeTitleAdapter);

        if (featuredItemAdapter == null) {

            // A linear layout for the featured items with a 16 dp margin on the left and right and
            // no vertical margin.
            MarginLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
            linearLayoutHelper.setMargin(ScreenUtil2.dp2px(getContext(), 16),
                    0,
                    ScreenUtil2.dp2px(getContext(), 16),
                    0);
            // Uses the same position ids as the title adapter.
            featuredItemAdapter = new FeaturedItemAdapter(jumpResource, new TrackPositionIdEntity(1006L, 1008L), linearLayoutHelper);
            featuredItemAdapter.setComputerMap(viewDataMap);

        }
        featuredItemAdapter.setData(jumpResource);
        adapterSparseArray.put(KEY_FEATURED, featuredItemAdapter);

    }

    /**
     * 绿豆商城
     */
    private void showBririVio(JumpEntity jumpEntity) {
        // Created once; later calls put the same adapter back and do not pass it the new
        // jumpEntity.
        if (bririVioAdapter == null) {
            bririVioAdapter = new BririVioAdapter(hostActivity, jumpEntity, new TrackPositionIdEntity(1006L, 1010L));
            bririVioAdapter.setComputerMap(viewDataMap);
        }
        adapterSparseArray.put(KEY_GREEN_BEAN, bririVioAdapter);
    }

    /**
     * 有趣岗位
     */
    private void showInterestingJobs(JumpResource jumpResource) {
        // A new adapter is built on each call and replaces the previous one in its slot.
        TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1006L, 1005L);
        interestingJobAdapter = new InerestingJobNewAdapter(jumpResource, trackPositionIdEntity);
        interestingJobAdapter.setComputerMap(viewDataMap);
        adapterSparseArray.put(KEY_INTEREST_JOB, interestingJobAdapter);
    }

    /**
     * 猜你喜欢
     */
    private void showGuessLike(JumpResource jumpResource) {
        // Rebuilt on every call so the resource passed in is always shown.
        atHomeJobAdapter = new AtHomeJobAdapter(hostActivity, jumpResource, new TrackPositionIdEntity(1006L, 1009L));
        atHomeJobAdapter.setComputerMap(viewDataMap);

        adapterSparseArray.put(KEY_AT_HOME_JOB, atHomeJobAdapter);
    }

    /**
     * 小任务
     */
    private void showMiniTask(List<NewPeopleRedPackageEntity.TicketDetail> entities, OrienteerInfoVO ticketTip, JumpResource jumpResource) {
        // Rebuilt on each call from the current tickets, tip and task resource.
        miniTaskAdapter = new MiniTaskAdapter(hostActivity, entities, ticketTip, jumpResource, new TrackPositionIdEntity(1006L, 1002L));
        miniTaskAdapter.setComputerMap(viewDataMap);
        adapterSparseArray.put(KEY_MINI_TASK, miniTaskAdapter);

    }

    /**
     * 底部安全
     */
    private void showSecurityImage(String imgUrl) {
        // Created once; an imgUrl from later calls is not applied to the existing adapter.
        if (bottomSafeGuaranteeAdapter == null) {
            bottomSafeGuaranteeAdapter = new BottomSafeGuaranteeAdapter(hostActivity, imgUrl);
        }
        adapterSparseArray.put(KEY_SECURITY, bottomSafeGuaranteeAdapter);
    }

    /**
     * 发现更多
     */
    private void showBottomButton(JumpEntity jumpEntity) {
        // Created once in the same way. This adapter is given no viewDataMap, so it takes no part
        // in the exposure tracking here.
        if (bottomBtnAdapter == null) {
            bottomBtnAdapter = new BottomBtnAdapter(hostActivity, jumpEntity, new TrackPositionIdEntity(1006L, 1006L));

        }
        adapterSparseArray.put(KEY_BOTTOM_BUTTON, bottomBtnAdapter);

    }

    /**
     * 领红包
     */
    private void showReceiveRedBag() {
        // Rebuilt on each call and registered with viewDataMap.
        TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1006L, 1011L);
        receiveRedBagAdapter = new ReceiveRedBagAdapter(hostActivity, trackPositionIdEntity);
        receiveRedBagAdapter.setComputerMap(viewDataMap);
        adapterSparseArray.put(KEY_RECEIVE_RED_BAG, receiveRedBagAdapter);

    }

    /**
     * 红包
     */
    private void showRedPacket(TodayTaskEntity newPeopleRedPackageEntity) {
        // The first call builds the adapter; later calls update its data and notify it, keeping
        // the same instance in the slot.
        if (null == redPacketAdapter) {
            redPacketAdapter = new RedPacketNewAdapter(hostActivity, newPeopleRedPackageEntity,new TrackPositionIdEntity(1006L, 1001L));
            redPacketAdapter.setComputerMap(viewDataMap);
        } else {
            redPacketAdapter.updateRedPackageData(newPeopleRedPackageEntity);
            redPacketAdapter.notifyDataSetChanged();
        }
        // The listener is replaced on each call. Taps on completed and uncompleted tasks send a
        // logged-out user to the login route instead of acting.
        redPacketAdapter.setOnRedPackageClickListener(new RedPacketNewAdapter.OnRedPackageClickListener() {
            @Override
            public void onCompleteClick(NewPeopleRedPackageEntity.Sign sign, int onceTime) {
                if (LoginUtil.isLogout(hostActivity)) {
                    NavigationBuilderImpl.newInstance("/login/login").navigation(hostActivity);
                } else {
                    presenter.receiveRedPackage(true);
                }
            }

            @Override
            public void onUnCompleteClick(NewPeopleRedPackageEntity.Sign sign, int onceTime) {
                if (LoginUtil.isLogout(hostActivity)) {
                    NavigationBuilderImpl.newInstance("/login/login").navigation(hostActivity);
                } else {
                    // The jump target is built from sign.task's jumpKey and param, and is passed
                    // along with an empty Bundle.
                    JumpEntity jumpEntity = new JumpEntity();
                    jumpEntity.jumpKey = sign.task.jumpKey;
                    jumpEntity.param = sign.task.param;
                    Bundle bundle = new Bundle();
                    JumpUtil.jump(getContext(), jumpEntity, null, -1, bundle);
                }
            }

            @Override
            public void onOpenRemindClick(NewPeopleRedPackageEntity.Sign sign, int onceTime) {
                // The reminder request makes no login check.
                presenter.openTomorrowRemind();
            }
        });
        adapterSparseArray.put(KEY_RED_PACKAGE, redPacketAdapter);
    }

    /**
     * Deletes only a filled slot; a slot holding null stays as a null entry, which updateList
     * skips.
     */
    private void removeAdapter(int position) {
        if (null != adapterSparseArray.get(position)) {
            adapterSparseArray.remove(position);
        }
    }

    /**
     * Puts null into keys 0 through 10, so every slot exists but none is shown until a show method
     * fills it.
     */
    private void clearAdapters() {
        for (int i = 0; i < ADAPTER_COUNT; i++) {
            adapterSparseArray.put(i, null);
        }
    }

    /**
     * Empty body; opening a red packet triggers nothing here.
     */
    @Override
    public void onOpen(NewPeopleRedPackageEntity.Sign sign) {

    }

    @Override
    public void accept(Object event) throws Exception {
        // Events of any other type are ignored.
        if (event instanceof ReceiveNewComerTicketEvent) {
            presenter.receiveNewComerTicket();
        }
    }

}
