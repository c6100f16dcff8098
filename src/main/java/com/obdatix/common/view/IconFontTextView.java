/*
 * Text view that draws its text with a typeface loaded from the fonts/iconfont.ttf asset.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, @Nullable AttributeSet attrs) {
        // Passes the platform default text view style, so instances created from XML keep normal
        // TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf");
        setTypeface(typeface);
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // Reapplies the asset typeface on every setText; TextView's own constructor can call this
        // override before this class's constructor body runs, and a typeface set elsewhere is
        // replaced at the next text change.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf");
        setTypeface(typeface);
        super.setText(text, type);
    }
}
