/*
 * Checks WebActivity as the game's own pages open it: through Utils.gotoNoHeaderWebActivity from a
 * plain activity, then with direct calls to its JavaScript bridge registered under the name
 * android. Effects are read from Robolectric shadows: the loaded URL, the latest dialog, and the
 * intents the page started. The tests pin several rules. Only pages on Constant.BASE_URL may open
 * a screen by class name. Links off that host pass through unchanged, while links on it gain a b=
 * parameter. SigninUtil.signIn sends its three arguments to the sync-login request.
 */
package com.peldevo.scenemodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.Constant;
import com.peldevo.scenemodule.util.SigninUtil;
import com.peldevo.scenemodule.util.Utils;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void theGamePageLoadsFromTheGameHostAndItsBridgeOpensTheGameAndTheReward() {
        // The start points the game host at the stand-in, its path kept.
        assertEquals(TestApp.server.baseUrl() + "index.php/", Constant.BASE_URL);
        // Built from BASE_URL, so the page counts as on the game host for the bridge calls below.
        String url = Constant.BASE_URL + "Zhuanpan/index?b=1";
        WebActivity page = openPage(url);
        WebView webView = (WebView) ((FrameLayout) page.findViewById(R.id.webLayout_scene)).getChildAt(0);
        // The WebView is the first child of webLayout_scene, and it must have loaded exactly the
        // URL passed in, with nothing added.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        WebActivity.WebAppInterface android = (WebActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("android");
        // The turntable's prize, as the page hands it over.
        android.ttReward("{\"credit\":30,\"unit\":\"金币\",\"bei\":3,\"logid\":7}");
        // The dialog may appear after posted work, so the test waits for it to be both created and
        // showing.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // credit 30 from the JSON is shown as is in gold_tv.
        assertEquals("30", ((TextView) dialog.findViewById(R.id.gold_tv)).getText().toString());
        assertEquals("立即翻2倍", ((TextView) dialog.findViewById(R.id.open_advideo_rtv)).getText().toString());

        // Action 20 with an empty argument must start IdiomGameActivity with the boolean extra
        // town set to true.
        android.doAction(20, "");
        TestApp.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(IdiomGameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("town", false));
    }

    @Test
    public void aFileInputOnThePageLeavesThePageOpen() {
        WebActivity page = openPage(Constant.BASE_URL + "Zhuanpan/index?b=1");
        WebView webView = (WebView) ((FrameLayout) page.findViewById(R.id.webLayout_scene)).getChildAt(0);
        // The page's file input: the app picks no file, so the WebView is left to cancel it.
        assertFalse(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> { }, null));
        assertFalse(page.isFinishing());
    }

    @Test
    public void onlyTheGameHostsPagesOpenAScreenByItsName() {
        // A page off the game host: doAction(1, class name) must start nothing.
        WebActivity other = openPage("https://elsewhere.example/page.html");
        bridge(other).doAction(1, IdiomGameActivity.class.getName());
        assertNull(shadowOf(other).getNextStartedActivity());

        // The same call from a page on BASE_URL does start the named class.
        WebActivity game = openPage(Constant.BASE_URL + "Zhuanpan/index?b=1");
        bridge(game).doAction(1, IdiomGameActivity.class.getName());
        TestApp.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(IdiomGameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkOffTheGameHostOpensWithoutTheCommonParameters() {
        WebActivity page = openPage(Constant.BASE_URL + "Zhuanpan/index?b=1");
        // Action 14 opens the given link. Off the game host, the link is passed unchanged in the
        // url extra.
        bridge(page).doAction(14, "https://elsewhere.example/page.html");
        TestApp.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("https://elsewhere.example/page.html", shadowOf(page).getNextStartedActivity().getStringExtra("url"));

        // On the game host, the link gains a query beginning with b=. Only that prefix is checked,
        // leaving the rest of the appended parameters unchecked.
        bridge(page).doAction(14, Constant.BASE_URL + "guaka");
        TestApp.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("url").startsWith(Constant.BASE_URL + "guaka?b="));
    }

    /** The game's requests carry the uid this sign-in stores (HttpParamUtils). */
    @Test
    public void signingInSendsTheChannelIdsAndTheTime() {
        // Arguments are channel id, channel user id and timestamp, in that order, as the asserts
        // below pair them.
        SigninUtil.signIn(RuntimeEnvironment.getApplication(), "ch1", "user1", "1700000000");
        // The request is sent asynchronously, so the test waits until the server has recorded one.
        TestApp.await(() -> TestApp.server.last("index.php/login/synclogin") != null);
        assertEquals("ch1", TestApp.server.last("index.php/login/synclogin").param("channel_id"));
        assertEquals("user1", TestApp.server.last("index.php/login/synclogin").param("channel_user_id"));
        assertEquals("1700000000", TestApp.server.last("index.php/login/synclogin").param("timestamp"));
    }

    /**
     * Fetches the bridge the same way as the first test: from the WebView's shadow, under the
     * interface name android.
     */
    private static WebActivity.WebAppInterface bridge(WebActivity page) {
        WebView webView = (WebView) ((FrameLayout) page.findViewById(R.id.webLayout_scene)).getChildAt(0);
        return (WebActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("android");
    }

    /** As the game's pages open one another (Utils.gotoNoHeaderWebActivity). */
    private static WebActivity openPage(String url) {
        // A bare Activity is enough as the starting context. The intent it would start is taken
        // from its shadow and used to build the page.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.gotoNoHeaderWebActivity(from, url, false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }
}
