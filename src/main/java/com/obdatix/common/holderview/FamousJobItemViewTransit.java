/*
 * Binds a job row that can show either a relative or a linear content area, plus no-job title and
 * distance texts. The layout is inflated into this horizontal LinearLayout once, and child views
 * are looked up in initViews. Text and logo setters skip missing views and hide empty descriptions
 * or logos. setType picks which content container is visible; setNoJob fills the no-job texts.
 */
package com.obdatix.common.holderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.entity.LabelStyle;

import app.util.StringUtil2;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;

public class FamousJobItemViewTransit extends LinearLayout {

    public TextView titleView, descView, priceView, noTitleView,noDistanceView;
    public ImageView logoView;
    public TagSingleLayout tagLayout;
    public LinearLayout linearContentLayout;
    public RelativeLayout  contentLayout;

    public FamousJobItemViewTransit(Context context) {
        this(context, null);
    }

    public FamousJobItemViewTransit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamousJobItemViewTransit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    private void initViews(Context context) {
        // Orientation is set before inflating so the inflated children are laid out side by side.
        this.setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.famous_job_item_transit, this, true);
        titleView = findViewById(R.id.tv_job_title);
        descView = findViewById(R.id.tv_job_desc);
        priceView = findViewById(R.id.tv_price);
        logoView = findViewById(R.id.iv_job_logo);
        tagLayout = findViewById(R.id.tagLayout);
        contentLayout = findViewById(R.id.rlContent);
        linearContentLayout = findViewById(R.id.llContent);
        noTitleView = findViewById(R.id.tv_no_title);
        noDistanceView = findViewById(R.id.tv_no_distance);
    }

    public void setJobDesc(CharSequence desc) {
        if(!isViewPresent(descView)) return;
        // A null or empty description hides the view; any text makes it visible again.
        if (desc == null || desc.length() <= 0) {
            descView.setVisibility(GONE);
            return;
        }
        descView.setText(desc);
        descView.setVisibility(VISIBLE);
    }


    public void setLogoUrl(String url) {
        if(!isViewPresent(logoView)) return;
        // An empty URL hides the logo; otherwise it is loaded as a circular image.
        if (StringUtil2.isEmpty(url)) {
            logoView.setVisibility(GONE);
            return;
        }
        ImageLoaderHolder.getLoader().displayCircleImage(logoView, url);
        logoView.setVisibility(VISIBLE);
    }

    public void setNoJob(String noTitle,String noDistance){
        // No null check here, so the layout must contain both no-job views.
        noTitleView.setText(noTitle);
        noDistanceView.setText(noDistance);
    }

    public void setPrice(CharSequence desc) {
        if(!isViewPresent(priceView)) return;
        priceView.setText(desc);
    }

    public void setTags(ArrayList<LabelStyle> tags) {
        // tagLayout is used without a null check.
        tagLayout.setTagDatas(tags);
    }

    public void setTitle(CharSequence desc) {
        if(!isViewPresent(titleView)) return;
        titleView.setText(desc);
    }

    public void setType(int type){
        // type 0 shows only the relative content, type 1 only the linear content, and any other
        // value hides both.
        contentLayout.setVisibility(type == 0  ? VISIBLE: GONE);
        linearContentLayout.setVisibility( type == 1 ? VISIBLE : GONE);
    }

    private boolean isViewPresent(View view) {
        return view != null;
    }
}
