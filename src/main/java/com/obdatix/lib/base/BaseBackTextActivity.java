/*
 * Activity base that, when a layout is set, binds a title, back text, back button, right text and
 * divider by fixed ids, and makes both back controls record a click and then call onBackPressed.
 * The title, right-text and visibility setters skip any of these views the layout lacks.
 */
package com.obdatix.lib.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obdatix.common.R;

import app.tracking.ClickTracker;

/**
 * 本基类规定，头部左侧可以填文字，也可以返回，最右侧只能填一个文字
 */
@Deprecated
public abstract class BaseBackTextActivity extends BaseActivity {

	public TextView titleText;
	public TextView backText;
	public ImageButton backButton;
	public TextView rightText;
	public View divider;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		titleText = findViewById(R.id.title_name_txt);
		backText = findViewById(R.id.title_back_txt);
		// No null check here: the layout must contain both back views, or setContentView throws.
		backText.setOnClickListener(new View.OnClickListener() {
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
		rightText = findViewById(R.id.right_text);
		divider = findViewById(R.id.toolbarDivider);
	}

	public void setDividerVisible(boolean visible) {
		if (divider != null) {
			// GONE rather than INVISIBLE, so the divider's space is removed as well.
			divider.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setBackTxtVisible(boolean visible) {
		if (backText != null) {
			backText.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setTitle(String title) {
		if (titleText != null) {
			titleText.setText(title);
		}
	}
	
	public void setRightText(String title, View.OnClickListener listener) {
		if (rightText != null) {
			rightText.setText(title);
			// Replaces any earlier listener on the right text.
			rightText.setOnClickListener(listener);
		}
	}

}
