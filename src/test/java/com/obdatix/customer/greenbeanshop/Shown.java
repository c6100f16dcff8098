package com.obdatix.customer.greenbeanshop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qt.TestApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts a screen shows: every shown TextView's text under its window, in layout order.
 */
public final class Shown {

    /** Waits until the screen shows the text; a timeout tells what it shows instead. */
    public static void await(Activity screen, String text) {
        try {
            TestApp.await(() -> texts(screen).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" is not among " + texts(screen), e);
        }
    }

    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(screen)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The shown TextView with this text, to click it. */
    public static TextView view(Activity screen, String text) {
        for (TextView view : views(screen)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("\"" + text + "\" is not among " + texts(screen));
    }

    /** The shown TextView with this text under a window's view (a dialog's, a popup's). */
    public static TextView view(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        for (TextView view : views) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("\"" + text + "\" is not shown");
    }

    private static List<TextView> views(Activity screen) {
        List<TextView> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<TextView> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            into.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
