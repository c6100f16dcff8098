/*
 * Pages a fixed list of prebuilt views, using each view itself as its page key. instantiateItem
 * detaches a view from any earlier parent before adding it, and destroyItem leaves views where
 * they are.
 */
package com.obdatix.customer.greenbeanshop.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class VpBannerAdapter extends PagerAdapter {

    public List<View> views;

    public VpBannerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero pages.
        return views != null && views.size() > 0 ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, and adding one that is still attached throws, so it is
        // removed from its old parent first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
