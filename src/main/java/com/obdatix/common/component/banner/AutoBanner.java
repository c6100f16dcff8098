/*
 * Turns its adapter's pages on a five-second timer, wrapping from the last page to the first, and
 * reports each page that comes into view to the BannerCallBack. setAdapter resets the timer and
 * reports the starting page, and startTimer and stopTimer let the owner pause and resume.
 */
package com.obdatix.common.component.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 自动轮播的ViewPager：设置adapter后每5秒翻到下一页，到末页回到第一页；每页展示时回调onBannerShow。
 */
public class AutoBanner extends ViewPager {

    public BannerCallBack callBack;

    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // With 3 pages, page 2 goes to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            // The runnable posts itself again even with one page or no adapter, so the timer keeps
            // running until stopTimer removes it.
            startTimer();
        }
    };

    public AutoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (callBack != null) {
                    callBack.onBannerShow(position);
                }
            }
        });
    }

    public void setBannerCallBack(BannerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        // No page-selected event comes for the first page. It is reported from a post, so a
        // callback set right after this call hears it too.
        post(() -> {
            if (getAdapter() != null && getAdapter().getCount() > 0 && callBack != null) {
                callBack.onBannerShow(getCurrentItem());
            }
        });
        // Removing first drops any pending turn, so only one timer is running after a new adapter
        // is set.
        stopTimer();
        startTimer();
    }

    public void startTimer() {
        postDelayed(scrollRunnable, 5 * 1000);
    }

    public void stopTimer() {
        removeCallbacks(scrollRunnable);
    }

    public interface BannerCallBack {
        void onBannerShow(int position);

        void onBannerClicked(int position);
    }
}
