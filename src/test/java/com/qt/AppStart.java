package com.qt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * Starts the app from its launcher as a phone would (the Application with its init tasks and the
 * server stand-in, see {@link TestApp}), agrees to the privacy terms, goes on to the main page and
 * through its tabs, then starts the app a second time (the splash ad from the server) and skips it.
 * Each screen's visible text is printed and a PNG of it saved to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final Application app = RuntimeEnvironment.getApplication();
    private int shot;

    @Test
    public void start() throws Exception {
        // The permissions the configuration asks for, as the user allows them.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity loading = launch(launcher);
        settle(Duration.ofMillis(500));
        show("privacy consent", loading);

        click(id("positive"));
        // After consent the screen opens the login dispatcher a second later; on a first start
        // it goes straight on to the main page.
        TestApp.await(() -> routed("/main/mainfragment"));
        settle(Duration.ofSeconds(2));
        Activity main = follow();
        settle(Duration.ofSeconds(3));
        show("main page", main);
        for (String tab : new String[]{"rlSelect", "rlMsg", "rlMe", "rlHome"}) {
            main.findViewById(id(tab)).performClick();
            settle(Duration.ofSeconds(1));
            show("main page, tab " + tab.substring(2), main);
        }

        // A second start: the splash ad of module 1062 with its countdown, then skip.
        Activity again = launch(launcher);
        View skip = again.findViewById(id("tvSkip"));
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return skip.getVisibility() == View.VISIBLE || shadowOf(app).peekNextStartedActivity() != null;
        });
        show("splash ad", again);
        if (skip.getVisibility() == View.VISIBLE) {
            skip.performClick();
        }
        settle(Duration.ofSeconds(3));
        show("main page after the splash", follow());
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the activity that the last screen asked for, and those it asks for in turn. */
    private Activity follow() throws ClassNotFoundException {
        Activity activity = null;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                activity = launch(next);
                settle(Duration.ofMillis(500));
            }
        }
        return activity;
    }

    private static boolean routed(String path) {
        try {
            LogisticsCenter.completion(ARouter.getInstance().build(path));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void settle(Duration time) {
        for (long i = 0; i < time.toMillis() / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** Clicks the view of that id in the topmost window that holds one (a popup, a dialog, a page). */
    private void click(int id) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no view to click");
    }

    /** Prints the visible text of the screen's windows and saves a PNG of them, stacked as shown. */
    private void show(String title, Activity activity) throws IOException {
        System.out.println("== " + (++shot) + ". " + title + " (" + activity.getClass().getSimpleName() + ")");
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots()) {
            if (root != decor && owner(root.getContext()) != activity || !root.isShown()) {
                continue;
            }
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            for (String text : texts) {
                System.out.println("   " + text);
            }
            canvas.save();
            canvas.translate(0, top(root, decor));
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", shot, title.replaceAll("[^A-Za-z0-9]+", "-"));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> target/screens/" + name);
    }

    private static Context owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static int top(View root, View decor) {
        if (root == decor || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return 0;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        if ((params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            return params.y;
        }
        return Math.max(0, (decor.getHeight() - root.getHeight()) / 2);
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Every window's root view, bottom first: the pages, their popups and dialogs. */
    @SuppressWarnings("unchecked")
    private static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
