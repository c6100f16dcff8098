/*
 * PagerAdapter that shows a caller-supplied list of prebuilt views, one per page. It adds each
 * view to the pager when its page is needed and removes it when the pager drops the page.
 */
package com.obdatix.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BasePagerAdapter extends PagerAdapter {

    public List<View> views;

    public BasePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return null == views ? 0 : views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View contentView = views.get(position);
        // A view that already has a parent is returned without being added, because adding a child
        // that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if(parent == null){
            container.addView(contentView);
        }
        return contentView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as changed, so notifyDataSetChanged destroys and
        // re-creates all pages.
        return POSITION_NONE;
    }
}
