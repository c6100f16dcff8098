/*
 * Builds a reusable title bar by inflating common_layout_titlebar into this FrameLayout and
 * keeping references to its back text, second left text, title, second title, right menu container
 * and bottom divider. Every constructor funnels into init, which inflates the layout first and
 * then applies the TitleBar XML attributes, so the child references exist before any attribute is
 * used. Callers then add right-side menu views, set texts and listeners, and can switch all texts
 * and icons to a dark or a white scheme. A scheme switch recolors only the menu views present at
 * the moment it is called.
 */
package com.obdatix.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.obdatix.common.R;

import app.util.ScreenUtil2;

/**
 * description:公用titleBar
 */

public class TitleBar extends FrameLayout {
    /**
     * Child views are found once in init and stay public; the getter methods below return these
     * same references.
     */
    public TextView backText;
    public TextView leftSecondText;
    public TextView titleText;
    public TextView secondTitleText;
    public LinearLayout rightContainer;

    /**
     * bottomLine
     */
    public View bottomDivider;
    /**
     * Context given to the constructor; every color and drawable lookup and every menu view
     * created here goes through it.
     */
    public Context context;

    public TitleBar(Context context) {
        super(context);
        // attrs is null here, so init reads only defaults: null texts, both optional views hidden
        // and ic_back_arrow as the back icon.
        init(null, context);
    }

    public TitleBar(Context context, AttributeSet attr) {
        super(context, attr);
        init(attr, context);
    }

    public TitleBar(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(attr, context);
    }

