/*
 * Text line that shows a hot tip's title and nothing else.
 */
package com.obdatix.customer.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obdatix.customer.homepage.entity.HottipJumpEntity;

/**
 * One line of the first page's hot tips: the tip's title.
 */
public class HotTipItemView extends AppCompatTextView {

    public HotTipItemView(Context context) {
        super(context);
    }

    public HotTipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(HottipJumpEntity entity) {
        // A null entity shows empty text, so a reused line does not keep the previous tip.
        setText(entity == null ? "" : entity.title);
    }
}
