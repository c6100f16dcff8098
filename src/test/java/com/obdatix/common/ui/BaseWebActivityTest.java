/*
 * Opens BaseWebActivity, and its QTuanBaoWebActivity subclass, on pages under TestApp.server. Each
 * test marks the page loaded by hand, then plays the page's side of the JavaScript bridge. Calls
 * go in through the send method of the _nativeBridge interface, and answers are read from the last
 * script the web view evaluated, matched on callback id cb_1. Other tests drive the WebViewClient
 * and WebChromeClient directly for phone links and file inputs, and check the intents the activity
 * starts.
 */
package com.obdatix.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdatix.common.R;
import com.qt.TestApp;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    @Test
    public void thePageCallsTheAppThroughTheBridgeAndGetsTheAnswer() throws Exception {
        String page = TestApp.server.baseUrl() + "web/bridge.html";
        // The page URL goes in as the prdUrl extra of the screen opened through /common/baseweb.
        BaseWebActivity<?> activity = Screens.open("/common/baseweb", page(page), BaseWebActivity.class);
        ShadowWebView web = loaded(activity, page);
        // As bridge.html does: setNavTitle through the "callNative" handler, with an answer callback.
        send(web, "{\"fnName\":\"setNavTitle\",\"params\":\"{\\\"title\\\":\\\"兼职课堂\\\"}\"}");
        TextView title = activity.findViewById(R.id.tvTitle);
        // The handler's effect is polled for, since it may land after send returns.
        TestApp.await(() -> "兼职课堂".contentEquals(title.getText()));
        // The answer is a call to _handleResponse with the same callback id, cb_1, that send
        // passed in.
        TestApp.await(() -> web.getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._handleResponse(\"cb_1\""));
        // Code 0 inside the escaped JSON of the answer marks the call as handled.
        assertTrue(web.getLastEvaluatedJavascript().contains("\\\"code\\\":0"));
    }

    @Test
    public void aCallNoHandlerTakesIsAnsweredNotFound() throws Exception {
        String page = TestApp.server.baseUrl() + "web/bridge.html";
        BaseWebActivity<?> activity = Screens.open("/common/baseweb", page(page), BaseWebActivity.class);
        ShadowWebView web = loaded(activity, page);
        // No handler takes noSuchCall, so the answer carries code 3002 instead of 0.
        send(web, "{\"fnName\":\"noSuchCall\",\"params\":\"{}\"}");
        TestApp.await(() -> web.getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._handleResponse(\"cb_1\""));
        assertTrue(web.getLastEvaluatedJavascript().contains("\\\"code\\\":3002"));
    }

    @Test
    public void aCopyWithoutTextIsAnsweredThatTheTextIsEmpty() throws Exception {
        String page = TestApp.server.baseUrl() + "web/bridge.html";
        BaseWebActivity<?> activity = Screens.open("/common/baseweb", page(page), BaseWebActivity.class);
        ShadowWebView web = loaded(activity, page);
        // With no params at all, copyToClipBoard has no text and answers with an error message
        // instead.
        send(web, "{\"fnName\":\"copyToClipBoard\"}");
        TestApp.await(() -> web.getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._handleResponse(\"cb_1\""));
        assertTrue(web.getLastEvaluatedJavascript().contains("复制文本为空"));
    }

    @Test
    public void aWebShareWithoutItsPageUrlIsSkippedAfterTheWarning() throws Exception {
        String page = TestApp.server.baseUrl() + "web/bridge.html";
        BaseWebActivity<?> activity = Screens.open("/common/baseweb", page(page), BaseWebActivity.class);
        ShadowWebView web = loaded(activity, page);
        // One web share for the copy entry, sent without its webpageUrl.
        send(web, "{\"fnName\":\"setShareInfo\",\"params\":\"[{\\\"title\\\":\\\"兼职课堂\\\",\\\"plateformType\\\":5,\\\"shareType\\\":0}]\"}");
        TestApp.await(() -> web.getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._handleResponse(\"cb_1\""));
        // The panel is opened as a page would request it; the empty callback ignores what is
        // chosen.
        activity.openSharePanelByWeb(data -> { });
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        // The toast is the warning; the share that lacks webpageUrl goes no further.
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneLinkOpensTheDialerInsteadOfLoading() {
        String page = TestApp.server.baseUrl() + "web/bridge.html";
        BaseWebActivity<?> activity = Screens.open("/common/baseweb", page(page), BaseWebActivity.class);
        // The web view is the first child of ll_webview_container; it is kept here so its client
        // can be called on it directly.
        WebView view = (WebView) ((ViewGroup) activity.findViewById(R.id.ll_webview_container)).getChildAt(0);
        loaded(activity, page);
        // true means the tel: URL is not loaded into the view, and a dial intent is started
        // instead.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void qtuanbaoShowsTheSkipButtonOfItsPage() {
        String page = TestApp.server.baseUrl() + "web/qtbao/index.html";
        QTuanBaoWebActivity activity = Screens.open("/common/qtuanbao", page(page), QTuanBaoWebActivity.class);
        loaded(activity, page);
        // The skip button must become visible, and the server must have received the showed
        // request whose url param is the page itself.
        TestApp.await(() -> activity.floatSkipView.getVisibility() == View.VISIBLE);
        assertEquals(page, TestApp.server.last("qtbUserCenter/qtb/baseData/webview/showed").param("url"));

        activity.floatSkipView.performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it below.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QTuanBaoWebActivity.class.getName(), next.getComponent().getClassName());
        // The skip opens the wallet page, from the same folder, in another QTuanBaoWebActivity.
        assertEquals(TestApp.server.baseUrl() + "web/qtbao/wallet.html", next.getStringExtra("prdUrl"));
    }

    @Test
    public void aFileInputOfAnyTypeOpensAChooser() {
        String page = TestApp.server.baseUrl() + "web/bridge.html";
        BaseWebActivity<?> activity = Screens.open("/common/baseweb", page(page), BaseWebActivity.class);
        ShadowWebView web = loaded(activity, page);
        WebView view = (WebView) ((ViewGroup) activity.findViewById(R.id.ll_webview_container)).getChildAt(0);
        // An <input type="file"> with no accept: the page waits on its callback until a file is picked.
        web.getWebChromeClient().onShowFileChooser(view, files -> { }, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{""}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        // The activity wraps an ACTION_GET_CONTENT intent in a chooser, and the inner intent is
        // read back from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    private static Bundle page(String url) {
        Bundle extras = new Bundle();
        // prdUrl is the only extra these screens are opened with.
        extras.putString("prdUrl", url);
        return extras;
    }

    /** The web view has been given the page, and the page has loaded. */
    private static ShadowWebView loaded(BaseWebActivity<?> activity, String page) {
        WebView view = (WebView) ((ViewGroup) activity.findViewById(R.id.ll_webview_container)).getChildAt(0);
        ShadowWebView web = shadowOf(view);
        // On opening, the activity must already have loaded the page given in prdUrl.
        assertEquals(page, web.getLastLoadedUrl());
        // The engine here fetches nothing: it says the page has loaded, as a device's does.
        web.getWebViewClient().onPageFinished(view, page);
        // onPageFinished must inject the bridge script defining window.WebViewJavascriptBridge
        // before any call can be sent.
        assertTrue(web.getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge={"));
        return web;
    }

    /** What the bridge's script does when the page calls callHandler("callNative", data, callback). */
    private static void send(ShadowWebView web, String data) throws Exception {
        // The interface is found by the name it was registered under, and its class is not
        // referenced directly, so send is looked up by reflection.
        Object bridge = web.getJavascriptInterface("_nativeBridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        // setAccessible lets the call through even when the interface's class is not public.
        send.setAccessible(true);
        // cb_1 is the callback id each test then looks for in the _handleResponse script.
        send.invoke(bridge, "callNative", data, "cb_1");
    }
}
