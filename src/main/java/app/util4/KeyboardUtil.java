/*
 * Installs click listeners that dismiss the soft keyboard when a view is tapped, reporting each
 * click to ClickTracker first.
 */
package app.util4;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.tracking.ClickTracker;

/**
 * 键盘隐藏工具类
 *
 */

public class KeyboardUtil {
    /**
     * Replaces any click listener already set on the view, and a null view is ignored. The clicked
     * view's window token selects the window whose input is hidden.
     */
    public static void hideKeyBoard(View view) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });
        }
    }

    /**
     * view must not be null here. Focus is cleared from each non-null EditText before the keyboard
     * is hidden. If the input method service is unavailable, neither step happens.
     */
    public static void hideKeyBoardClearFocus(View view, final EditText... editTexts) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    for (EditText editText : editTexts) {
                        if (editText != null) {
                            editText.clearFocus();
                        }
                    }
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
    }
}
