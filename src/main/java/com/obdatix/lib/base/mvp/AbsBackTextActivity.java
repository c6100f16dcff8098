/*
 * Gives a presenter-backed activity a custom title bar made of a back text, a back image button, a
 * title text and a divider, all found right after the layout is set. Both back controls report the
 * click to ClickTracker and then call onBackPressed.
 */
package com.obdatix.lib.base.mvp;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obdatix.common.R;

import app.tracking.ClickTracker;
import e.g0.h.common.presenter.Presenter;

@Deprecated
public abstract class AbsBackTextActivity<T extends Presenter> extends AbsActivity<T> {
    public TextView backTextView;
    public ImageButton backButton;
    public TextView titleTextView;
    public View toolbarDivider;

    public void setDividerVisible(boolean visible) {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        titleTextView = findViewById(R.id.title_name_txt);
        backTextView = findViewById(R.id.title_back_txt);
        // The layout must contain title_back_txt and title_back_btn. Without them the field is
        // null and setting the listener throws NullPointerException.
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onBackPressed();
            }
        });
        backButton = findViewById(R.id.title_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onBackPressed();
            }
        });
        toolbarDivider = findViewById(R.id.toolbarDivider);
    }

    /**
     * Only writes titleTextView, and does nothing before setContentView or when the layout has no
     * title_name_txt.
     */
    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }
}
