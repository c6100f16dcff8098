/*
 * Binds a job card inside a FrameLayout: title, description, price and a logo with rounded
 * corners. initViews works out the corner radius in pixels and inflates the layout, finding each
 * child view once. Each setter checks that its view exists, hides the description or logo when the
 * input is empty, and otherwise fills it in.
 */
package com.obdatix.common.holderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.R;

import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.lib.image.ImageLoaderHolder;

public class FpFamousItemView extends FrameLayout {

    public TextView titleView, descView, priceView;
    public ImageView logoView;
    /**
     * Corner radius in pixels for the logo, worked out once from 8dp, so it grows with screen
     * density.
     */
    public int cornerRadius;

    public FpFamousItemView(@NonNull Context context) {
        this(context, null);
    }

    public FpFamousItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FpFamousItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Computed before inflating so it is ready before any setLogoUrl call.
        cornerRadius = ScreenUtil2.dp2px(context, 8);
        LayoutInflater.from(context).inflate(R.layout.common_famous_job_item, this,true);
        titleView = findViewById(R.id.tv_job_name);
        descView = findViewById(R.id.tv_desc);
        priceView = findViewById(R.id.tv_price);
        logoView = findViewById(R.id.iv_logo);
    }

    public void setJobDesc(CharSequence desc) {
        if(!isViewPresent(descView)) return;
        // Null or zero-length text hides the description, and non-empty text shows it again.
        if (desc == null || desc.length() <= 0) {
            descView.setVisibility(GONE);
            return;
        }
        descView.setText(desc);
        descView.setVisibility(VISIBLE);
    }


    public void setLogoUrl(String url) {
        if (!isViewPresent(logoView)) return;
        // With no URL the logo is hidden rather than left showing an older image.
        if (StringUtil2.isEmpty(url)) {
            logoView.setVisibility(GONE);
            return;
        }
        // Loads the logo with the stored corner radius and icon_placeholder as the placeholder
        // drawable, then shows the view.
        ImageLoaderHolder.getLoader().displayRoundCornersImage(logoView, url, cornerRadius, R.drawable.icon_placeholder, 0);
        logoView.setVisibility(VISIBLE);
    }


    public void setPrice(CharSequence desc) {
        if(!isViewPresent(priceView)) return;
        priceView.setText(desc);
    }


    public void setTitle(CharSequence desc) {
        if(!isViewPresent(titleView)) return;
        titleView.setText(desc);
    }

    /**
     * Guards against layouts that lack one of the looked-up ids.
     */
    private boolean isViewPresent(View view) {
        return view != null;
    }

}
