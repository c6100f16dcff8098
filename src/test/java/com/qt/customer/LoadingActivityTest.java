package com.qt.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.obdatix.common.ui.Screens;
import com.qt.TestApp;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.init.PrivacyInit;
import app.startup.AdCache;
import privacy.ui.PrivacyPopupWindow;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFirstStartAsksForConsentAndAgreeingGoesOnToTheMainPage() {
        LoadingActivity loading = launch();
        PrivacyPopupWindow window = loading.privacyDialog.privacyWindow;
        assertTrue(window.isShowing());
        assertTrue(window.contentText.getText().toString().contains(PrivacyPopupWindow.agreementTitle));

        window.positiveButton.performClick();
        assertTrue(PrivacyInit.hasAgreePrivacy(app));
        // A second later the login dispatcher opens, which goes on to the main page on a first start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(DispatchLoginActivity.class.getName(), login.getComponent().getClassName());
        TestApp.await(() -> routed("/main/mainfragment"));
        routeFromThisApplication();
        Robolectric.buildActivity(DispatchLoginActivity.class, login).setup();
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainPageActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        // The loading screen, left under the login page, closes once the main page is up.
        assertTrue(!loading.isFinishing());
        Screens.next(MainPageActivity.class);
        TestApp.await(loading::isFinishing);
    }

    @Test
    public void aLaterStartShowsTheSplashAdFromTheServerAndSkipGoesToTheMainPage() {
        SPUtil.setAgreePrivacy(app, true);
        SPUtil.setLeadingSwitch(app, true);
        SPUtil.setRemoveARMV8Flag(app, true);
        LoadingActivity loading = launch();
        // Once the ad's image is ready the countdown runs on the skip label.
        TestApp.await(() -> frame() && loading.skipText.getText().toString().startsWith("跳转 "));
        // Other modules may be asked for after the splash ad's group.
        synchronized (TestApp.server.requests) {
            assertTrue(TestApp.server.requests.stream().anyMatch(r -> r.path.equals("plate/general/module/list")
                    && r.param("param").contains("\"groupId\":1062")));
        }
        assertEquals(View.VISIBLE, loading.skipText.getVisibility());

        loading.skipText.performClick();
        assertEquals(MainPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void aCachedAdWhoseImageFailsToLoadEntersTheMainPageOnce() {
        SPUtil.setAgreePrivacy(app, true);
        SPUtil.setLeadingSwitch(app, true);
        SPUtil.setRemoveARMV8Flag(app, true);
        // Today's ad was kept from an earlier start, but its image is no longer on the server.
        long now = System.currentTimeMillis();
        SPUtil.setLong(app, AdCache.TODAY_BEGIN_KEY, now - 3600000L);
        SPUtil.setLong(app, AdCache.TODAY_END_KEY, now + 3600000L);
        SPUtil.setLong(app, AdCache.TOMORROW_BEGIN_KEY, now + 3600000L);
        SPUtil.setLong(app, AdCache.TOMORROW_END_KEY, now + 7200000L);
        SPUtil.setString(app, AdCache.TODAY_URL_KEY, "{\"image\":\"" + TestApp.server.baseUrl() + "gone/splash.png\"}");
        LoadingActivity loading = launch();
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
        // The two seconds the splash waits for its image run out: the main page is not opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private LoadingActivity launch() {
        // The permissions the configuration asks for, as the user allowed them.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launcher.getComponent().getClassName());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return loading;
    }

    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        return true;
    }

    /** The router keeps the application of the JVM's first test: it starts screens from this one. */
    private void routeFromThisApplication() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean routed(String path) {
        try {
            LogisticsCenter.completion(ARouter.getInstance().build(path));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
