/*
 * Edit text with a soft character limit and a hard cap at twice that limit. A text watcher runs
 * after every edit. Once the text is longer than the limit, the characters past it are recolored
 * with a foreground span; when it drops back, the text is reset without the span. Each time, an
 * optional listener receives the current length. The watcher detaches itself while it replaces the
 * text, so its own setText does not trigger it again.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.obdatix.common.R;

public class LimitLengthEditText extends AppCompatEditText {
    /**
     * Hard cap, recomputed as limit * 2 during construction; changing either field afterwards does
     * not update the input filter.
     */
    public int maxLength = 2000;

    public int limit = 1000;
    public Context context;
    public ForegroundColorSpan beyondTextSpan;

    @ColorRes
    public int beyondTextColorRes = R.color.c_fa5555;
    /**
     * True while a highlight span has been applied, so the plain-text reset happens only once
     * after the text falls back under the limit.
     */
    public boolean beyondShown = false;
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable s) {

            // Example with limit 1000: 1005 characters take the highlight branch and the
            // characters at indexes 1000 to 1004 are recolored, while exactly 1000 characters take
            // the normal branch.
            if (s != null && s.length() > limit) {
                setBeyondTextWord(s);
            } else {
                setNormalTextWord(s);
            }
            if (listener != null) {
                listener.onTextChange(s == null ? 0 : s.length());
            }
        }
    };

    public LimitLengthEditText(@NonNull Context context) {
        super(context);
        // No attributes here, so limit stays 1000 and the hard cap becomes 2000.
        initAttributes(null,context);
    }

    public LimitLengthEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs,context);
    }

    public LimitLengthEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs,context);
    }

    private void initAttributes(AttributeSet attrs, Context context) {
        this.context = context;
        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LimitLengthEditText);
            beyondTextColorRes = typedArray.getResourceId(R.styleable.LimitLengthEditText_beyond_text_color, R.color.c_fa5555);
            limit = typedArray.getInt(R.styleable.LimitLengthEditText_limit, 1000);
            typedArray.recycle();
        }
        maxLength = limit * 2;
        // Replaces any existing input filters, including a length filter set from XML.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        beyondTextSpan = new ForegroundColorSpan(ContextCompat.getColor(context, beyondTextColorRes));
        addTextChangedListener(textWatcher);
    }

    private void setBeyondTextWord(CharSequence s) {

        removeTextChangedListener(textWatcher);
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        ssb.setSpan(beyondTextSpan, limit, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        setText(ssb);
        // setText resets the cursor, so the previous selection is restored.
        setSelection(selStart, selEnd);
        addTextChangedListener(textWatcher);
        beyondShown = true;
    }

    private void setNormalTextWord(CharSequence s) {
        // Empty text leaves beyondShown set, so the reset runs on the next non-empty edit that is
        // at or under the limit.
        if (!TextUtils.isEmpty(s) && beyondShown) {
            removeTextChangedListener(textWatcher);
            setText(s.toString());
            // The cursor moves to the end of the text rather than back to where it was.
            setSelection(s.length());
            addTextChangedListener(textWatcher);
            beyondShown = false;
        }
    }

    public boolean isBeyond() {
        // Strictly greater than limit, the same test the watcher uses.
        return getText().length() > limit;
    }

    public TextChangeListener listener;

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public interface TextChangeListener {
        void onTextChange(int length);
    }
}