    private void init(AttributeSet attrs, Context context) {
        this.context = context;

        // Inflation has to come first; the findViewById calls and setBackIconAndText below rely on
        // the children it adds to this view.
        View.inflate(context, R.layout.common_layout_titlebar, this);
        backText = findViewById(R.id.tvBack);
        leftSecondText = findViewById(R.id.tvLeftSecond);
        titleText = findViewById(R.id.tvTitle);
        secondTitleText = findViewById(R.id.tvSecondTitle);
        rightContainer = findViewById(R.id.llRightContainer);
        bottomDivider = findViewById(R.id.baseLine);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String textBack = a.getString(R.styleable.TitleBar_text_back);
        String textLeft = a.getString(R.styleable.TitleBar_text_left_second);
        String titleTextStr = a.getString(R.styleable.TitleBar_text_title);
        String secondTitleStr = a.getString(R.styleable.TitleBar_text_second_title);
        boolean showLeftSecond = a.getBoolean(R.styleable.TitleBar_show_left_second, false);
        boolean showSecondTitle = a.getBoolean(R.styleable.TitleBar_show_second_title, false);
        // A missing icon_back attribute falls back to ic_back_arrow, so the back text shows an
        // arrow unless the layout names another drawable.
        int backIcon = a.getResourceId(R.styleable.TitleBar_icon_back, R.drawable.ic_back_arrow);
        // All attribute values are read into locals before recycle, because the TypedArray must
        // not be used after it is returned.
        a.recycle();
        setBackIconAndText(backIcon, textBack);

        titleText.setText(titleTextStr);
        leftSecondText.setText(textLeft);
        // Here visibility follows only the show_left_second flag, not whether text is set;
        // setTvLeftSecond and setSecondTitle instead derive visibility from whether the text is
        // empty.
        leftSecondText.setVisibility(showLeftSecond ? View.VISIBLE : View.GONE);
        secondTitleText.setText(secondTitleStr);
        secondTitleText.setVisibility(showSecondTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * Recolors the back text and its start icon with one color resource; only
     * setAllTextOrignalGrey and setAllTextWhite call it.
     */
    private void setBackColor(@ColorRes int colorId) {
        backText.setTextColor(ContextCompat.getColor(context, colorId));
        // Index 0 is the start compound drawable. It is tinted and set again as the start drawable
        // with its intrinsic bounds.
        Drawable backIcon = backText.getCompoundDrawablesRelative()[0];
        if (backIcon != null) {
            // The wrapped drawable is tinted and then put back on the TextView, so the tint shows
            // on the icon that is actually displayed.
            backIcon = DrawableCompat.wrap(backIcon);
            tintDrawable(backIcon, colorId);
            backText.setCompoundDrawablesRelativeWithIntrinsicBounds(backIcon, null, null, null);
        }
    }

    /**
     *
     * 添加图标按钮
     * @param drawableResId
     * @param listener 回调
     */
    public void addRightMenuIcon(@DrawableRes int drawableResId, OnClickListener listener) {
        ImageView imageButton = new ImageView(context);
        // CENTER draws the icon at its own size, neither scaled nor cropped to the button.
        imageButton.setScaleType(ImageView.ScaleType.CENTER);
        imageButton.setImageResource(drawableResId);
        addRightMenuView(imageButton, listener);
    }
    /**
     * 添加文字按钮
     *
     * @param text
     * @param listener 回调
     */
    public void addRightMenuText(String text, OnClickListener listener) {
        // Default style: color c_3c3c3c and a size of 14 converted by ScreenUtil2.dp2px, which the
        // four-argument overload applies as pixels.
        addRightMenuText(text, R.color.c_3c3c3c, ScreenUtil2.dp2px(context, 14), listener);
    }

    /**
     * 添加文字按钮
     *
     * @param textContent 文本内容
     * @param textColor 颜色id
     * @param textSize 大小(px)
     * @param listener 回调
     */
    public void addRightMenuText(String textContent, @ColorRes int textColor, int textSize, OnClickListener listener) {
        TextView rightText = new TextView(context);
        rightText.setText(textContent);
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextColor(ContextCompat.getColor(context, textColor));
        // textSize is taken as raw pixels, so callers passing a dp or sp figure must convert it
        // first, as the two-argument overload does.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addRightMenuView(rightText, listener);
    }

    /**
     * 添加菜单按钮
     *
     * @param view 自定义菜单
     * @param listener 回调
     */
    public void addRightMenuView(View view, OnClickListener listener) {
        // A null view or a null listener adds nothing and raises no error, so an item without a
        // click handler cannot be added through here.
        if (view == null || listener == null) {
            return;
        }
        // Each item takes its content width and the full height of the container, so its click
        // area spans the bar's height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setPadding(ScreenUtil2.dp2px(context, 6), 0, ScreenUtil2.dp2px(context, 6), 0);
        // Items are appended after earlier ones; this class has no removal method, so callers
        // reach the container through getRightContainer for that.
        rightContainer.addView(view, layoutParams);
        view.setOnClickListener(listener);
    }

    public TextView getBack() {
        return backText;
    }

    public TextView getLeftSecond() {
        return leftSecondText;
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    public TextView getSecondTitle() {
        return secondTitleText;
    }

    public TextView getTitle() {
        return titleText;
    }

    /**
     * 使用深色（c_3c3c3c）样式
     */
    public void setAllTextOrignalGrey() {
        setBackColor(R.color.c_3c3c3c);
        leftSecondText.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
        titleText.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
        // The second title is the one text given c_9c9c9c rather than c_3c3c3c in this scheme.
        secondTitleText.setTextColor(ContextCompat.getColor(context, R.color.c_9c9c9c));

        // 右部按钮
        for (int i = 0, count = rightContainer.getChildCount(); i < count; i++) {
            View view = rightContainer.getChildAt(i);
            // The TextView test comes first, and a child that is neither a TextView nor an
            // ImageView, such as a custom view from addRightMenuView, is left unchanged.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
            } else if (view instanceof ImageView) {
                tintDrawable((ImageView) view, R.color.c_3c3c3c);
            }
        }
    }

    /**
     * 使用白色样式
     */
    public void setAllTextWhite() {
        setBackColor(R.color.white);
        leftSecondText.setTextColor(ContextCompat.getColor(context, R.color.white));
        titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
        secondTitleText.setTextColor(ContextCompat.getColor(context, R.color.white));

        // 右部按钮
        for (int i = 0, count = rightContainer.getChildCount(); i < count; i++) {
            View view = rightContainer.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (view instanceof ImageView) {
                // Tints the ImageView's current drawable; the view's drawable is replaced by the
                // tinted wrapper.
                tintDrawable((ImageView) view, R.color.white);
            }
        }
    }

    /**
     * Registers a callback to be invoked when back text(or back icon) is clicked.
     *
     * @param listener The callback that will run
     */
    public void setBackClickListener(OnClickListener listener) {
        // A null listener is ignored, so an existing back listener cannot be cleared through this
        // method.
        if (listener != null) {
            backText.setOnClickListener(listener);
        }
    }

    /**
     * Defined back icon-res and back-text.
     *
     * @param backIconId
     * @param textBack
     */
    public void setBackIconAndText(@DrawableRes int backIconId, String textBack) {
        backText.setText(textBack);
        // An id of 0 leaves the current compound drawables in place, while the text is still
        // replaced, even with null.
        if (backIconId != 0) {
            // Placed as the start drawable at its intrinsic size; the top, end and bottom slots
            // are cleared.
            backText.setCompoundDrawablesRelativeWithIntrinsicBounds(backIconId, 0, 0, 0);
        }
    }

    /**
     * Sets title bottom base line visibility stats
     *
     * @param visible True:visible, false:Hide
     */
    public void setBottomDividerVisible(boolean visible) {
        bottomDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Registers a callback to be invoked when left second text is clicked.
     *
     * @param listener The callback that will run
     */
    public void setLeftSecondClickListener(OnClickListener listener) {
        if (listener != null) {
            leftSecondText.setOnClickListener(listener);
        }
    }

    /**
     * Defined secondary title text
     *
     * @param title
     */
    public void setSecondTitle(String title) {
        this.secondTitleText.setText(title);
        // Null or empty text hides the second title; any other text shows it.
        this.secondTitleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Defined title text
     *
     * @param title
     */
    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    /**
     * Defined left second text
     *
     * @param textLeft
     * @param listener OnClickListener
     */
    public void setTvLeftSecond(String textLeft, OnClickListener listener) {
        this.leftSecondText.setText(textLeft);
        // Same rule as setSecondTitle: null or empty text hides the view, and a null listener
        // leaves any earlier listener in place.
        this.leftSecondText.setVisibility(TextUtils.isEmpty(textLeft) ? View.GONE : View.VISIBLE);
        if (null != listener) {
            this.leftSecondText.setOnClickListener(listener);
        }

    }

    public void tintDrawable(ImageView imageView, @ColorRes int color) {
        // Uses the view's current drawable as is, without mutate(), unlike the resource-id
        // overload; a null drawable makes the call do nothing.
        tintDrawable(imageView, imageView.getDrawable(), color);
    }

    public void tintDrawable(ImageView imageView, @DrawableRes int drawableId, @ColorRes int color) {
        if (context == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // mutate gives this drawable its own state, so tinting it does not change other drawables
        // loaded from the same resource.
        drawable = drawable.mutate();
        tintDrawable(imageView, drawable, color);
    }

    public void tintDrawable(ImageView imageView, Drawable drawable, @ColorRes int color) {
        // Any null argument ends the call silently with nothing changed.
        if (drawable == null || context == null || imageView == null) {
            return;
        }


        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, color));
        imageView.setImageDrawable(wrapDrawable);
    }

    /**
     * Tints through DrawableCompat.wrap but returns nothing, so the caller keeps using the
     * drawable it passed in, as setBackColor does after wrapping it itself.
     */
    public void tintDrawable(Drawable drawable, @ColorRes int color) {
        if (drawable == null || context == null) {
            return;
        }
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, color));
    }
}
