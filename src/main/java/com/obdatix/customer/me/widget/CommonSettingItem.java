/*
 * A settings row on a ConstraintLayout with a left icon (image or icon font), title, content,
 * tips, a right icon font and a right arrow image. Chainable setters show each part when given a
 * value and set it to GONE otherwise. Text is treated as missing when null or empty, and a
 * resource id when 0 or below. The left image and the left icon font exclude each other: showing
 * one hides the other. In the layout editor preview, sample values fill every part.
 */
package com.obdatix.customer.me.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdatix.common.view.IconFontTextView;
import com.obdatix.customer.me.R;

import app.util.TextViewUtils;

public class CommonSettingItem extends ConstraintLayout {

    public AppCompatTextView titleView;
    public AppCompatTextView contentView;
    public AppCompatTextView tipsView;
    public IconFontTextView iconFontView;
    public IconFontTextView leftIconFontView;
    public ImageView arrowView;
    public ImageView leftIconView;

    public CommonSettingItem(Context context) {
        this(context, null);
    }

    public CommonSettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true must happen before initViews, or the lookups would find
        // nothing.
        LayoutInflater.from(getContext()).inflate(R.layout.common_setting_item, this, true);
        initViews();
    }

    /**
     * 绑定组件控件
     */
    private void initViews() {
        leftIconFontView = findViewById(R.id.tvLeftIconFont);
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        tipsView = findViewById(R.id.tvTips);
        iconFontView = findViewById(R.id.tvIconFont);
        arrowView = findViewById(R.id.ivArrow);
        leftIconView = findViewById(R.id.ivLeftIcon);
        // isInEditMode is true only in the IDE preview, so the placeholder strings and icons never
        // appear at runtime.
        if (isInEditMode()) {
            initOnce(R.string.if_pentagram, "标题", "内容", "提示", R.string.if_right_arrow, R.drawable.setting_arrow);
        }
    }

    /**
     * 初始化一些配置
     */
    public void initOnce(@StringRes int leftIconFontRes, CharSequence title, CharSequence contentText, CharSequence tips
            , @StringRes int iconFontRes, @DrawableRes int rightIconRes) {
        // Each setter returns this, so the calls chain. Passing 0 or empty text for any part hides
        // it. This sets the left icon font but not setLeftIcon, so the left image only changes
        // when leftIconFontRes is above 0, which hides it.
        setLeftIconFont(leftIconFontRes)
                .setTitle(title)
                .setContentText(contentText)
                .setTips(tips)
                .setIconFont(iconFontRes)
                .setRightIcon(rightIconRes);
    }

    // -------------------------- set 方法 -----------------------------------------------------------------------

    public CommonSettingItem setLeftIcon(int leftIconRes) {
        // Example: setLeftIcon(0) hides the image but does not show the icon font again; call
        // setLeftIconFont to bring it back.
        if (leftIconRes > 0) {
            leftIconView.setVisibility(VISIBLE);
            leftIconView.setImageResource(leftIconRes);
            leftIconFontView.setVisibility(GONE);
        } else {
            leftIconView.setVisibility(GONE);
        }
        return this;
    }

    public CommonSettingItem setLeftIconFont(@StringRes int leftIconFontRes) {
        if (leftIconFontRes > 0) {
            leftIconFontView.setVisibility(VISIBLE);
            leftIconFontView.setText(leftIconFontRes);
            leftIconView.setVisibility(GONE);
        } else {
            leftIconFontView.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置标题
     */
    public CommonSettingItem setTitle(CharSequence title) {
        setTextOrHide(titleView, title);
        return this;
    }

    /**
     * Bold is only ever applied. With isBold false the text is set but any bold from an earlier
     * call stays.
     */
    public CommonSettingItem setTitle(CharSequence title, boolean isBold) {
        setTextOrHideBold(titleView, title, isBold);
        return this;
    }

    /**
     * 设置中部内容
     */
    public CommonSettingItem setContentText(CharSequence contentText) {
        setTextOrHide(contentView, contentText);
        return this;
    }

    public CommonSettingItem setContentText(CharSequence contentText, boolean isBold) {
        setTextOrHideBold(contentView, contentText, isBold);
        return this;
    }

    /**
     * 设置提示内容
     */
    public CommonSettingItem setTips(CharSequence tips) {
        setTextOrHide(tipsView, tips);
        return this;
    }

    public CommonSettingItem setTips(CharSequence tips, boolean isBold) {
        setTextOrHideBold(tipsView, tips, isBold);
        return this;
    }

    //============= iconFont ================================================================

    public CommonSettingItem setIconFont(@StringRes int iconFontRes) {
        // The int overload shows a string resource; the CharSequence overload below shows literal
        // text and hides it when empty.
        if (iconFontRes > 0) {
            iconFontView.setVisibility(VISIBLE);
            iconFontView.setText(iconFontRes);
        } else {
            iconFontView.setVisibility(GONE);
        }
        return this;
    }

    public CommonSettingItem setIconFont(CharSequence iconFontRes) {
        setTextOrHide(iconFontView, iconFontRes);
        return this;
    }

    /**
     * The color is applied only when the icon is shown; with an id of 0 or below the view is just
     * hidden.
     */
    public CommonSettingItem setIconFont(@StringRes int iconFontRes, int textColor) {
        if (iconFontRes > 0) {
            iconFontView.setVisibility(VISIBLE);
            iconFontView.setText(iconFontRes);
            iconFontView.setTextColor(textColor);
        } else {
            iconFontView.setVisibility(GONE);
        }
        return this;
    }

    //=============== 右边箭头图片 ==============================================================================

    public CommonSettingItem setRightIcon(@DrawableRes int rightIcon) {
        // Any drawable can be passed here, not only an arrow; 0 hides the arrow view.
        if (rightIcon > 0) {
            arrowView.setVisibility(VISIBLE);
            arrowView.setImageResource(rightIcon);
        } else {
            arrowView.setVisibility(GONE);
        }
        return this;
    }

    private void setTextOrHide(AppCompatTextView textView, CharSequence text) {
        // TextUtils.isEmpty is true for both null and a zero-length text. GONE removes the view
        // from layout, so the constraints around it collapse.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(GONE);
        }
    }

    private void setTextOrHideBold(AppCompatTextView textView, CharSequence text, boolean isBold) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
            // Visibility and text are set first; bold is applied only on the visible branch.
            if (isBold) {
                TextViewUtils.setTextMiddleBold(textView);
            }
        } else {
            textView.setVisibility(GONE);
        }
    }
}
