/*
 * Drives LoadingActivity's privacy flow through its PrivacyDialogManager. Refusing in the terms
 * window hides it and shows a tip dialog; the tip's positive button brings the terms back, and its
 * negative view closes the screen. The first test goes round once and expects the activity
 * finishing with PrivacyInit still reporting no consent. The second expects the tip not showing
 * once the activity is paused, stopped and destroyed. The main looper is idled after setup so the
 * terms window is shown before any click.
 */
package privacy.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.qt.customer.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.init.PrivacyInit;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogManagerTest {

    @Test
    public void refusingAsksAgainAndLeavingClosesTheApp() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyDialogManager privacy = loading.privacyDialog;

        privacy.privacyWindow.negativeText.performClick();
        assertFalse(privacy.privacyWindow.isShowing());
        assertTrue(privacy.tipDialog.isShowing());
        // "Read again" brings the terms back; leaving closes the screen with no consent given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        privacy.tipDialog.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(privacy.privacyWindow.isShowing());
        privacy.privacyWindow.negativeText.performClick();
        privacy.tipDialog.negativeView.performClick();
        assertTrue(loading.isFinishing());
        assertFalse(PrivacyInit.hasAgreePrivacy(loading));
    }

    @Test
    public void leavingFromTheTipClosesTheTipWithTheScreen() {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyDialogManager privacy = controller.get().privacyDialog;

        privacy.privacyWindow.negativeText.performClick();
        PrivacyTipDialog tip = privacy.tipDialog;
        tip.negativeView.performClick();
        // Takes the activity through its remaining lifecycle after the tip's leave click, so the
        // assertion checks the tip after destruction.
        controller.pause().stop().destroy();
        assertFalse(tip.isShowing());
    }
}
