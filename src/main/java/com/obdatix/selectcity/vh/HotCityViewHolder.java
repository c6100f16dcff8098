/*
 * Lays out city names as tappable tags in a TagFlowLayout, built from one HotCityEntity whose name
 * holds several cities joined by full-width semicolons. bindData installs both the tag view
 * factory and the click listener. Each tap sends a tracking click and hands the city name to the
 * adapter's listener. The isLocationCity flag, copied into locationCity on bind, picks the tag
 * styling and the position numbers sent to tracking.
 */
package com.obdatix.selectcity.vh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.selectcity.R;
import com.obdatix.selectcity.adapter.CityListAdapter;
import com.obdatix.selectcity.entity.HotCityEntity;
import com.zhy.view.flowlayout.FlowLayout;
import job.confirm.popup.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;

import org.jetbrains.annotations.NotNull;

public class HotCityViewHolder extends RecyclerView.ViewHolder {

    public TagFlowLayout tagFlowLayout;
    public boolean locationCity;
    public Context context;
    public int horizontalPadding;
    public int verticalPadding;
    public int tagMargin;
    public int minHeight, minWidth;
    public JumpEntity jumpEntity;
    public TrackPositionIdEntity trackPositionId;
    public CityListAdapter.CityClickListener itemClickListener;

    /**
     * Sizes are converted from dp once per holder: 8dp vertical padding, 12dp gap between tags,
     * 16dp horizontal padding, and a minimum tag size of 30dp high by 70dp wide.
     */
    public HotCityViewHolder(View itemView) {
        super(itemView);
        trackPositionId = new TrackPositionIdEntity(1999L, 1002L);
        context = itemView.getContext();
        tagFlowLayout = itemView.findViewById(R.id.tfl_hot_city);
        verticalPadding = ScreenUtil2.dp2px(context, 8);
        tagMargin = ScreenUtil2.dp2px(context, 12);
        horizontalPadding = ScreenUtil2.dp2px(context, 16);
        minHeight = ScreenUtil2.dp2px(context, 30);
        minWidth = ScreenUtil2.dp2px(context, 70);
        jumpEntity = new JumpEntity();
    }

    public static HotCityViewHolder newInstance(ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hot_city_layout, viewGroup, false);
        return new HotCityViewHolder(itemView);
    }

    public void bindData(@NotNull HotCityEntity hotCityEntity) {
        // Splits only on the full-width semicolon "；", so an ASCII semicolon does not split and
        // "A;B" yields one tag. The click listener captures names, so a tag's position is its
        // index in this array.
        final String[] names = hotCityEntity.getName().split("；");
        locationCity = hotCityEntity.isLocationCity;
        tagFlowLayout.setAdapter(new TagAdapter<String>(names) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView textView = new TextView(context);
                textView.setText(tag);
                textView.setMinHeight(minHeight);
                textView.setMinWidth(minWidth);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.round_gray_border_white_bg);
                textView.setTextColor(Color.parseColor("#666666"));
                MarginLayoutParams layoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = tagMargin;
                // Location tags get a leading icon, horizontal padding, and top and bottom
                // margins. Other tags have no horizontal padding, so their width comes from the
                // text and the minimum width, and they have only a bottom margin. Every tag keeps
                // the 12dp right margin.
                if (locationCity) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_city_loaction, 0, 0, 0);
                    textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    layoutParams.topMargin = verticalPadding;
                    layoutParams.bottomMargin = verticalPadding;
                } else {
                    layoutParams.bottomMargin = verticalPadding;
                    textView.setPadding(0, verticalPadding, 0, verticalPadding);
                }
                textView.setLayoutParams(layoutParams);
                return textView;
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String cityName = names[position];
                // Tracking positions are offset by the kind of row. In a location row the tag at
                // index 0 reports 1. In any other row index 0 reports 2 and index 3 reports 5.
                if (locationCity) {
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, position + 1, jumpEntity);
                } else {
                    TrackEventUtil.statisticNewEventActionC(trackPositionId, position + 2, jumpEntity);
                }
                if (itemClickListener != null) {
                    itemClickListener.onHotCityClick(cityName);
                }
                return false;
            }
        });
    }

    /**
     * Exposure is reported once for the whole row, with position 1 for a location row and 2
     * otherwise. These are the same numbers a click on the first tag reports.
     */
    public void onPageResume() {
        if (locationCity) {
            TrackEventUtil.statisticNewEventActionP(trackPositionId, 1L, jumpEntity);
        } else {
            TrackEventUtil.statisticNewEventActionP(trackPositionId, 2L, jumpEntity);
        }

    }

    public void setOnItemClick(CityListAdapter.CityClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
