package com.obdatix.common.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.qt.TestApp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import router.navigation.NavigationBuilderImpl;

/**
 * Opens a screen through its route, as the app's own jumps do, and starts the activity the router
 * asked for.
 */
public final class Screens {

    public static <T extends Activity> T open(String path, Bundle extras, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.await(() -> routed(path));
        NavigationBuilderImpl builder = NavigationBuilderImpl.newInstance(path);
        if (extras != null) {
            builder.withBundle(extras);
        }
        builder.navigation(app);
        return next(screen);
    }

    /** Starts the screen that the app asked for last (by a route, a jump or an intent). */
    public static <T extends Activity> T next(Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // The route's interceptors run off the main thread; the start comes back to it. What the
        // screen below starts of itself meanwhile (a permission request, a guide) is passed over.
        Intent[] intent = new Intent[1];
        TestApp.await(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null && intent[0].getComponent() != null
                && screen.getName().equals(intent[0].getComponent().getClassName()));
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    /** The text of the app's last toast, which shows its own view; null before any. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Every text the view shows (hidden views left out); a list is laid out first, as the next frame would. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 5000);
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The route is known and the router's init has ended (its interceptor service is set last). */
    private static boolean routed(String path) {
        try {
            LogisticsCenter.completion(ARouter.getInstance().build(path));
            Field interceptors = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("interceptorService");
            interceptors.setAccessible(true);
            return interceptors.get(null) != null;
        } catch (RuntimeException | ReflectiveOperationException e) {
            return false;
        }
    }
}
