/*
 * Builds a banner from a horizontal CBLoopRecyclerView filling the view and a row of indicator
 * dots pinned to the bottom center. setPages gives CBPageAdapter the data, with looping on for
 * more than one page, while LoopPagerHelper tracks and sets the current position; setPageIndicator
 * builds one ImageView per data item and hands them to an IndicatorPageListener that then receives
 * page changes from the helper. Auto-turning is a posted Runnable that advances one position and
 * reposts itself every 3 s while turning holds; a touch pauses it and lifting the finger restarts
 * it.
 */
package com.obdatix.common.commonwidget.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obdatix.common.R;
import com.obdatix.common.commonwidget.convenientbanner.adapter.CBPageAdapter;
import com.obdatix.common.commonwidget.convenientbanner.view.CBLoopRecyclerView;

import app.banner.holder.HolderCreator;
import app.banner.indicator.IndicatorPageListener;
import app.banner.indicator.OnItemClickListener;
import app.banner.indicator.PageChangeListener;
import app.common.base.widget.banner.pager.LoopPagerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：横向一页一页翻，可循环、自动翻页，底部有页码指示点；手指按下时暂停翻页
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private static final long DEFAULT_TURNING_TIME = 3000L;

    private final CBLoopRecyclerView loopRecyclerView;
    private final LinearLayout loPageTurningPoint;
    private final LoopPagerHelper loopPagerHelper = new LoopPagerHelper();
    private final ArrayList<ImageView> pointViews = new ArrayList<>();

    private List<T> datas = new ArrayList<>();
    @Nullable
    private CBPageAdapter<T> pageAdapter;
    @Nullable
    private int[] pageIndicatorId;
    @Nullable
    private IndicatorPageListener indicatorPageListener;
    @Nullable
    private PageChangeListener onPageChangeListener;
    @Nullable
    private OnItemClickListener onItemClickListener;

    /**
     * turning: pages are turning now; canTurn: turning was asked for, so a touch pauses and resumes
     * it.
     */
    private boolean turning;
    private boolean canTurn;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            // The chain stops reposting once turning is cleared or there is at most one page, so a
            // single-page banner never moves; only startTurning begins a new chain.
            if (turning && pageAdapter != null && pageAdapter.getRealItemCount() > 1) {
                // Advances the raw adapter position; with looping, CBPageAdapter repeats the data
                // three times, so the position after the last page of one copy shows the first
                // page of the next.
                loopPagerHelper.setCurrentItem(loopPagerHelper.getCurrentItem() + 1, true);
                postDelayed(this, DEFAULT_TURNING_TIME);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loopRecyclerView = new CBLoopRecyclerView(context);
        loopRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(loopRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setId(R.id.loPageTurningPoint);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        loPageTurningPoint.setGravity(Gravity.CENTER);
        int padding = dp(10);
        loPageTurningPoint.setPadding(padding, padding, padding, padding);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        addView(loPageTurningPoint, pointParams);
    }

    private int dp(float value) {
        // Converts dp to px with the display density and truncates; at density 3, dp(10) is 30 and
        // dp(3) is 9.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置页面和数据；多于一页时循环
     */
    public ConvenientBanner<T> setPages(HolderCreator holderCreator, List<T> datas) {
        // A null list becomes an empty one, giving an adapter with no positions and no dots.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        // Looping needs two or more pages; with one page the adapter has a single position and
        // nothing to loop to.
        pageAdapter = new CBPageAdapter<>(holderCreator, this.datas, this.datas.size() > 1);
        pageAdapter.setOnItemClickListener(onItemClickListener);
        loopRecyclerView.setAdapter(pageAdapter);
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        // With looping the first position is the start of the middle copy: for 4 pages the adapter
        // has 12 positions and starts at 4, leaving a full copy to scroll back into.
        loopPagerHelper.setFirstItemPos(pageAdapter.isCanLoop() ? this.datas.size() : 0);
        // The helper attaches once; later calls only move it to the new first position.
        if (loopPagerHelper.recyclerView == null) {
            loopPagerHelper.attachToRecyclerView(loopRecyclerView);
        } else {
            loopPagerHelper.setCurrentItem(loopPagerHelper.getFirstItemPos());
        }
        return this;
    }

    /**
     * 指示点图片：[0]未选中，[1]选中
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        loPageTurningPoint.removeAllViews();
        pointViews.clear();
        // Before the helper is attached there is no current page, so dot 0 is selected; a negative
        // page index is clamped to 0.
        int current = Math.max(loopPagerHelper.recyclerView == null ? 0 : loopPagerHelper.getRealCurrentItem(), 0);
        for (int i = 0; i < datas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(dp(3), 0, dp(3), 0);
            // Index 1 is the selected image and index 0 the plain one, so the array needs at least
            // two entries.
            pointView.setImageResource(i == current ? pageIndicatorId[1] : pageIndicatorId[0]);
            pointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }
        indicatorPageListener = new IndicatorPageListener(pointViews, pageIndicatorId);
        // The indicator listener is given the page change listener and takes its place on the
        // helper.
        indicatorPageListener.setOnPageChangeListener(onPageChangeListener);
        loopPagerHelper.setOnPageChangeListener(indicatorPageListener);
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(@Nullable PageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        // Once dots exist the helper's listener is the IndicatorPageListener, so the new listener
        // is handed to it rather than set on the helper.
        if (indicatorPageListener != null) {
            indicatorPageListener.setOnPageChangeListener(onPageChangeListener);
        } else {
            loopPagerHelper.setOnPageChangeListener(onPageChangeListener);
        }
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (pageAdapter != null) {
            pageAdapter.setOnItemClickListener(onItemClickListener);
        }
        return this;
    }

    /**
     * 指示点区域的内边距（px）
     */
    public void setPointPad(int left, int top, int right, int bottom) {
        loPageTurningPoint.setPadding(left, top, right, bottom);
    }

    /**
     * Whether the pages' list takes part in nested scrolling of an outer scroll view.
     */
    public void setBannerNestScrollEnable(boolean enable) {
        loopRecyclerView.setNestedScrollingEnabled(enable);
    }

    /**
     * 当前页在数据里的位置
     */
    public int getCurrentItem() {
        return loopPagerHelper.getRealCurrentItem();
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * 开始自动翻页
     */
    public ConvenientBanner<T> startTurning() {
        // Restarting removes any pending run first, so two chains never post at once and the 3 s
        // delay starts over.
        if (turning) {
            stopTurning();
        }
        canTurn = true;
        turning = true;
        postDelayed(switchTask, DEFAULT_TURNING_TIME);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(switchTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Lifting, cancelling or a touch outside restarts the 3 s countdown once startTurning has
        // been called.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                startTurning();
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (canTurn) {
                // pause only; canTurn stays true so the lift starts turning again
                turning = false;
                removeCallbacks(switchTask);
            }
        }
        // The event is always passed on, so the pages still scroll and take clicks while turning
        // is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }
}
