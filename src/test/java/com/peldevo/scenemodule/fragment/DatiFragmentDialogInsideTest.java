/*
 * Checks the bridge of DatiFragmentDialogInside, the quiz page fragment, hosted by a plain
 * FragmentActivity. The bridge helper adds the fragment with commitNow, so its web view and the
 * interface named android exist before the test calls it. The tests pin the same host rule as the
 * web screen's: opening a screen by class name works only for a BASE_URL page. They also check
 * that action 18 opens a new page in WebActivity with a b= parameter added.
 */
package com.peldevo.scenemodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.activity.WebActivity;
import com.peldevo.scenemodule.constant.Constant;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatiFragmentDialogInsideTest {

    @Test
    public void onlyTheGameHostsPagesOpenAScreenByItsName() {
        // Each case gets its own host activity, so the intents read back come only from its own
        // fragment.
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        bridge(other, "https://elsewhere.example/page.html").doAction(1, IdiomGameActivity.class.getName());
        assertNull(shadowOf(other).getNextStartedActivity());

        FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The quiz page URL is on BASE_URL, which is the condition for doAction(1) to start the
        // named screen.
        bridge(game, Constant.BASE_URL + "Wenda/checkpoint2?backshow=2&b=1").doAction(1, IdiomGameActivity.class.getName());
        TestApp.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(IdiomGameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewPageAskedForOpensInTheWebScreen() {
        FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Action 18 with a BASE_URL link must start WebActivity, with the link in its url extra
        // followed by a b= query.
        bridge(game, Constant.BASE_URL + "Wenda/checkpoint2?backshow=2&b=1").doAction(18, Constant.BASE_URL + "Wenda/rank");
        TestApp.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        android.content.Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").startsWith(Constant.BASE_URL + "Wenda/rank?b="));
    }

    /** The quiz page in its host screen (newInstance), and the bridge its page calls. */
    private static DatiFragmentDialogInside.WebAppInterface bridge(FragmentActivity host, String url) {
        DatiFragmentDialogInside page = DatiFragmentDialogInside.newInstance(url);
        // commitNow attaches the fragment synchronously, so agentWeb and its web view are ready on
        // the next line. A plain commit would not yet have run the fragment's view creation.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // agentWeb is read directly as a field, and the bridge is fetched from its WebView's
        // shadow under the name android.
        return (DatiFragmentDialogInside.WebAppInterface) shadowOf(page.agentWeb.getWebCreator().getWebView()).getJavascriptInterface("android");
    }
}
