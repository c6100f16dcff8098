/*
 * Rotates a list of search hint names through two single-line text views, sliding one up out of
 * view while the other slides in, every two seconds. The constructors build the views and the
 * listener, setSearchs fills both views and starts the cycle, and each animation end writes the
 * next hint into whichever view has just moved out. That way the hidden view always holds the
 * upcoming text, and getSearchText reports the text of the view currently in place.
 */
package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdatix.common.entity.HintDefaultEntity;
import com.obdatix.customer.homepage.R;

import app.util.ListUtils;
import app.util.ScreenUtil2;

import java.util.ArrayList;

/**
 * 首页搜图文案轮播
 */
public class SearchSwitchLayout extends SwitchLayout {
    public TextView primaryText;
    public TextView secondaryText;
    /**
     * Holds the list given to setSearchs; it stays null until a non-empty list is set, and
     * showNextHint does nothing while it is null or empty.
     */
    public ArrayList<HintDefaultEntity> hints;
    /**
     * Index of the next hint to load into the hidden view; showNextHint wraps it to 0 once it
     * reaches the list size.
     */
    public int hintIndex = 0;

    public SearchSwitchLayout(Context context) {
        super(context);
        initViews();
    }

    public SearchSwitchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchSwitchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        translateMode = true;
        primaryText = new TextView(getContext());
        primaryText.setTextColor(getResources().getColor(R.color.c_aeb2bb));
        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil2.dp2px(getContext(), 12));
        primaryText.setGravity(Gravity.CENTER_VERTICAL);
        primaryText.setMaxLines(1);
        secondaryText = new TextView(getContext());
        secondaryText.setTextColor(getResources().getColor(R.color.c_aeb2bb));
        secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil2.dp2px(getContext(), 12));
        secondaryText.setGravity(Gravity.CENTER_VERTICAL);
        secondaryText.setMaxLines(1);

        // secondaryText is added first so it becomes child 0, which SwitchLayout takes as its
        // second view; primaryText, child 1, is shown first and is the first to slide out.
        addView(secondaryText);
        addView(primaryText);
        setDuration(2000L);
        setSwitchLayoutListener(new SwitchListener() {
            @Override
            public void onAnimStart() {
            }

            @Override
            public void onAnimEnd() {
                showNextHint();
            }
        });
    }

    /**
     * 设置文案们
     */
    public void setSearchs(ArrayList<HintDefaultEntity> hints) {
        if (ListUtils.isNotEmpty(hints)) {
            this.hints = hints;
            // With one hint only primaryText is set, hintIndex stays 1 and no switching starts;
            // with two or more, hintIndex is 2 when the cycle begins.
            hintIndex = 0;
            HintDefaultEntity primary = hints.get(0);
            primaryText.setText(primary.name);
            hintIndex++;
            if (hints.size() > 1) {
                HintDefaultEntity secondary = hints.get(1);
                secondaryText.setText(secondary.name);
                hintIndex++;
                readyAndStartSwitch();
            }
        }
    }

    public void setTextColors(int textColors) {
        primaryText.setTextColor(textColors);
        secondaryText.setTextColor(textColors);
    }

    private void showNextHint() {
        if (ListUtils.isNotEmpty(hints)) {
            if (hintIndex >= hints.size()) {
                hintIndex = 0;
            }
            HintDefaultEntity secondary = hints.get(hintIndex);
            String name = secondary.name;
            // After a slide-up, the view that left sits at a negative offset, so a non-zero offset
            // marks the hidden view that gets the next hint. Example with three hints: setSearchs
            // leaves the index at 2, the first animation end writes hints[2] into primaryText, and
            // the next one wraps to hints[0].
            if (primaryText.getTranslationY() != 0) {
                primaryText.setText(name);
            } else {
                secondaryText.setText(name);
            }
            hintIndex++;
        }
    }

    public String getSearchText() {
        // Cancelling a running translate animation puts both views back at their start offsets, so
        // the view at offset 0 is the one that was fully shown when the switch began.
        if (animator != null) animator.cancel();
        return primaryText.getTranslationY() == 0
                ? primaryText.getText().toString()
                : secondaryText.getText().toString();
    }
}
