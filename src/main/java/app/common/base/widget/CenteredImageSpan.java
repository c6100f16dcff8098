/*
 * Draws an image span centred vertically on the text line instead of resting it on the baseline.
 */
package app.common.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int drawableResId) {
        super(context, drawableResId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = this.getDrawable();
        android.graphics.Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Takes the midpoint of ascent and descent and subtracts half the drawable height: with
        // baseline 100, ascent -40, descent 10 and bottom 30 this gives (110+60)/2 - 15 = 70.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, (float)transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
