/*
 * A vertical LinearLayout that inflates an icon, title and subtitle row and fills it from the XML
 * attributes title, sub_title and img_src. The three setters let code change those parts later.
 * Any attribute left out keeps whatever the inflated layout already shows.
 */
package com.obdatix.customer.me.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdatix.customer.me.R;

import app.util.StringUtil2;

public class CommonIconItem extends LinearLayout {

    public ImageView iconView;
    public TextView titleView;
    public TextView subTitleView;

    /**
     * Both shorter constructors chain to the three-argument one, so every creation path runs
     * initAttributes.
     */
    public CommonIconItem(Context context) {
        this(context, null);
    }

    public CommonIconItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonIconItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * The layout is inflated with attachToRoot true before the findViewById calls, so the children
     * already exist when they are looked up.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_icon_item_layout, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonIconItem);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        String title = typedArray.getString(R.styleable.CommonIconItem_title);
        String subTitle = typedArray.getString(R.styleable.CommonIconItem_sub_title);
        // A missing img_src yields the default 0, which the check below treats as "no icon".
        int resourceId = typedArray.getResourceId(R.styleable.CommonIconItem_img_src, 0);
        // Recycled right after reading; only the copied values are used from here on.
        typedArray.recycle();
        if (resourceId != 0) {
            iconView.setImageResource(resourceId);
        }
        // A null or empty title leaves the layout's own text in place rather than clearing it.
        if (!StringUtil2.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!StringUtil2.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
        }
    }

    public void setIvIcon(int res) {
        // The views are set in the constructor, so this check only matters if the layout lacks one
        // of the ids.
        if (iconView != null) {
            iconView.setImageResource(res);
        }
    }

    public void setTvSubTitle(String subTitle) {
        if (subTitleView != null) {
            subTitleView.setText(subTitle);
        }
    }

    public void setTvTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
