/*
 * A plain View subclass that adds no drawing or state and only passes each of the three standard
 * constructor forms on to View.
 */
package com.obdatix.mobile.coinview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 金币公共View
 */

public class CoinView extends View {

    public CoinView(Context context) {
        super(context);
    }

    public CoinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
