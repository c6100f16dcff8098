/*
 * Feeds a RecyclerView of cities in which each HotCityEntity item becomes a tag row and every
 * other CityClass becomes an ordinary city row. setList swaps in the list and redraws everything.
 * getItemViewType picks the row kind from the item's class, and onCreateViewHolder builds the
 * matching holder. Each bind hands the current click listener to its holder, so taps reach
 * CityClickListener.
 */
package com.obdatix.selectcity.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.CityClass;
import com.obdatix.selectcity.entity.HotCityEntity;
import com.obdatix.selectcity.vh.CityItemViewHolder;
import com.obdatix.selectcity.vh.HotCityViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：定位城市、热门城市两行标签，后面是按字母排序的城市
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HOT_CITY = 1;
    private static final int TYPE_CITY = 2;

    /**
     * The list given to setList, kept as it is so the page can change it and notify.
     */
    private List<CityClass> list = new ArrayList<>();
    private CityClickListener clickListener;

    public void setList(List<CityClass> list) {
        // Null becomes an empty list, so getItemCount and getItem never see null. A non-null list
        // is kept as given, not copied.
        this.list = list == null ? new ArrayList<CityClass>() : list;
        notifyDataSetChanged();
    }

    public void setClickListener(CityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * StickHeaderDecoration uses this to read each row's sort letter. It throws for a position
     * outside the list.
     */
    public CityClass getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position) instanceof HotCityEntity ? TYPE_HOT_CITY : TYPE_CITY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HOT_CITY) {
            return HotCityViewHolder.newInstance(parent);
        }
        return CityItemViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityClass city = list.get(position);
        // The holder's class picks the branch. The cast to HotCityEntity holds because
        // getItemViewType sends only HotCityEntity items to that holder.
        if (holder instanceof HotCityViewHolder) {
            HotCityViewHolder hotCityViewHolder = (HotCityViewHolder) holder;
            // The listener is set again on each bind, so a listener changed after setClickListener
            // reaches rows as they are rebound.
            hotCityViewHolder.setOnItemClick(clickListener);
            hotCityViewHolder.bindData((HotCityEntity) city);
        } else if (holder instanceof CityItemViewHolder) {
            CityItemViewHolder cityItemViewHolder = (CityItemViewHolder) holder;
            cityItemViewHolder.setOnItemClick(clickListener);
            cityItemViewHolder.bindData(city, position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface CityClickListener {
        /**
         * 点击定位城市或热门城市的标签
         */
        void onHotCityClick(String city);

        void onCityClick(CityClass city);
    }
}
