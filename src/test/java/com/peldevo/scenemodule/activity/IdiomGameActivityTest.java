/*
 * Exercises the idiom game screen reached as the app reaches it: a page on the game host calls its
 * JavaScript bridge with action 20, and the started intent builds IdiomGameActivity. Each test
 * waits on shown text because the puzzle, the reward list and each answer's reply arrive by
 * separate requests. TestApp.server.store is read and written as the server's state. Seeding
 * idiom.hits with 10 leaves 0 tries, and idiom.correct staying unset shows that no right answer
 * was recorded. tapAnswer clicks by visible answer text, so the answer rows must be laid out
 * first.
 */
package com.peldevo.scenemodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.Constant;
import com.peldevo.scenemodule.util.Utils;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdiomGameActivityTest {

    @Test
    public void answeringRightCountsItAndOpensTheReward() {
        IdiomGameActivity game = open();
        // The puzzle and the reward list come independently: wait for both before answering.
        TestApp.await(() -> answers(game).getAdapter() != null && "今日剩余答题次数：10次".equals(text(game, R.id.today_num_tv))
                && "再答对1题领取奖励".equals(text(game, R.id.reward_rtv)));
        // Four choices per puzzle; tapAnswer searches only these laid-out rows.
        assertEquals(4, answers(game).getAdapter().getItemCount());

        tapAnswer(game, "心");
        TestApp.await(() -> "累计答对：1题".equals(text(game, R.id.current_num_tv)));
        // The answer is submitted with idiom_id 101, the id of the puzzle that was answered.
        assertEquals("101", TestApp.server.last("index.php/bu/submit_idiom").param("idiom_id"));
        // The same reply that raised the right count to 1 dropped the remaining tries from 10 to
        // 9.
        assertEquals("今日剩余答题次数：9次", text(game, R.id.today_num_tv));
        // One right answer reaches the first extra reward.
        assertEquals("领取奖励", text(game, R.id.reward_rtv));
        // The next puzzle came with the answer.
        assertEquals("山", ((TextView) answers(game).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_answer_tv)).getText().toString());
    }

    @Test
    public void aWrongAnswerUsesATryButCountsNothing() {
        IdiomGameActivity game = open();
        // Waits until all four answer rows are attached, since tapAnswer throws if the word is not
        // yet among the children.
        TestApp.await(() -> answers(game).getAdapter() != null && answers(game).getChildCount() == 4);
        tapAnswer(game, "事");
        // A wrong answer must still cost a try, 10 down to 9, while the right-answer count stays
        // at 0.
        TestApp.await(() -> "今日剩余答题次数：9次".equals(text(game, R.id.today_num_tv)));
        assertEquals("累计答对：0题", text(game, R.id.current_num_tv));
    }

    @Test
    public void noTriesLeftShowsTheServersWord() {
        // Seeds the used count at 10 before the screen opens, so its first load already reports 0
        // left.
        TestApp.server.store.put("idiom.hits", 10);
        IdiomGameActivity game = open();
        TestApp.await(() -> "今日剩余答题次数：0次".equals(text(game, R.id.today_num_tv)));
        // The server's refusal is shown as a toast on load. Resetting it lets the next wait see
        // only the toast caused by the tap.
        assertEquals("今日次数已用完", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        TestApp.await(() -> answers(game).getChildCount() == 4);
        tapAnswer(game, "心");
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("今日次数已用完", ShadowToast.getTextOfLatestToast());
        // No right answer was recorded: the key must be absent, not merely zero.
        assertNull(TestApp.server.store.get("idiom.correct"));
    }

    @Test
    public void aRefusedAnswerLeavesTheBlankEmpty() {
        TestApp.server.store.put("idiom.hits", 10);
        IdiomGameActivity game = open();
        // Waits for both the exhausted count and the answer rows, so the tap below lands on a
        // loaded puzzle.
        TestApp.await(() -> "今日剩余答题次数：0次".equals(text(game, R.id.today_num_tv)) && answers(game).getChildCount() == 4);
        ShadowToast.reset();
        tapAnswer(game, "心");
        TestApp.await(() -> "今日次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView words = words(game);
        // No word cell may hold the tapped answer, since a refused answer must not be placed into
        // the blank.
        for (int i = 0; i < words.getChildCount(); i++) {
            TextView cell = words.getChildAt(i).findViewById(R.id.item_words_rtv);
            assertFalse("心".equals(cell.getText().toString()));
        }
    }

    /** From its entry: the game's web page, on the game host, opens it (doAction 20). */
    private static IdiomGameActivity open() {
        // A plain activity serves as the caller, since gotoNoHeaderWebActivity needs one to start
        // from. The intent it starts is captured rather than run.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.gotoNoHeaderWebActivity(from, Constant.BASE_URL + "Zhuanpan/index?b=1", false);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) ((FrameLayout) page.findViewById(R.id.webLayout_scene)).getChildAt(0);
        ((WebActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("android")).doAction(20, "");
        // The bridge may start the game screen after posted work, so the started intent is awaited
        // before being taken.
        TestApp.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(IdiomGameActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView answers(IdiomGameActivity game) {
        return game.findViewById(R.id.answer_rv);
    }

    private static RecyclerView words(IdiomGameActivity game) {
        return game.findViewById(R.id.word_rv);
    }

    private static void tapAnswer(IdiomGameActivity game, String word) {
        RecyclerView list = answers(game);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.item_answer_tv);
            if (word.equals(tv.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Names the missing word, so a changed puzzle or an unfinished load fails with a clear
        // assertion.
        throw new AssertionError("no answer " + word);
    }

    private static String text(IdiomGameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }
}
