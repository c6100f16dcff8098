/*
 * Draws one sign-in reward cell. The constructor inflates the layout, and each of three style
 * methods sets the overlay, the tip icon, the title, the count and the icon for one state:
 * claimed, normal or gift.
 */
package com.obdatix.customer.greenbeanmall.weldelin.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obdatix.customer.greenbeanmall.R;

public class SignItemView extends FrameLayout {

    public ImageView iconView;
    public View fakerView;
    public ImageView tipsIconView;
    public TextView titleView;
    public TextView countView;

    public SignItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SignItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SignItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bean_pop_sign_item, this);
        iconView = findViewById(R.id.bean_sign_item_icon);
        fakerView = findViewById(R.id.bean_sign_item_faker);
        tipsIconView = findViewById(R.id.bean_sign_item_tips_icon);
        titleView = findViewById(R.id.bean_sign_item_title);
        countView = findViewById(R.id.bean_sign_item_count);
    }

    /**
     * Only the overlay, the tip icon and the title change here. The count text and the icon keep
     * whatever the previous style set.
     */
    public void setDoneStyle() {
        fakerView.setVisibility(VISIBLE);
        tipsIconView.setVisibility(INVISIBLE);
        titleView.setText("已领取");
    }

    /**
     * The normal style hides the overlay and the tip icon and shows the bean icon.
     */
    public void setNormalStyle(String title, String count) {
        fakerView.setVisibility(INVISIBLE);
        tipsIconView.setVisibility(INVISIBLE);
        titleView.setText(title);
        countView.setText(count);

        iconView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bean_icon));
    }

    /**
     * The gift style uses the gift icon and is the only style that shows the tip icon.
     */
    public void setPointStyle(String title, String count) {
        fakerView.setVisibility(INVISIBLE);
        tipsIconView.setVisibility(VISIBLE);
        titleView.setText(title);
        countView.setText(count);

        iconView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bean_gift_icon));
    }
}
