/*
 * Adds nothing of its own. Both constructors pass straight to RoundTextView, so this view looks
 * and acts the same.
 */
package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 答题页的圆角按钮
 */
public class JbRoundTextView extends RoundTextView {

    public JbRoundTextView(Context context) {
        super(context);
    }

    public JbRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
