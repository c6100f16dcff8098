/*
 * Shows a marquee of applicants, one row visible at a time. bindCurrentItem copies the inherited
 * dataList into a local list. It then sets the current view's avatar and name from entry
 * itemIndex, and the next view's from itemIndex + 1, both taken modulo the list size, and hides
 * the next view. Only the bare name is shown, with a fixed masked name substituted when the name
 * is empty.
 */
package com.obdatix.customer.jobs.velreno.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.component.BaseMarqueeView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.entity.FamousBroadCastEntity;

import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class SingleApplyMarqueeView extends BaseMarqueeView {

    public ItemClickListener itemClickListener;

    public SingleApplyMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.apply_marquee_view;
    }

    @Override
    public void updateItemViews() {

    }

    @Override
    public void bindCurrentItem() {
        // Any exception is caught and leaves the views untouched, including the division by zero
        // that an empty dataList causes in the modulo.
        try {

            // A fresh list on each bind, not kept after the method returns.
            List<FamousBroadCastEntity.ApplyPerson> applyPeople = new ArrayList<>();
            applyPeople.addAll(dataList);

            ImageView avatarCurrentView = currentView.findViewById(R.id.iv_avatar);
            String nameItem = applyPeople.get(itemIndex % dataList.size()).getName();
            nameItem = TextUtils.isEmpty(nameItem) ? "青**" : nameItem;
            ImageLoaderHolder.getLoader().displayCircleWithBorderImage(avatarCurrentView, applyPeople.get(itemIndex % dataList.size()).getLogo(), 0f, 0, R.drawable.resume_default_head, R.drawable.resume_default_head);
            TextView descCurrentView = currentView.findViewById(R.id.tv_desc);
            descCurrentView.setText(nameItem);

            ImageView avatarNextView = nextView.findViewById(R.id.iv_avatar);
            // Example: with 4 applicants and itemIndex 3, the current view shows entry 3 and the
            // next view wraps to entry 0.
            ImageLoaderHolder.getLoader().displayCircleWithBorderImage(avatarNextView, applyPeople.get((itemIndex + 1) % dataList.size()).getLogo(), 0f, 0, R.drawable.resume_default_head, R.drawable.resume_default_head);
            String nameNext = applyPeople.get((itemIndex + 1) % dataList.size()).getName();
            nameNext = TextUtils.isEmpty(nameNext) ? "青**" : nameNext;
            TextView descNextView = nextView.findViewById(R.id.tv_desc);
            descNextView.setText(nameNext);
            nextView.setVisibility(GONE);
        } catch (Exception e) {
        }
    }

    public void setItemClick(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener{
        void onItemClick(View view, long partJobId);
    }
}
