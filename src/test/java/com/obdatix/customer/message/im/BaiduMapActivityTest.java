/*
 * Checks that the location screen hands the device's position back to its caller. The permission,
 * the location mode and a simulated network fix are all set up before the screen opens, so a fix
 * is already there when the page asks for one. The test then waits for the page to take the fix,
 * taps the right-hand menu item and reads the result code and the coordinates from the result
 * intent.
 */
package com.obdatix.customer.message.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.message.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest {

    @Test
    public void sendsTheDevicesFixBackToTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // High-accuracy mode turns location on in settings, along with the permission granted just
        // above.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        BaiduMapActivity page = Screens.open("/message/location", null, BaiduMapActivity.class);
        // The menu tap should come only after the page holds a fix, or there are no coordinates to
        // return.
        TestApp.await(() -> page.location != null);
        shadowOf(page).clickMenuItem(R.id.menu_right);

        assertEquals(11, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        // With a default of 0, a missing extra fails the check instead of passing.
        assertEquals(39.9, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.4, result.getDoubleExtra("longitude", 0), 1e-9);
    }
}
