/*
 * Builds a linear layout that holds one text label and one icon-font glyph view, both created in
 * code from XML attributes rather than inflated. Every constructor ends in initAttributes. That
 * method styles the label first, then gives the icon the label's color and size unless its own
 * attributes override them. Last, it picks the side the icon sits on, which sets the orientation,
 * gravity and child order. The public setters afterwards only forward to those two child views.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.obdatix.common.R;

public class IconFontMixView extends LinearLayout {

    /**
     * Label view created during construction; it is public so callers can style it directly, and
     * the setters below forward to it.
     */
    public TextView contentView;
    /**
     * Icon view whose text IconFontTextView draws with the icon-font typeface.
     */
    public IconFontTextView iconView;

    public IconFontMixView(Context context) {
        this(context, null);
    }

    public IconFontMixView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontMixView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is read throughout this method and recycled only at its end, so no
        // attribute read may move after that call.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconFontMixView);
        contentView = new TextView(context);
        contentView.setId(View.generateViewId());
        contentView.setSingleLine();
        contentView.setGravity(Gravity.CENTER);
        iconView = new IconFontTextView(context);
        iconView.setId(View.generateViewId());
        iconView.setGravity(Gravity.CENTER);
        // Captures the label's default size and color so the icon can fall back to them when no
        // icon attributes are given.
        float textSize = contentView.getTextSize();
        int textColor = contentView.getCurrentTextColor();
        LayoutParams iconLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams textLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(textLayout);
        if (ta.hasValue(R.styleable.IconFontMixView_android_text)) {
            String text = ta.getString(R.styleable.IconFontMixView_android_text);
            contentView.setText(text);
        }
        if (ta.hasValue(R.styleable.IconFontMixView_android_textColor)) {
            textColor = ta.getColor(R.styleable.IconFontMixView_android_textColor, 0);
            contentView.setTextColor(textColor);
        }
        if (ta.hasValue(R.styleable.IconFontMixView_android_textSize)) {
            // Rounded to whole pixels here, while the icon size below keeps the fractional value
            // from getDimension; the default of 12 is never used because hasValue was checked
            // first.
            textSize = ta.getDimensionPixelSize(R.styleable.IconFontMixView_android_textSize, 12);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // The icon color falls back to the label's color, which is the XML textColor when one is
        // given and the TextView default otherwise.
        if (ta.hasValue(R.styleable.IconFontMixView_iconFontColor)) {
            int iconColor = ta.getColor(R.styleable.IconFontMixView_iconFontColor, 0);
            iconView.setTextColor(iconColor);
        } else {
            iconView.setTextColor(textColor);
        }

        if (ta.hasValue(R.styleable.IconFontMixView_iconFontSize)) {
            float iconSize = ta.getDimension(R.styleable.IconFontMixView_iconFontSize, 12);
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        } else {
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // One padding value becomes the margin on whichever side of the icon faces the label; the
        // int cast drops any fractional pixel, so 7.8px becomes 7.
        float iconPadding = 0;
        if (ta.hasValue(R.styleable.IconFontMixView_iconFontPadding)) {
            iconPadding = ta.getDimension(R.styleable.IconFontMixView_iconFontPadding, 0);
        }
        // Left placement gives a horizontal row with the icon first and the margin on the icon's
        // right; if none of the four placement attributes is present, no child is added and the
        // layout stays empty.
        if (ta.hasValue(R.styleable.IconFontMixView_iconFontLeft)) {
            String iconLeftText = ta.getString(R.styleable.IconFontMixView_iconFontLeft);
            iconLayout.rightMargin = (int) iconPadding;
            iconView.setText(iconLeftText);
            iconView.setLayoutParams(iconLayout);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            addView(iconView);
            addView(contentView);
        }
        // Top placement stacks the icon above the label in a vertical column, centred
        // horizontally.
        if (ta.hasValue(R.styleable.IconFontMixView_iconFontTop)) {
            String iconTopText = ta.getString(R.styleable.IconFontMixView_iconFontTop);
            iconLayout.bottomMargin = (int) iconPadding;
            iconView.setText(iconTopText);
            iconView.setLayoutParams(iconLayout);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            addView(iconView);
            addView(contentView);
        }
        // Right placement adds the label first so the icon follows it, and puts the margin on the
        // icon's left.
        if (ta.hasValue(R.styleable.IconFontMixView_iconFontRight)) {
            String iconRightText = ta.getString(R.styleable.IconFontMixView_iconFontRight);
            iconLayout.leftMargin = (int) iconPadding;
            iconView.setText(iconRightText);
            iconView.setLayoutParams(iconLayout);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            addView(contentView);
            addView(iconView);
        }
        if (ta.hasValue(R.styleable.IconFontMixView_iconFontBottom)) {
            String iconBottomText = ta.getString(R.styleable.IconFontMixView_iconFontBottom);
            iconLayout.topMargin = (int) iconPadding;
            iconView.setText(iconBottomText);
            iconView.setLayoutParams(iconLayout);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            addView(contentView);
            addView(iconView);
        }
        ta.recycle();
    }

    /**
     * Returns the label text as a String, or an empty string if contentView has been set to null.
     */
    public String getContentText() {
        if (contentView != null) {
            return contentView.getText().toString();
        } else {
            return "";
        }
    }

    public void setContentText(CharSequence text) {
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    public void setContentTextColor(@ColorInt int color) {
        if (contentView != null) {
            contentView.setTextColor(color);
        }
    }

    /**
     * Overrides the color chosen at construction, including the fallback to the label color.
     */
    public void setIconColor(@ColorInt int color) {
        if (iconView != null) {
            iconView.setTextColor(color);
        }
    }

    public void setIconText(String text) {
        if (iconView != null) {
            iconView.setText(text);
        }
    }

    /**
     * Takes a View visibility constant; GONE also frees the icon's space in the row or column.
     */
    public void setIconVisibility(int visibility) {
        if (iconView != null) {
            iconView.setVisibility(visibility);
        }
    }
}
