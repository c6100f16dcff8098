package com.qt.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdatix.common.util.SPUtil;
import com.qt.TestApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {

    @Test
    public void theTabsShowEachPartsPage() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "FirstPageFragment"));

        main.findViewById(com.qt.recruit.R.id.rlMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.bottomNavigation.getCurrentTab());
        assertTrue(shown(main, "MineFragment"));
        assertFalse(shown(main, "FirstPageFragment"));

        main.findViewById(com.qt.recruit.R.id.rlMsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "ConversationFragment"));
        assertFalse(shown(main, "MineFragment"));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedWithItsChanges() {
        // A later start: the location permission was asked before, so the version check follows.
        SPUtil.setHasAskLocationPermission(RuntimeEnvironment.getApplication(), true);
        Robolectric.buildActivity(MainPageActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Other popups of the chain may come after it: find the update dialog among those shown.
        TestApp.await(() -> updateDialog() != null);
        assertEquals("10101", TestApp.server.last("misc/ng/version/upgrade").param("versionCode"));
        Dialog dialog = updateDialog();
        ListView changes = dialog.findViewById(com.obdatix.point.R.id.list_update_detail);
        assertEquals(2, changes.getAdapter().getCount());
        assertEquals("新增每日赚钱", changes.getAdapter().getItem(0));
    }

    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.obdatix.point.R.id.list_update_detail) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean shown(MainPageActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }
}
