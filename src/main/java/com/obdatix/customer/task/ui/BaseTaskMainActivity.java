/*
 * Base screen for a tabbed task page. Subclasses supply the fragment classes, tab labels, icons,
 * titles, argument bundles and a tracking position, and initView builds one tab per fragment from
 * them. The starting tab comes from the MINE_KEY intent extra. Switching tabs restyles the
 * indicators, retitles the screen, and reports a position and an event for the new tab using its
 * one-based index. Every resume reports positions 1 and 2.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obdatix.common.component.MainFragmentTabHost;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.R;
import com.obdatix.lib.base.BaseBackActivity;

import app.util.TrackEventUtil;

import java.util.List;

public abstract class BaseTaskMainActivity extends BaseBackActivity {
    public MainFragmentTabHost tabHost;
    public LinearLayout taskRootView;

    /**
     * Index of the tab shown first, read from the MINE_KEY extra; it stays 0 when there is no
     * intent or no extra.
     */
    public int initialTabIndex;
    public List<Class> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_main;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            initialTabIndex = getIntent().getIntExtra("MINE_KEY", 0);
        }
        tabHost = findViewById(R.id.tab_host);
        taskRootView = findViewById(R.id.task_root);
        fragments = getFragments();
        // setup must run before any addTab, and android.R.id.tabcontent is the container the
        // fragments are placed in.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        for (int i = 0; i < fragments.size(); i++) {
            // Tab ids are the index as a string, such as "0" and "1", and each fragment receives
            // getBundle(i) as its arguments.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec("" + i).setIndicator(createTabIndicator(i));
            tabHost.addTab(tabSpec, fragments.get(i), getBundle(i));
        }
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                int index = tabHost.getCurrentTab();
                // Only the indicators at indexes 0 and 1 are restyled: the selected one gets a
                // selected icon and colorAccent text, and the other gets c_9c9c9c.
                for (int i = 0; i < 2; i++) {
                    tabHost.getTabWidget().getChildTabViewAt(i).setSelected(i == index);

                    ((View) tabHost.getTabWidget().getChildTabViewAt(i).getTag(R.id.title_logo)).setSelected(i == index);

                    if (i == index) {
                        ((TextView) tabHost.getTabWidget().getChildTabViewAt(i)
                                .getTag(R.id.title))
                                .setTextColor(ContextCompat.getColor(BaseTaskMainActivity.this, R.color.colorAccent));

                    } else {
                        ((TextView) tabHost.getTabWidget().getChildTabViewAt(i)
                                .getTag(R.id.title))
                                .setTextColor(ContextCompat.getColor(BaseTaskMainActivity.this, R.color.c_9c9c9c));
                    }
                    setTitle(getTitleStr(index));
                }
                // Tracking uses one-based positions, so selecting the second tab reports 2.
                reportTabPosition(BaseTaskMainActivity.this, index + 1);
                reportTabEvent(BaseTaskMainActivity.this, index + 1);
            }
        });

        // The first addTab already makes tab 0 current, so setCurrentTab(0) fires no change event;
        // this call is then the only initial styling.
        highlightFirstTab();
        tabHost.setCurrentTab(initialTabIndex);
        setTitle(getTitleStr(initialTabIndex));
    }

    public abstract Drawable getIconDrawable(int index);
    public abstract Bundle getBundle(int index);
    public abstract String getTitleStr(int index);
    public abstract String getTagStr(int index);

    @NonNull
    public abstract List<Class> getFragments();
    public abstract TrackPositionIdEntity getTrackBean();
    /**
     * Inflates one indicator and stores its title and icon views as tags keyed by their ids, so
     * later restyling can reach them without findViewById.
     */
    private View createTabIndicator(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_task_main, null);
        TextView title = view.findViewById(R.id.title);
        title.setText(getTagStr(index));
        ImageView titleLogo = view.findViewById(R.id.title_logo);
        titleLogo.setBackground(getIconDrawable(index));
        view.setTag(R.id.title, title);
        view.setTag(R.id.title_logo, titleLogo);

        return view;
    }

    private void highlightFirstTab() {
        tabHost.getTabWidget().getChildTabViewAt(0).setSelected(true);
        ((TextView) tabHost.getTabWidget()
                .getChildTabViewAt(0)
                .getTag(R.id.title))
                .setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    /**
     * Static entry points that forward to the private reporters of the given activity.
     */
    public static void reportTabPosition(BaseTaskMainActivity activity, int positionThi) {
        activity.statisticTabPosition(positionThi);
    }

    public static void reportTabEvent(BaseTaskMainActivity activity, int positionThi) {
        activity.statisticTabEvent(positionThi);
    }

    private void statisticTabEvent(int positionThi) {
        if (getTrackBean() != null) {
            // The event key is string concatenation: positionFir, positionSec, then 1000 plus the
            // tab position. For example, 1115, 1001 and tab 1 give "111510011001".
            TrackEventUtil.statisticNewEventAction(0L, 2, getTrackBean().positionFir + "" + getTrackBean().positionSec + (1000 + positionThi), 2, "");
        }
    }

    private void statisticTabPosition(int positionThi) {
        if (getTrackBean() != null) {
            // An empty JumpEntity is sent along with the track bean and the tab position.
            JumpEntity jumpEntity = new JumpEntity();
            TrackEventUtil.statisticNewEventActionP(getTrackBean(), positionThi, jumpEntity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both tab positions are reported on every resume, not only the visible one.
        statisticTabPosition(1);
        statisticTabPosition(2);
    }
}
