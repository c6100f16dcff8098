/*
 * Draws a 60 dp track with a translucent rounded background and a bar inside it that marks the
 * ViewPager's current page. setupWithViewPager must run after the pager has an adapter with at
 * least one page. It reads the page count once to size the bar at track width divided by page
 * count. It then registers a listener that moves the bar to the selected page's slot. Only the
 * two-argument constructor applies the background.
 */
package com.obdatix.common.component.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.R;

import app.util.ScreenUtil2;
import app.util.ViewUtil;

import app.common.base.util.ui.DensityUtil;

public class VelreNoIndicator extends RelativeLayout {

    public ViewPager viewPager;
    public View indicatorView;
    public int selectedIndex = 0;
    public int itemWidth = 0;
    public int trackWidth = 0;
    public int indicatorHeight = 0;

    public VelreNoIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    /**
     * This constructor skips initBackground, so views created through it have no track background.
     */
    public VelreNoIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initBackground() {
        Drawable background =  ViewUtil.setBackGroundWithoutFill(ScreenUtil2.dp2px(getContext(), 2), ScreenUtil2.dp2px(getContext(), 2), Color.parseColor("#4dFFFFFF"));
        setBackground(background);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        trackWidth = DensityUtil.dip2px(getContext(), 60.0F);
        indicatorHeight = DensityUtil.dip2px(getContext(), 3.0F);
        if (this.viewPager.getAdapter() != null && this.viewPager.getAdapter().getCount() != 0) {
            // Integer division can leave unused space. At 3x density the track is 180 px; 4 pages
            // give 45 px slots, while 7 pages give 25 px slots and leave 5 px empty at the end.
            itemWidth = trackWidth / this.viewPager.getAdapter().getCount();
            indicatorView = LayoutInflater.from(getContext()).inflate(R.layout.famou_indicator, this, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, indicatorHeight);
            // The bar's layout params give no alignment rule, so it sits at the layout's top-left
            // and is only ever moved by translation.
            addView(indicatorView, layoutParams);
            invalidate();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bar jumps straight to its slot rather than following the swipe, since
                // onPageScrolled is empty. For example, page 2 with 45 px slots puts it at 90 px.
                indicatorView.setTranslationX(itemWidth * position);
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
