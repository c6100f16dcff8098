/*
 * Checks that MiddleActivity, given link parameters in the "lmLinkProperties" extra, starts
 * BaseWebActivity with the page URL taken from the "param" JSON list. Each test first waits until
 * the ARouter path "/common/baseweb" resolves, then creates the activity, waits for a started
 * intent and reads it from the shadow application. The first test also expects the
 * "ptpAuthorizedKey" value to end up in ScreenConfig.placeholder. The second puts an entry with no
 * "key" ahead of "prdUrl" and expects the URL still to come through.
 */
package com.qt.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.microquation.linkedme.android.util.LinkProperties;
import com.obdatix.common.ui.BaseWebActivity;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import e.g0.h.common.ScreenConfig;

@RunWith(RobolectricTestRunner.class)
public class MiddleActivityTest {

    @Test
    public void aDeepLinkOpensThePageItNames() {
        Application app = RuntimeEnvironment.getApplication();
        // Holds the test until routed() is true, that is until the route table can complete the
        // web page path; without it the activity could not yet start the page.
        TestApp.await(MiddleActivityTest::routed);
        String page = TestApp.server.baseUrl() + "web/qtbao/index.html";
        // The link service hands over the link's parameters: the page's jump key and its params.
        LinkProperties link = new LinkProperties();
        link.getControlParams().put("jumpKey", "USER_STATIC_PAGE");
        // The param is a JSON array of key/value objects: "prdUrl" carries the page address and
        // "ptpAuthorizedKey" carries "k42", which the last assertion looks for.
        link.getControlParams().put("param", "[{\"key\":\"prdUrl\",\"value\":\"" + page + "\"},{\"key\":\"ptpAuthorizedKey\",\"value\":\"k42\"}]");
        Intent intent = new Intent(app, MiddleActivity.class).putExtra("lmLinkProperties", link);

        Robolectric.buildActivity(MiddleActivity.class, intent).create();
        // The start can come after create returns, so this waits with peek, which leaves the
        // intent in place for getNextStartedActivity to take on the next line.
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("prdUrl"));
        assertEquals("k42", ScreenConfig.placeholder);
    }

    @Test
    public void aDeepLinkWithAParamWithoutKeyStillOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.await(MiddleActivityTest::routed);
        String page = TestApp.server.baseUrl() + "web/qtbao/index.html";
        LinkProperties link = new LinkProperties();
        link.getControlParams().put("jumpKey", "USER_STATIC_PAGE");
        // The first object has only a value; the assertion below shows it must not keep the later
        // "prdUrl" entry from being read.
        link.getControlParams().put("param", "[{\"value\":\"1\"},{\"key\":\"prdUrl\",\"value\":\"" + page + "\"}]");
        Intent intent = new Intent(app, MiddleActivity.class).putExtra("lmLinkProperties", link);

        Robolectric.buildActivity(MiddleActivity.class, intent).create();
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(page, shadowOf(app).getNextStartedActivity().getStringExtra("prdUrl"));
    }

    /**
     * Gives false while LogisticsCenter.completion throws a RuntimeException for
     * "/common/baseweb", and true once the path completes.
     */
    private static boolean routed() {
        try {
            LogisticsCenter.completion(ARouter.getInstance().build("/common/baseweb"));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
