package com.qt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import app.http.ApiFactory;
import app.init.InitCoordinator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QtsUserApplicationTest {

    @Test
    public void onCreateRunsTheInitTasks() {
        // Until consent the coordinator waits for it, with the main process's tasks registered.
        assertEquals(16, InitCoordinator.instance.mainManager.getInitList().size());
        // The network task gave the client its named hosts, from the host settings.
        assertEquals(TestApp.server.baseUrl(), ApiFactory.getInstance().baseUrls.get("api").toString());
        // The configuration center asked the server.
        TestApp.await(() -> TestApp.server.last("acm/getConfig") != null);
        // The async phase set up the router with the routes kapt made.
        TestApp.await(QtsUserApplicationTest::cityRouteFound);
        assertTrue(cityRouteFound());
    }

    private static boolean cityRouteFound() {
        try {
            Postcard postcard = ARouter.getInstance().build("/tool/selectcity");
            LogisticsCenter.completion(postcard);
            return postcard.getDestination() != null;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
