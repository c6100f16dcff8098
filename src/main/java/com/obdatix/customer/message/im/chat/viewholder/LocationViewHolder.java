/*
 * Binds a location message read as a LocationMessage. The background is chosen by the sender's
 * side, the title falls back to fixed text, and the subtitle is hidden when empty. Tapping the
 * item opens the /message/location route with latitude and longitude in a Bundle, navigating from
 * the stored activity with 11 as the second argument. The parsed message is kept in a field that
 * the click listener reads at tap time.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.LocationMessage;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;

/**
 * 位置消息
 */
public class LocationViewHolder extends BaseChatViewHolder {
    public TextView titleView, subtitleView;
    public LinearLayout bgLayout;
    /**
     * A value of 0 makes render return before any view is changed.
     */
    public int layoutType;
    /**
     * Activity handed to the navigation call when the item is tapped.
     */
    public Activity activity;

    public LocationViewHolder(View itemView, int type, Activity activity) {
        super(itemView);
        this.activity = activity;
        layoutType = type;
        titleView = itemView.findViewById(R.id.im_location_title);
        subtitleView = itemView.findViewById(R.id.im_location_subTitle);
        bgLayout = itemView.findViewById(R.id.ll_location_item);
    }

    /**
     * Shared by render and the click listener; it holds the last message this holder parsed.
     */
    public LocationMessage locationMessage = null;

    @Override
    public void render(CustomCommonMessage customCommonMessage) {
        // With no message or empty raw data, render returns before the views change, so they keep
        // their previous content.
        if (customCommonMessage == null
                || TextUtils.isEmpty(customCommonMessage.getOriginData())) {
            return;
        }

        if (layoutType == 0 || titleView == null || subtitleView == null) {
            return;
        }

        // Reset before each parse so a failed parse never leaves the previous message's data for
        // the click listener.
        locationMessage = null;
        try {
            // Parse errors are printed and then handled below as a missing message.
            locationMessage = customCommonMessage.getRealMessage(LocationMessage.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        // A missing message clears the title and hides the subtitle. The old background and
        // listener stay, but the listener returns at once because the field is now null.
        if(locationMessage == null){
            titleView.setText("");
            subtitleView.setVisibility(View.GONE);
            return;
        }

        // Without rootMessageInfo the message is treated as coming from the other side and gets
        // the left background.
        boolean isSelf = customCommonMessage.rootMessageInfo != null
                && customCommonMessage.rootMessageInfo.isSelf();
        if (isSelf) {
            bgLayout.setBackgroundResource(R.drawable.shape_location_bg_right);
        } else {
            bgLayout.setBackgroundResource(R.drawable.shape_location_bg_left);
        }

        // An empty title shows fixed fallback text rather than leaving the view blank.
        if (TextUtils.isEmpty(locationMessage.title)) {
            titleView.setText("位置信息");
        } else {
            titleView.setText(locationMessage.title);
        }

        if (TextUtils.isEmpty(locationMessage.subtitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(locationMessage.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (locationMessage == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", locationMessage.latitude);
                bundle.putDouble("longitude", locationMessage.longitude);
                NavigationBuilderImpl.newInstance("/message/location")
                        .withBundle(bundle).navigation(activity, 11);
            }
        });
    }

}
