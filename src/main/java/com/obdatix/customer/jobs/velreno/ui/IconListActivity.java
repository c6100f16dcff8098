/*
 * Shows a screen with a collapsing app bar above a swipe-to-refresh list whose rows are drawn by
 * RoundJobItemHolder. initView looks up the views, fills the adapter with a fixed list and then
 * attaches the app bar listener. As the bar collapses, the listener slides and shrinks the large
 * text. Once the bar is fully collapsed, the toolbar title appears on a white toolbar in its
 * place.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.viewholder.RoundJobItemHolder;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import e.g0.b.f.listener.LoadMoreListener;
import app.util.ImmersiveUtil;
import app.jobs.contract.BlankContract;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class IconListActivity extends AbsBackActivity<BlankContract.Presenter> implements BlankContract.View2, View.OnClickListener, LoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    public Context context;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView backButton;
    public TextView titleView4;
    public Toolbar toolbar5;
    public ImageView topBgImage;
    public ImageView bgImage;
    public TextView bgTextView;
    /**
     * Horizontal distance from the large text to the toolbar title, captured on the first app bar
     * callback; 0 means not yet measured.
     */
    public float titleOffsetX;
    public float titleOffsetY;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public CommonSimpleAdapter<String> adapter;
    public int pageNum = 1, pageSize = 20;
    public String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_icon_list;
    }

    @Override
    public void initView() {
        context = this;
        ImmersiveUtil.setImmersedMode(this, true);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView4 = findViewById(R.id.tv_title);
        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbar.setExpandedTitleColor(Color.BLUE);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        toolbar5 = findViewById(R.id.cl_toolbar);
        // The toolbar is padded by the status bar height so that, with the immersive mode set
        // above, its content starts below the status bar instead of under it.
        toolbar5.setPadding(0, ImmersiveUtil.getStatusBarHeight(context), 0, 0);
        appBarLayout = findViewById(R.id.appbar);
        topBgImage = findViewById(R.id.iv_top_bg);
        bgImage = findViewById(R.id.iv_img);
        bgTextView = findViewById(R.id.tv_bg_text);
        recyclerView = findViewById(R.id.rv_icon_list);
        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonSimpleAdapter<>(RoundJobItemHolder.class, context);
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is created, since setMockData writes straight into it.
        setMockData();
        addAppBarListener();
    }

    /* *
     * 添加滚动监听
     * */
    private void addAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Positions are read here rather than in initView because views are laid out by
                // the time the app bar reports an offset; a difference that is truly 0 is simply
                // measured again on the next call.
                if (titleOffsetX == 0) {
                    titleOffsetX = titleView4.getX() - bgTextView.getX();
                }
                if (titleOffsetY == 0) {
                    titleOffsetY = titleView4.getY() - bgTextView.getY() - 40;
                }
                // Collapse fraction from 0 (expanded) to 1 (collapsed); verticalOffset is 0 or
                // negative, hence the abs. Example: range 300 and offset -150 give 0.5, so the
                // text moves half of titleOffsetX and its size becomes 28 - 6 = 22sp.
                float factor = Math.abs(verticalOffset / (float) appBarLayout.getTotalScrollRange());
                bgTextView.setTranslationX(titleOffsetX * factor);
                bgTextView.setTextSize(28 - 12 * factor);
                // Only the exact fully collapsed state shows the toolbar title and white
                // background; any partial collapse keeps the title hidden and the toolbar
                // transparent, leaving the large text as the heading.
                if (factor == 1) {
                    titleView4.setVisibility(View.VISIBLE);
                    toolbar5.setBackgroundColor(Color.WHITE);
                } else {
                    titleView4.setVisibility(View.INVISIBLE);
                    toolbar5.setBackgroundColor(Color.TRANSPARENT);
                }

            }
        });
    }

    private void setMockData() {
        List<String> list = new ArrayList<>();
        list.add("abc");
        list.add("abc");
        list.add("abc");
        list.add("abc");
        list.add("abc");
        list.add("abc");
        list.add("abc");
        list.add("abc");
        adapter.setDatas(list);
    }

    @Override
    public void onClick(View v) {
        // The click is reported before it is handled, so the back tap is tracked too.
        ClickTracker.onClick(v);

        if (v == backButton) {
            onBackPressed();
        }

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onRefresh() {

    }
}
