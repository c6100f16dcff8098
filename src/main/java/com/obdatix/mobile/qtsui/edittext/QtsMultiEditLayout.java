/*
 * Stacks two full-width EditText fields vertically, built in code: a single-line field on top and
 * a field at least five lines tall below. Both fields are public and also returned by the getters,
 * so callers read and change text directly on them.
 */
package com.obdatix.mobile.qtsui.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 标题加多行输入框
 */
public class QtsMultiEditLayout extends LinearLayout {

    public EditText title;
    public EditText content;

    public QtsMultiEditLayout(Context context) {
        this(context, null);
    }

    public QtsMultiEditLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new EditText(context);
        title.setSingleLine();
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = new EditText(context);
        // Top gravity puts typed text on the first line rather than in the middle of the tall box.
        content.setGravity(Gravity.TOP);
        content.setMinLines(5);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getTitle() {
        return title;
    }

    public EditText getContent() {
        return content;
    }
}
