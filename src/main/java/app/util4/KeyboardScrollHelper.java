/*
 * Scrolls a view's content up by the soft keyboard height minus a dp offset, and back to zero when
 * the keyboard hides. The height is the decor view height less the bottom of the window's visible
 * frame. A global-layout listener and a draw listener both take this measurement; whichever runs
 * first sets its flag, and the other then stops acting. The layout listener also unregisters
 * itself once the draw listener has run first. Both listeners share the instance fields, including
 * the last height, which suppresses repeated scrolls for an unchanged value.
 */
package app.util4;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.ScreenUtil2;

/**
 *键盘适配工具类，键盘弹出时按键盘高度上滑视图
 *
 */
public class KeyboardScrollHelper {

    private boolean layoutDone = false;
    private boolean drawDone = false;
    private int lastKeyboardHeight = 0;

    public void addKeyBoardListener(final View view, final Activity activity, final int offset) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        final int offsetPx = ScreenUtil2.dp2px(activity, offset);
        ViewTreeObserver observer;
        if (view != null) {
            observer = view.getViewTreeObserver();
        } else {
            return;
        }

        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (drawDone) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                layoutDone = true;
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Example: a decor height of 2000 px and a visible bottom of 1200 px give 800 px;
                // with offsetPx 150 the view scrolls to 650. With the keyboard hidden the height
                // is 0, the difference is negative, and the view returns to 0.
                int keyBoardHeight = activity.getWindow().getDecorView().getHeight() - rect.bottom;

                if (lastKeyboardHeight == keyBoardHeight) {
                    return;
                }
                lastKeyboardHeight = keyBoardHeight;

                int scrollY = keyBoardHeight - offsetPx;
                if (scrollY > 0) {
                    view.scrollTo(0, scrollY);
                } else {
                    view.scrollTo(0, 0);
                }
            }
        });

        // This listener stays registered; once layoutDone is true it returns at once on every
        // draw.
        observer.addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (layoutDone) {
                    return;
                }
                drawDone = true;
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int keyBoardHeight = activity.getWindow().getDecorView().getHeight() - rect.bottom;

                if (lastKeyboardHeight == keyBoardHeight) {
                    return;
                }
                lastKeyboardHeight = keyBoardHeight;

                int scrollY = keyBoardHeight - offsetPx;
                if (scrollY > 0) {
                    view.scrollTo(0, scrollY);
                } else {
                    view.scrollTo(0, 0);
                }
            }
        });
    }
}
