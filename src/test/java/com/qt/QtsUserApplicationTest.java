package com.qt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import app.http.ApiFactory;
import app.init.InitCoordinator;
import app.remoteconfig.RemoteConfig;

import http.api.HttpCallback;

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

    @Test
    public void aConfigOfTheFirstVersionReachesItsCallerCached() {
        // The server has the "-1.0" variant, which the configuration center asks for first.
        JsonObject config = new JsonObject();
        config.addProperty("apiSignNew", "1");
        JsonObject byGroup = new JsonObject();
        byGroup.add(RemoteConfig.GROUP_APP, config);
        JsonObject acm = TestApp.server.seed.getAsJsonObject("acm");
        acm.add(RemoteConfig.DATA_ID + "-1.0", byGroup);
        try {
            String[] read = new String[1];
            RemoteConfig.updateConfigs(RemoteConfig.DATA_ID, RemoteConfig.GROUP_APP, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    read[0] = RemoteConfig.getValue("apiSignNew", "0");
                }

                @Override
                public void onError() {
                }

                @Override
                public void onComplete() {
                }
            });
            TestApp.await(() -> read[0] != null);
            assertEquals("1", read[0]);
        } finally {
            acm.remove(RemoteConfig.DATA_ID + "-1.0");
        }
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
