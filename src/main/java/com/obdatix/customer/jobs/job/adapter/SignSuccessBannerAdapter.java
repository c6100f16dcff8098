/*
 * Feeds a ViewPager with one image page per JumpEntity. Each page loads its image and, on tap,
 * sends a click event under fixed tracking ids before jumping to the entity's target. Every
 * instantiation creates a new ImageView. getItemPosition answers POSITION_NONE, so the
 * notifyDataSetChanged in setBannerList rebuilds all pages from the new list.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.lib.image.ImageLoaderHolder;
import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import router.util.JumpUtil;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;

import java.util.ArrayList;
import java.util.List;

public class SignSuccessBannerAdapter extends PagerAdapter {

    public List<JumpEntity> jumpEntities = new ArrayList<>();
    public Context context;
    /**
     * These fixed ids tag every banner click event.
     */
    public TrackPositionIdEntity trackPositionEntity = new TrackPositionIdEntity(1083L, 1004L);

    public SignSuccessBannerAdapter(Context context, List<JumpEntity> jumpEntities) {
        this.context = context;
        this.jumpEntities = jumpEntities;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is skipped when a null container or object is passed in.
        if (container != null && object != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(jumpEntities) ? jumpEntities.size() : 0;
    }

    public JumpEntity getItem(int position) {
        return jumpEntities.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate each page on notifyDataSetChanged,
        // even where a position still exists in the new list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // With no entries, the page is a blank image with no tap handler.
        if (ListUtils.isEmpty(jumpEntities)) {
            container.addView(imageView);
            return imageView;
        }
        String url = jumpEntities.get(position).image;
        // An empty URL leaves the image blank, but the tap handler is still installed.
        if (!StringUtil2.isEmpty(url)) {
            ImageLoaderHolder.getLoader().displayImage(imageView, url);
        }
        imageView.setOnClickListener(v -> {
            reportClick(position);
            JumpUtil.jump(context, jumpEntities.get(position));
        });
        container.addView(imageView);
        return imageView;
    }

    /**
     * A position past the list's end reports a new, empty JumpEntity. Reported positions are
     * 1-based.
     */
    private void reportClick(int position) {
        JumpEntity jumpentity = new JumpEntity();
        if (jumpEntities != null && jumpEntities.size() > position) {
            jumpentity = jumpEntities.get(position);
        }
        TrackEventUtil.statisticNewEventActionC(trackPositionEntity, position + 1, jumpentity);
    }

    public void setBannerList(List<JumpEntity> jumpEntities) {
        // Null or empty input is ignored, so the current banners stay.
        if (jumpEntities != null && jumpEntities.size() > 0) {
            // clear() empties the previously held list, which is the caller's own list when it
            // came from the constructor or an earlier call. The same list handed again is kept.
            if (this.jumpEntities != null && this.jumpEntities != jumpEntities) {
                this.jumpEntities.clear();
            }
            this.jumpEntities = jumpEntities;
            notifyDataSetChanged();
        }
    }
}
