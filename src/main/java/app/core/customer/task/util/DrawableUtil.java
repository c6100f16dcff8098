/*
 * Returns a drawable tinted with a colour resource.
 */
package app.core.customer.task.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 图标着色
 */
public class DrawableUtil {

    /**
     * 用颜色资源给图标着色，返回着色后的图标
     */
    public static Drawable getDrawable(Context context, int colorRes, Drawable drawable) {
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes));
        return wrapped;
    }
}
