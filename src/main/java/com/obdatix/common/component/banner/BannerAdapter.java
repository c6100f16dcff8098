/*
 * Serves a fixed list of prebuilt page views to a ViewPager. A page is added to the container when
 * the pager asks for it and removed when the pager lets it go.
 */
package com.obdatix.common.component.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播的页面adapter，每页是一个现成的view
 */
public class BannerAdapter extends PagerAdapter {

    private final List<View> pages;

    /**
     * The pages are shown in viewPager once the caller sets this adapter on it.
     */
    public BannerAdapter(List<View> pages, ViewPager viewPager) {
        // A null list acts as an empty one, so getCount returns 0.
        this.pages = pages == null ? new ArrayList<View>() : pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key object that instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // A view can have only one parent, and addView throws for a view that still has one.
        // Detaching it first lets the same page view be instantiated again.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
