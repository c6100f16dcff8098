/*
 * A FragmentTabHost that adds nothing to its two constructors, which pass straight to the
 * superclass.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * 底部 Tab 与 Fragment 切换容器
 */
public class MainFragmentTabHost extends FragmentTabHost {

    public MainFragmentTabHost(Context context) {
        super(context);
    }

    public MainFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
