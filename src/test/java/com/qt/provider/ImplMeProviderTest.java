package com.qt.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.component.me.api.provider.IMeProvider;
import com.qt.TestApp;
import com.qt.customer.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImplMeProviderTest {

    /**
     * With a city chosen and a location known, the located city is looked up by its name and kept
     * before the main page opens; one the backend does not have leaves the chosen city.
     */
    @Test
    public void theLocatedCityIsLookedUpBeforeTheMainPage() {
        assertEquals(87, leadingJump("杭州市"));
        assertEquals("杭州市", TestApp.server.last("misc/town/findTown").param("cityName"));
        assertEquals(1, leadingJump("拉萨市"));
    }

    /** The city id kept after the jump from a page where city 1 was chosen and the location is the given city. */
    private static int leadingJump(String located) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DBUtil.setCityId(from, 1);
        SPUtil.setLongitude(from, "120.15");
        SPUtil.setLocationCity(from, located);
        TestApp.await(() -> provider() != null);
        provider().leadingJump(from);
        TestApp.await(from::isFinishing);
        assertEquals(MainPageActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        return DBUtil.getCityId(from);
    }

    private static IMeProvider provider() {
        try {
            return (IMeProvider) ARouter.getInstance().build("/service/me").navigation();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
