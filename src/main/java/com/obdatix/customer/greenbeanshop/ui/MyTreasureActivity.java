/*
 * Shows the user's paged treasure entries from TreasurePresenter and reports exposure events for
 * rows that come into view. initView requests page 1 and sends scroll changes to the handler; the
 * presenter answers through setTreasureList, which fills treasureList, chooses between the list,
 * the empty layout and the load-more state, and schedules an exposure pass. The handler reports an
 * entry of viewDataMap when its view is on screen and its isShow flag is false, then stores the
 * new visibility. onPause clears every flag so that rows still visible are reported again after
 * onResume. The loading flag blocks a second page request while one is pending and holds back
 * reShow until the first answer arrives.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.TreasureInfoEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.MyTreasureAdapter;
import com.obdatix.customer.greenbeanshop.entity.MyTreasureEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ListUtils;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import bririvio.contract.TreasureContract;
import app.bririvio.presenter.TreasurePresenter;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unchecked")
@Route(path = "/shop/my_treasure")
public class MyTreasureActivity extends AbsBackActivity<TreasureContract.TreasurePresenter> implements TreasureContract.TreasureView, LoadMoreRecyclerView.OnLoadMoreListener {
    public MyTreasureAdapter adapter;
    public LoadMoreRecyclerView recyclerView;
    public FrameLayout emptyLayout;
    public TextView toTreasureButton;
    public TextView descText;
    public Context context;

    public List<TreasureInfoEntity> treasureList = new ArrayList<>();
    /**
     * Page last requested; onLoadMore increments it, and setTreasureList reads it to replace or
     * append.
     */
    public int pageNum = 1;
    /**
     * True while a page request is pending; it starts true because initView requests page 1 at
     * once, and setTreasureList sets it to false.
     */
    public boolean loading = true;
    /**
     * Concurrent map; hideView and the handler walk it on the main thread, and the same map is
     * handed to the adapter.
     */
    public Map<String,ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * Message code for one exposure pass over viewDataMap.
     */
    public final static int MSG_REFRESH_SHOW = 1000;
    @Override
    public int getLayoutId() {
        return R.layout.meldelio_activity_my_treasure;
    }


    @Override
    public void initView() {
        setTitle("我的夺宝");
        context = this;
        new TreasurePresenter(this);
        recyclerView = findViewById(R.id.rv_treasure);
        descText = findViewById(R.id.tv_good_desc);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        toTreasureButton = findViewById(R.id.tv_to_treasure);
        emptyLayout = findViewById(R.id.fl_empty);
        adapter = new MyTreasureAdapter(treasureList);
        // Gives the adapter the same map instance that the handler and hideView walk.
        adapter.setComputerMap(viewDataMap);
        recyclerView.setAdapter(adapter);
        // Load-more stays off until a page answers with isIsEnd false.
        recyclerView.setLoadMore(false);
        recyclerView.setOnLoadMoreListener(this);
        presenter.getTreasureList(pageNum);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll state change queues an exposure pass; onScrolled does nothing extra.
                handler.sendEmptyMessage(MSG_REFRESH_SHOW);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Ignored while a request is pending, so pageNum advances only once per answered page.
        if (!loading) {
            loading = true;
            pageNum++;
            presenter.getTreasureList(pageNum);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        hideView();

    }

    @Override
    public void onResume() {
        super.onResume();
        reShow();
    }

    private void reShow() {
        // Skips the pass before the views exist or while a request is pending, and otherwise runs
        // it 100 ms later.
        if (recyclerView != null && adapter != null && !loading) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH_SHOW,100);
        }
    }

    private void hideView() {
        // Runs on the calling main thread, the exposure handler's thread, so the flags are reset
        // before onPause returns.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    Iterator<Map.Entry<String, ViewAndDataEntity>> iterator = viewDataMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        iterator.next().getValue().isShow = false;
                    }
                }
            }
        }).subscribe();
    }

    /**
     * Handles MSG_REFRESH_SHOW on the main thread, where hideView also resets the same flags.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_SHOW:
                    if (viewDataMap != null) {
                        if (viewDataMap.size() > 0) {
                            //通过for循环一起显示的view
                            for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                                if (entry.getKey() != null && entry.getValue() != null) {
                                    ViewAndDataEntity viewAndDataEntity = entry.getValue();
                                    if (viewAndDataEntity.view == null) {
                                        continue;
                                    }
                                    // Visibility is measured again on every pass.
                                    boolean isShow = ViewUtil.isInScreen(viewAndDataEntity.view, viewAndDataEntity.view.getContext());
                                    Object  aimTag = viewAndDataEntity.view.getTag();
                                    // With no tag, the entry is reported on its own; with a tag,
                                    // it is reported only if its key equals that tag, so an entry
                                    // whose view is tagged with another key stays silent.
                                    if (aimTag == null) {
                                        if (isShow && !viewAndDataEntity.isShow) {
                                            TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity,viewAndDataEntity.mPositionThi,viewAndDataEntity.jumpEntity);
                                        }
                                    } else {
                                        if (entry.getKey() != null && entry.getKey().equals(aimTag) && isShow && !viewAndDataEntity.isShow) {
                                            TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity,viewAndDataEntity.mPositionThi,viewAndDataEntity.jumpEntity);
                                        }
                                    }
                                    // The flag is stored even when nothing is reported, so a row
                                    // that leaves the screen is reported again when it comes back.
                                    viewAndDataEntity.isShow = isShow;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setTreasureList(MyTreasureEntity entity) {
        // Cleared first so that reShow at the end and later load-more calls can proceed.
        loading = false;
        // On later pages a missing entity or an empty result list keeps the loaded rows and stops
        // load-more; on the first page it shows the empty layout.
        if (pageNum > 1 && (entity == null || ListUtils.isEmpty(entity.getPage().getResults()))) {
            recyclerView.setLoadMore(false);
        } else if (entity == null || ListUtils.isEmpty(entity.getPage().getResults())) {
            emptyLayout.setVisibility(View.VISIBLE);
            toTreasureButton.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // With a title, the description and button show; otherwise both are hidden, so the
            // button is only reachable when entity is non-null.
            if (entity != null && !TextUtils.isEmpty(entity.getTitle())) {
                descText.setVisibility(View.VISIBLE);
                toTreasureButton.setVisibility(View.VISIBLE);
                descText.setText("10青豆夺" + entity.getTitle() + "正在火爆进行");
            } else {
                descText.setVisibility(View.GONE);
                toTreasureButton.setVisibility(View.GONE);
            }
            toTreasureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // Opens the detail route with this entity's robActivityId, then closes this
                    // screen.
                    NavigationBuilderImpl.newInstance("/shop/precious/detail").withString("robActivityId", "" + entity.getRobActivityId()).navigation();
                    finish();
                }
            });
        } else {
            emptyLayout.setVisibility(View.GONE);
            toTreasureButton.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Page 1 replaces the list; later pages append to it.
            if (pageNum == 1) {
                treasureList.clear();
            }

            // Size before appending: 20 loaded rows plus 10 new gives notifyItemRangeInserted(20,
            // 10).
            int startPos = treasureList.size();
            treasureList.addAll(entity.getPage().getResults());
            if (entity.getPage().isIsEnd()) {
                //无更多数据
                recyclerView.setLoadMore(false);
            } else {
                recyclerView.setLoadMore(true);
            }
            //第一页和刷新使用notifyDataSetChanged进行更新，其它情况使用notifyItemRangeInserted
            if (pageNum == 1) {
                recyclerView.notifyDataSetChanged();
            } else {
                recyclerView.notifyItemRangeInserted(startPos, entity.getPage().getResults().size());
            }
        }
        // Queues an exposure pass after all three branches, since loading is now false.
        reShow();
    }

}
