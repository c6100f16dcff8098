/*
 * Shortens long text to three lines with a trailing hint, and a click toggles between the short
 * and the full text. show lays out the full text with StaticLayout at the content width, then
 * picks one of three texts: the text unchanged, the full text with the collapse hint, or a cut
 * text with the expand hint. The width comes from updateForRecyclerView when that has been given,
 * otherwise from the view's current width. Clicks do nothing until updateForRecyclerView has
 * supplied the text.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文本：超过三行时收起并在末尾显示“展开”，点击展开全文（末尾“收起”），再点收起。
 */
public class QtsExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final int MAX_LINES_ON_SHRINK = 3;
    private static final String ELLIPSIS = "...";
    private static final String TO_EXPAND = "展开";
    private static final String TO_SHRINK = "收起";

    private CharSequence origText;
    private int currState = STATE_SHRINK;
    private int futureWidth;
    private boolean hintSymEnable = true;
    private OnExpandListener expandListener;

    public interface OnExpandListener {
        void onExpand(QtsExpandableTextView view);

        void onShrink(QtsExpandableTextView view);
    }

    public QtsExpandableTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public QtsExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    /**
     * 是否在末尾显示“展开”/“收起”
     */
    public void setHintSymEnable(boolean enable) {
        hintSymEnable = enable;
    }

    /**
     * 列表里复用时用：宽度由列表量好传入，state 为 STATE_SHRINK 或 STATE_EXPAND。
     */
    public void updateForRecyclerView(CharSequence text, int width, int state) {
        // A null text becomes empty, so show never lays out null.
        origText = text == null ? "" : text;
        // Kept after this call, so later clicks also measure against this width.
        futureWidth = width;
        currState = state;
        show();
    }

    @Override
    public void onClick(View v) {
        if (origText == null) {
            return;
        }
        // The state flips and the listener fires even when the text fits in three lines, in which
        // case the shown text does not change.
        currState = currState == STATE_SHRINK ? STATE_EXPAND : STATE_SHRINK;
        if (expandListener != null) {
            if (currState == STATE_EXPAND) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
        show();
    }

    private void show() {
        // Example: with no width passed and the view not yet laid out, the width is 0 or less and
        // the full text is shown unshortened.
        int width = (futureWidth > 0 ? futureWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            setText(origText);
            return;
        }
        Layout layout = new StaticLayout(origText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // Text of three lines or fewer is shown as it is, with no hint, in either state.
        if (layout.getLineCount() <= MAX_LINES_ON_SHRINK) {
            setText(origText);
        } else if (currState == STATE_EXPAND) {
            // Joining with a String produces a plain String, so any spans in the original text are
            // not kept.
            setText(hintSymEnable ? origText + TO_SHRINK : origText);
        } else {
            String hint = ELLIPSIS + (hintSymEnable ? TO_EXPAND : "");
            // Example: if the third line ends at character 90 and the hint "..." plus the expand
            // word is 5 characters long, the text is cut at 85. Math.max stops a short text from
            // giving a negative end.
            int end = Math.max(0, layout.getLineEnd(MAX_LINES_ON_SHRINK - 1) - hint.length());
            setText(origText.subSequence(0, end) + hint);
        }
    }
}
