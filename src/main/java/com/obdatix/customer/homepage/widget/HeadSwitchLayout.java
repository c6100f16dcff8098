/*
 * Cycles header titles through two copies of the same logo layout, using the switching animation
 * of SwitchLayout. setTitles builds the list with a placeholder first, fills both copies, and
 * starts switching. Each animation end then calls showNextTitle, which writes the next title into
 * whichever copy has scaleY 0. Both copies share textIndex, which advances once per title consumed
 * and wraps to 0 at the end of the list.
 */
package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdatix.customer.homepage.R;

import app.util.ListUtils;

import java.util.ArrayList;

public class HeadSwitchLayout extends SwitchLayout {

    public LinearLayout firstTitleContainer;
    public TextView firstTitleText;
    public View firstView2;
    public LinearLayout secondTitleContainer;
    public TextView secondTitleText;
    public View secondView2;
    public int textIndex;
    /**
     * A title equal to this string shows the llTitle container instead of text, and setTitles
     * always puts it first.
     */
    public final String placeholder = "HeadSwitchLayout";

    public ArrayList<String> titles = new ArrayList<>();

    public HeadSwitchLayout(Context context) {
        super(context);
        initViews();
    }

    public HeadSwitchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeadSwitchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        firstView2 = inflate(getContext(), R.layout.home_layout_head_logo, null);
        secondView2 = inflate(getContext(), R.layout.home_layout_head_logo, null);
        firstTitleContainer = firstView2.findViewById(R.id.llTitle);
        firstTitleText = firstView2.findViewById(R.id.tvTitle);
        secondTitleContainer = secondView2.findViewById(R.id.llTitle);
        secondTitleText = secondView2.findViewById(R.id.tvTitle);
        addView(secondView2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(firstView2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setDuration(5000L);
        setSwitchLayoutListener(new SwitchListener() {
            @Override
            public void onAnimStart() {
            }

            @Override
            public void onAnimEnd() {
                showNextTitle();
            }
        });
    }

    private void showNextTitle() {
        if (ListUtils.isNotEmpty(titles)) {
            if (textIndex >= titles.size()) {
                textIndex = 0;
            }
            String title = titles.get(textIndex);
            // A copy with scaleY 0 receives the next title; otherwise the second copy is written.
            if (firstView2.getScaleY() == 0) {
                setOneText(title);
            } else {
                setTwoText(title);
            }
        }
    }

    private void setOneText(String title) {
        // An empty title is skipped by advancing the index without touching the view, so that copy
        // keeps its previous text for this turn.
        if (TextUtils.isEmpty(title)) {
            textIndex++;
            return;
        }
        firstTitleText.setText(title);
        firstTitleText.setVisibility(placeholder.equals(title) ? View.GONE : VISIBLE);
        firstTitleContainer.setVisibility(placeholder.equals(title) ? VISIBLE : GONE);
        textIndex++;
    }

    private void setTwoText(String title) {
        if (TextUtils.isEmpty(title)) {
            textIndex++;
            return;
        }
        secondTitleText.setText(title);
        secondTitleText.setVisibility(placeholder.equals(title) ? View.GONE : VISIBLE);
        secondTitleContainer.setVisibility(placeholder.equals(title) ? VISIBLE : GONE);
        textIndex++;
    }


    public void setTitles(ArrayList<String> strings) {
        titles.clear();
        // Resetting the index here makes every new list start from the placeholder.
        textIndex = 0;
        //增加占位符
        titles.add(0, placeholder);
        if (ListUtils.isNotEmpty(strings)) {
            titles.addAll(strings);
        }
        // Example: strings ["A", "B"] give [placeholder, A, B]. The first copy shows the
        // container, the second shows A, and textIndex ends at 2. The next animation end brings B,
        // and the one after wraps back to the placeholder. With no strings, only the placeholder
        // is shown and switching never starts.
        setOneText(titles.get(0));
        if (titles.size() > 1) {
            setTwoText(titles.get(1));
            readyAndStartSwitch();
        }
    }
}
