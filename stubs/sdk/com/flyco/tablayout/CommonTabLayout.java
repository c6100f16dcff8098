// Stand-in for FlycoTabLayout's CommonTabLayout (not on Maven Central): a row of titled tabs on material's TabLayout; a tap reports the tab, setCurrentTab selects one quietly.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.tab.layout.listener.TabEntity;
import app.tab.layout.listener.TabSelectListener;

public class CommonTabLayout extends TabLayout {

    private TabSelectListener mListener;
    private boolean mQuiet;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (mListener != null && !mQuiet) {
                    mListener.onTabSelect(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (mListener != null && !mQuiet) {
                    mListener.onTabReselect(tab.getPosition());
                }
            }
        });
    }

    /**
     * An empty list leaves no tabs here, while FlycoTabLayout throws IllegalStateException for an
     * empty list; only titles are shown, without Flyco's tab icons.
     */
    public void setTabData(ArrayList<TabEntity> tabEntitys) {
        mQuiet = true;
        removeAllTabs();
        for (TabEntity entity : tabEntitys) {
            addTab(newTab().setText(entity.getTabTitle()));
        }
        mQuiet = false;
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        Tab tab = getTabAt(currentTab);
        if (tab != null) {
            mQuiet = true;
            tab.select();
            mQuiet = false;
        }
    }
}
