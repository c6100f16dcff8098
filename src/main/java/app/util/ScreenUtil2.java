package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 屏幕工具类
 */
public final class ScreenUtil2 {

    /**
     * Pixel sizes cached on first lookup; 0 means not yet read. They are static and shared, so
     * later resizes or rotations are not picked up.
     */
    public static int screenWidth;

    public static int screenHeight;

    public static final ScreenUtil2 INSTANCE = new ScreenUtil2();

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static float dp2pxs(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The cached sizes of {@link #screenWidth(Context)} and {@link #screenHeight(Context)}.
     */
    public static int getScreenWidths(Context context) {
        return INSTANCE.screenWidth(context);
    }

    public static int getScreenHeights(Context context) {
        return INSTANCE.screenHeight(context);
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public static int getScreenHeightDp(Context context) {
        return context.getResources().getConfiguration().screenHeightDp;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private final void updateScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public final int screenWidth(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Either dimension still at 0 refreshes both.
        if (screenWidth == 0) {
            updateScreenSize(context);
        }
        return screenWidth;
    }

    public final int screenHeight(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (screenHeight == 0) {
            updateScreenSize(context);
        }
        return screenHeight;
    }


    /**
     * 检查一个view是不是可见
     * <p>
     * view当前在窗口内
     * view的有一部分可见
     *
     * @param view the view to be checked
     * @return if the view is in area and at the windows contains at least one pixel, return
     * {@code true}, else return{@code false}.
     */
    public final boolean checkViewIsInWindow(@Nullable View view) {

        if (view == null) {
            return false;
        }
        // getLocalVisibleRect returns false when no part of the view is on screen; the rectangle
        // itself is discarded.
        if (view.getLocalVisibleRect(new Rect())) {
            return true;
        }
        return false;
    }

    /**
     * 检查一个view是否完全在可见区域之内
     */
    public final boolean checkViewIsAllInWindow(@Nullable View view) {

        // A zero-height view is rejected before the top check.
        if (view == null || view.getHeight() == 0) {
            return false;
        }
        Rect visibleRect = new Rect();
        view.getLocalVisibleRect(visibleRect);
        // Only the top edge is tested, so a view clipped at the bottom still counts as fully in
        // window.
        if (visibleRect.top == 0) {
            return true;
        }
        return false;
    }

    /**
     * 检查一个view是不是在一个特定的区域内
     * <p>
     * view与特定区域只要有交集就可见
     */
    public final boolean checkViewIsInArea(@Nullable View view, @Nullable Rect area) {
        if (view == null || area == null) {
            return false;
        }
        Rect currentViewPosition = new Rect();
        view.getGlobalVisibleRect(currentViewPosition);
        // Any overlap counts, even one pixel. The view rect is in screen coordinates, so area must
        // be too.
        if (currentViewPosition.intersects(area.left, area.top, area.right, area.bottom)) {
            return true;
        }
        return false;
    }

    /**
     * 检查view是否可见
     *
     * @param view the view to be checked
     * @param area the visible area
     * @return if the area is null, the method will return whether the view is visible on window or
     * not.if the view is in area and at the windows contains at least one pixel, return
     * {@code true}, else return{@code false}.
     */
    public final boolean checkViewIsVisiable(@Nullable View view, @Nullable Rect area) {
        // A null area means the window itself is the visible region.
        if (area == null) {
            return checkViewIsInWindow(view);
        }
        return checkViewIsInArea(view, area);
    }
}
