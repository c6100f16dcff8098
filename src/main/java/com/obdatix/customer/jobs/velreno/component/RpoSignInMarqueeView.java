/*
 * Shows a marquee of users who signed up, one row visible at a time. bindCurrentItem refreshes
 * signUsers from the inherited dataList, then fills the current view and the next view with the
 * avatar and name at itemIndex and at the following index, both wrapped modulo the list size, and
 * hides the next view. Each name is followed by a fixed suffix, and an empty name is replaced with
 * a fixed masked name.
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
import com.obdatix.customer.jobs.job.entity.SignUserEntity;

import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

public class RpoSignInMarqueeView extends BaseMarqueeView {
    public ItemClickListener itemClickListener;
    public List<SignUserEntity> signUsers = new ArrayList<>();

    public RpoSignInMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.jobs_view_rpo_sign_in_marquee_view;
    }

    @Override
    public void updateItemViews() {
    }

    @Override
    public void bindCurrentItem() {
        // An empty dataList makes the modulo throw; the catch swallows that and leaves both views
        // as they were.
        try {

            ImageView avatarCurrentView = currentView.findViewById(R.id.iv_avatar);
            TextView descCurrentView = currentView.findViewById(R.id.tv_desc);
            ImageView avatarNextView = nextView.findViewById(R.id.iv_avatar);
            TextView descNextView = nextView.findViewById(R.id.tv_desc);
            // signUsers is refilled from dataList on every bind, so it matches dataList at the
            // time of the call.
            signUsers.clear();
            signUsers.addAll(dataList);

            ImageLoaderHolder.getLoader().displayCircleWithBorderImage(avatarCurrentView, signUsers.get(itemIndex % dataList.size()).getLogo(), 0f, 0, R.drawable.resume_default_head, R.drawable.resume_default_head);
            String nameItem = signUsers.get(itemIndex % dataList.size()).getName();
            descCurrentView.setText((TextUtils.isEmpty(nameItem) ? "青**" : nameItem) + "刚刚报名");
            // Example: with 3 users and itemIndex 5, the current view shows entry 2 and the next
            // view wraps to entry 0.
            int nextIndex = (itemIndex + 1) % dataList.size();
            ImageLoaderHolder.getLoader().displayCircleWithBorderImage(avatarNextView, signUsers.get(nextIndex).getLogo(), 0f, 0, R.drawable.resume_default_head, R.drawable.resume_default_head);
            String nameNext = signUsers.get(nextIndex).getName();
            descNextView.setText((TextUtils.isEmpty(nameNext) ? "青**" : nameNext) + "刚刚报名");
            nextView.setVisibility(GONE);
        } catch (Exception e) {
        }
    }

    public void setItemClick(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, long partJobId);
    }

}
