/*
 * Fades and shrinks ViewPager pages as they move off centre. Pages more than one page away get the
 * minimum alpha and scale. Nearer pages shrink by 5% per page of offset and fade by the formula
 * below.
 */
package com.obdatix.common.component;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager的切换动画
 *
 */
public class AlphaTransformer implements ViewPager.PageTransformer {

    public float minScale = 0.95f;
    public float minAlpha = 0.3f;

    public AlphaTransformer() {
    }

    public AlphaTransformer(float minScale, float minAlpha) {
        this.minScale = minScale;
        this.minAlpha = minAlpha;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(minAlpha);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1) {
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            if (position < 0) {
                float rotate = 1 + 0.05f * position;
                page.setScaleX(rotate);
                page.setScaleY(rotate);
            } else {
                float rotate = 1 - 0.05f * position;
                page.setScaleX(rotate);
                page.setScaleY(rotate);
            }
            // Maps scaleFactor from minScale..1 onto minAlpha..1. With the defaults, alpha reaches
            // minAlpha at an offset of 0.05, and at 0.02 it is 0.3 + 0.6 * 0.7 = 0.72.
            float factor = minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha);
            page.setAlpha(factor);
        }
    }
}
