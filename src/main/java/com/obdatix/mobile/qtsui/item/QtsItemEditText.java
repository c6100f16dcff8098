/*
 * Horizontal form row built in code: a title sized to its text on the left and a single-line input
 * filling the rest. Title, hint and input type are read from XML attributes through the
 * QtsItemView styleable. The getter, the setter and the watcher registration all pass straight to
 * the input field, so callers never touch the EditText for common use.
 */
package com.obdatix.mobile.qtsui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdatix.mobile.qtsui.R;

/**
 * 表单行：左侧标题(android:text)，右侧输入框(android:hint、android:inputType)
 */
public class QtsItemEditText extends LinearLayout {

    public TextView titleView;
    public EditText contentEdit;

    public QtsItemEditText(Context context) {
        this(context, null);
    }

    public QtsItemEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QtsItemView);
        titleView = new TextView(context);
        titleView.setText(ta.getString(R.styleable.QtsItemView_android_text));
        // 24 is raw pixels, not dp, so the gap looks smaller on denser screens.
        titleView.setPadding(0, 0, 24, 0);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentEdit = new EditText(context);
        contentEdit.setHint(ta.getString(R.styleable.QtsItemView_android_hint));
        // Falls back to plain text input when android:inputType is absent from the XML.
        contentEdit.setInputType(ta.getInt(R.styleable.QtsItemView_android_inputType, InputType.TYPE_CLASS_TEXT));
        contentEdit.setSingleLine();
        // Width 0 with weight 1 lets the field fill the space the title leaves.
        addView(contentEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ta.recycle();
    }

    public String getContentText() {
        // Returns "" rather than null when the field is empty.
        return contentEdit.getText().toString();
    }

    public void setContentText(String text) {
        contentEdit.setText(text);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Registers on the input field, so the watcher sees only typed content, not the title.
        contentEdit.addTextChangedListener(watcher);
    }
}
