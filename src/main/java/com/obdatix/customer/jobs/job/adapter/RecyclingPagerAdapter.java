package com.obdatix.customer.jobs.job.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.job.adapter.ViewRecycler;

/**
 * A {@link androidx.viewpager.widget.PagerAdapter} which recycles page views
 * using {@link ViewRecycler}.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    public static final int NO_VIEW_TYPE = -1;

    public final ViewRecycler recycleBin;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    public RecyclingPagerAdapter(ViewRecycler recycleBin) {
        this.recycleBin = recycleBin;
        // Runs inside the constructor, before subclass fields are set. An override of
        // getViewTypeCount must therefore return a value that does not depend on them.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);

        // Type is taken from the position at destroy time. getItemViewType must return the same
        // type a page had when it was instantiated. NO_VIEW_TYPE pages are dropped, not recycled.
        final int viewType = getItemViewType(position);
        if (viewType != NO_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The object that instantiateItem returns is the page view itself.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getItemViewType(position);
        // scrapView is null when nothing is available or the type is NO_VIEW_TYPE. getView must
        // then create a new view.
        final View scrapView = viewType != NO_VIEW_TYPE ?
                recycleBin.getScrapView(position, viewType) : null;

        final View view = getView(position, scrapView, container);
        container.addView(view);

        return view;
    }

    /**
     * Returns the number of types of Views that will be
     * created by getView().
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get the type of View that will be created by getView()
     * for the specified item.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Get a View that displays the data at the specified position
     * in the data set, reusing convertView when it is not null.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public void notifyDataSetChanged() {
        // Active views are scrapped before the superclass notification, ahead of ViewPager
        // rebuilding its pages.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

}
