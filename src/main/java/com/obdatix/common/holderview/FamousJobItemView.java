/*
 * Binds one job row: title, description, price, online-job text, a circular logo and a tag row,
 * all taken from an inflated layout. The constructors chain down to the three-argument one, which
 * inflates the layout and looks up each child view once. Every setter except setTags first checks
 * that its view was found, so a layout missing an id makes that setter a no-op.
 */
package com.obdatix.common.holderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.entity.LabelStyle;

import app.util.StringUtil2;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;

public class FamousJobItemView extends LinearLayout {

    public TextView titleView, descView, priceView, onlineJobView;
    public ImageView logoView;
    public TagSingleLayout tagLayout;

    public FamousJobItemView(Context context) {
        this(context, null);
    }

    public FamousJobItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamousJobItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.famous_job_item, this, true);
        titleView = findViewById(R.id.tv_job_title);
        descView = findViewById(R.id.tv_job_desc);
        priceView = findViewById(R.id.tv_price);
        logoView = findViewById(R.id.iv_job_logo);
        onlineJobView = findViewById(R.id.tv_online_job);
        tagLayout = findViewById(R.id.tagLayout);
    }

    public void setJobDesc(CharSequence desc) {
        if(!isViewPresent(descView)) return;
        // A null or zero-length description hides the view instead of showing blank text.
        if (desc == null || desc.length() <= 0) {
            descView.setVisibility(GONE);
            return;
        }
        descView.setText(desc);
        descView.setVisibility(VISIBLE);
    }


    public void setLogoUrl(String url) {
        if (!isViewPresent(logoView)) return;
        // No URL hides the logo; otherwise the image loader draws it as a circle and the view is
        // made visible again.
        if (StringUtil2.isEmpty(url)) {
            logoView.setVisibility(GONE);
            return;
        }
        ImageLoaderHolder.getLoader().displayCircleImage(logoView, url);
        logoView.setVisibility(VISIBLE);
    }

    public void setOnlineJob(String desc) {
        if(!isViewPresent(onlineJobView)) return;
        onlineJobView.setText(desc);
    }

    public void setPrice(CharSequence desc) {
        if(!isViewPresent(priceView)) return;
        priceView.setText(desc);
    }

    public void setTags(ArrayList<LabelStyle> tags) {
        // Unlike the other setters, this has no null check on tagLayout.
        tagLayout.setTagDatas(tags);
    }

    public void setTitle(CharSequence desc) {
        if(!isViewPresent(titleView)) return;
        titleView.setText(desc);
    }

    private boolean isViewPresent(View view) {
        return view != null;
    }
}
