/*
 * Shows a brand's circular logo and a shortened name, with an optional expanded state that adds an
 * indicator background and fades the name in. Each setter writes straight into the inflated child
 * views once they exist. If a view is still null, the value is stored in the matching field, and
 * initView replays it after inflation.
 */
package com.obdatix.customer.homepage.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdatix.customer.homepage.R;

import app.util.StringUtil2;
import app.util.ScreenUtil2;
import app.lib.image.ImageLoaderHolder;

public class BrandLogoView extends LinearLayout {
    public ImageView firstImage;
    public TextView firstText;
    public ConstraintLayout firstLayout;
    /**
     * Right padding in pixels used while expanded, computed once from 6 dp.
     */
    public int expandPadding;
    public String brandName;
    public String logoUrl;
    public boolean expand;

    public BrandLogoView(Context context) {
        this(context, null);
    }

    public BrandLogoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandLogoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        expandPadding = ScreenUtil2.dp2px(getContext(), 6);
        LayoutInflater.from(getContext()).inflate(R.layout.home_brand_logo_view, this, true);

        firstLayout = findViewById(R.id.ll_fir);
        firstImage = findViewById(R.id.iv_fir);
        firstText = findViewById(R.id.tv_fir);
        // Replays values that a setter stored while its view was null. expand defaults to false,
        // so the view starts collapsed unless true was stored.
        if (!StringUtil2.isEmpty(brandName)) {
            setName(brandName);
        }
        if (!StringUtil2.isEmpty(logoUrl)) {
            setLogo(logoUrl);
        }
        setExpand(expand);
    }

    public void setExpand(boolean isExpand) {
        if (firstLayout == null) {
            expand = isExpand;
            return;
        }
        if (isExpand) {
            firstLayout.setBackgroundResource(R.drawable.icon_famous_indicator);
            firstLayout.setPadding(0,0,expandPadding,0);
            if (firstText != null) {
                // Alpha runs from 0 to 1 over 1000 ms, so the name fades in every time expansion
                // is set, even if the view is already expanded.
                ObjectAnimator animator = ObjectAnimator.ofFloat(firstText, "alpha", 0f,1);
                animator.setDuration(1000);
                animator.start();
            }
        } else {
            firstLayout.setPadding(0,0,0,0);
            // Resource 0 clears the background that the expanded branch set.
            firstLayout.setBackgroundResource(0);
        }
    }

    public void setLogo(String url) {
        if (firstImage == null) {
            this.logoUrl = url;
            return;
        }
        ImageLoaderHolder.getLoader().displayCircleImage(firstImage, url);
    }

    public void setName(String name) {
        if (firstText == null) {
            this.brandName = name;
            return;
        }
        if (name != null) {
            // Names longer than three characters keep their first two characters followed by an
            // ellipsis, so "ABCDE" becomes "AB……". A three-character name is shown whole, and null
            // leaves the previous text in place.
            if (name.length() > 3) {
                firstText.setText(name.substring(0, 2) + "……");
            } else {
                firstText.setText(name);
            }
        }
    }
}
