/*
 * A checkbox whose label setNormalText builds from a SpannableStringBuilder, plain text first and
 * the optional link part appended after it, and whose checked state isAgree reports.
 */
package com.obdatix.common.view.ageementView;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

/**
 * A tick box with its agreement text; a linked part, when given, follows the text in its own
 * colour.
 */
public class AgreementView extends AppCompatCheckBox {

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalText(String text, int textColor, String linkText, int linkColor) {
        // textColor and linkColor are colour resource ids resolved through ContextCompat, not
        // colour values; an id that does not resolve throws.
        setTextColor(ContextCompat.getColor(getContext(), textColor));
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // With null or empty linkText the label is the plain text alone. The link part gets only a
        // colour span, with no click handling of its own.
        if (!TextUtils.isEmpty(linkText)) {
            SpannableString link = new SpannableString(linkText);
            link.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), linkColor)), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(link);
        }
        setText(builder);
    }

    public boolean isAgree() {
        return isChecked();
    }
}
