/*
 * A four-tab bottom bar inflated from a layout, where each tab has a Lottie icon and a label. Tab
 * clicks and setCurrentTab both go through setTabSelectState. That method plays the chosen icon,
 * rewinds the others, marks the chosen label selected, stores currentTab and then notifies the
 * registered TabSelectListener. tabIcons and tabLabels are indexed by the TAB_ constants, 0 to 3.
 */
package com.qt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.qt.recruit.R;

public class BottomNavigation extends FrameLayout implements View.OnClickListener {

    public String tag;
    public static final int TAB_HOME = 0;
    public static final int TAB_SELECT = 1;
    public static final int TAB_MSG = 2;
    public static final int TAB_ME = 3;

    public RelativeLayout tabHomeLayout;
    public RelativeLayout tabSelectLayout;
    public RelativeLayout tabMsgLayout;
    public RelativeLayout tabMeLayout;

    /**
     * Both arrays are filled in initViews and must follow the order of the TAB_ constants, because
     * setTabSelectState uses one index for both arrays.
     */
    public LottieAnimationView[] tabIcons = new LottieAnimationView[4];
    public TextView[] tabLabels = new TextView[4];

    /**
     * -1 means no tab has been chosen yet, so the first selection of any tab passes the repeat
     * check.
     */
    public int currentTab = -1;

    public BottomNavigation(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public BottomNavigation(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BottomNavigation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's views to this FrameLayout, so the
        // findViewById calls below can find them.
        View.inflate(context, R.layout.layout_bottom_navigation, this);
        tabHomeLayout = findViewById(R.id.rlHome);
        tabSelectLayout = findViewById(R.id.rlSelect);
        tabMsgLayout = findViewById(R.id.rlMsg);
        tabMeLayout = findViewById(R.id.rlMe);
        tabIcons[0] = findViewById(R.id.lavHome);
        tabIcons[1] = findViewById(R.id.lavSelect);
        tabIcons[2] = findViewById(R.id.lavMsg);
        tabIcons[3] = findViewById(R.id.lavMe);
        // Each icon animation plays at twice its normal speed.
        tabIcons[0].setSpeed(2);
        tabIcons[1].setSpeed(2);
        tabIcons[2].setSpeed(2);
        tabIcons[3].setSpeed(2);
        tabLabels[0] = findViewById(R.id.tvHome);
        tabLabels[1] = findViewById(com.obdatix.point.R.id.tvSelect);
        tabLabels[2] = findViewById(com.obdatix.point.R.id.tvMsg);
        tabLabels[3] = findViewById(R.id.tvMe);
        tabHomeLayout.setOnClickListener(this);
        tabSelectLayout.setOnClickListener(this);
        tabMsgLayout.setOnClickListener(this);
        tabMeLayout.setOnClickListener(this);
    }


    private void setTabSelectState(int index) {
        // Reselecting the current tab returns early, so the listener is not called again for it.
        if (index == currentTab) {
            return;
        }

        for (int i = 0; i < tabIcons.length; i++) {
            if (i == index) {
                tabIcons[i].playAnimation();
                tabLabels[i].setSelected(true);
            } else {
                tabIcons[i].pauseAnimation();
                // Unselected icons are paused and rewound to their first frame.
                tabIcons[i].setProgress(0);
                tabLabels[i].setSelected(false);
            }
        }

        currentTab = index;

        // The listener runs after currentTab is updated, so getCurrentTab already returns the new
        // index inside the callback. A listener registered later gets no call for earlier
        // selections.
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelect(index);
        }

    }
    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onClick(View v) {
        if (v == tabHomeLayout) {
            setTabSelectState(TAB_HOME);
        } else if (v == tabSelectLayout) {
            setTabSelectState(TAB_SELECT);
        } else if (v == tabMsgLayout) {
            setTabSelectState(TAB_MSG);
        } else if (v == tabMeLayout) {
            setTabSelectState(TAB_ME);
        }
    }

    public void setCurrentTab(int index) {
        // Indices outside TAB_HOME to TAB_ME are ignored without notice. For example,
        // setCurrentTab(2) from the start state plays lavMsg, rewinds the other three icons and
        // calls onTabSelect(2).
        if (index < TAB_HOME || index > TAB_ME) {
            return;
        }
        setTabSelectState(index);
    }


    public TabSelectListener tabSelectListener;

    public void setOnTabSelectLstener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public interface TabSelectListener {
        public void onTabSelect(int tabNum);
    }
}
