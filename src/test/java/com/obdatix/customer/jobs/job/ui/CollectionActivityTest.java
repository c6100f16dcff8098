/*
 * Tests the collection screen against the test app's stub server. Each test sets a login token
 * with DBUtil.setToken, opens the screen by its route and waits with TestApp.await until rows are
 * bound. Jobs are collected by clicking the collect button on a job or internship detail screen,
 * and removed by long-pressing a card and confirming the dialog. The server records each request,
 * which the tests read back with TestApp.server.last. Touch tests send raw down and up events to
 * the window's decor view and idle the main looper, so whichever view lies on top takes them.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;
import com.qt.TestApp;
import server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Test
    public void showsACardForEachCollectedJob() {
        // The token is set before opening because the collection the server returns depends on the
        // account, as eachAccountSeesItsOwnCollection shows.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        // The list exists at once, but rows appear only after the server answers, so the wait is
        // on the child count.
        TestApp.await(() -> list != null && list.getChildCount() > 0);
        assertEquals("展会引导员", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("150元/天", ((TextView) list.getChildAt(0).findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    public void aCollectedFamousCompanyJobIsAFamousCardThatOpensItsDetail() {
        // This account is the one the detail screen's collect button acts for, so job 8103 is
        // added to its collection.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 8103);
        WorkDetailContainerNewActivity detail = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
        // Clicking before the fragment has set its listener would do nothing and no add request
        // would be sent, so the wait includes hasOnClickListeners.
        TestApp.await(() -> detail.currentFragment != null && detail.currentFragment.getView() != null
                && detail.currentFragment.getView().findViewById(R.id.work_detail_collect_rl).hasOnClickListeners());
        detail.currentFragment.getView().findViewById(R.id.work_detail_collect_rl).performClick();
        // The collection is opened only after the server has recorded the add request, so the new
        // job is in the list it loads.
        TestApp.await(() -> TestApp.server.last("evaluateCenter/partJobFavorite/add") != null);
        CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        // A famous-company card uses a layout with tv_job_title instead of tvTitle, so waiting on
        // that id tells its card apart from an ordinary one.
        TestApp.await(() -> list != null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_job_title) != null);
        View card = list.getChildAt(0).findViewById(R.id.job_item);
        assertEquals("夜间包裹分拣", ((TextView) card.findViewById(R.id.tv_job_title)).getText().toString());
        // Drains every activity started so far, including the detail screen above, so the next one
        // read is the card's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened before
        }
        card.performClick();
        // peek waits for an intent without removing it, so getNextStartedActivity below returns
        // that same intent.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The detail is identified by the partJobId extra; the default 0 would mean the intent
        // carried no id.
        assertEquals(8103L, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("partJobId", 0));
    }

    @Test
    public void aLongPressAsksBeforeDeletingTheCollection() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        TestApp.await(() -> list != null && list.getChildCount() > 0);
        // The long press goes to the card view inside the row, which should show the confirmation
        // dialog.
        list.getChildAt(0).findViewById(R.id.job_item).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts in view order: its title, the delete question, then the cancel and
        // confirm buttons.
        assertEquals(List.of("提示", "您确定要删除该条收藏吗？", "取消", "确定"), Screens.texts(dialog.getWindow().getDecorView()));
        // Pressing the confirm button sends the delete request; the wait also requires the dialog
        // to have closed.
        dialog.findViewById(R.id.commit_text).performClick();
        TestApp.await(() -> TestApp.server.last("evaluateCenter/partJobFavorite/delete") != null && !dialog.isShowing());
    }

    @Test
    public void releasingALongPressAsksToDeleteAndOpensNoDetail() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        TestApp.await(() -> list != null && list.getChildCount() > 0);
        // Ten 16 ms frames let the list finish layout, so the card's window position used for the
        // touch is final.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Drains earlier started activities so the null check at the end sees only what the
        // release opened.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened before
        }
        View card = list.getChildAt(0).findViewById(R.id.job_item);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        View decor = activity.getWindow().getDecorView();
        float x = at[0] + card.getWidth() / 2f;
        float y = at[1] + card.getHeight() / 2f;
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second of looper time passes between down and up, longer than the platform's
        // long-press timeout, so the press counts as a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event's time, 1000 ms after the down at 0, matches the second the looper was
        // advanced.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("提示", "您确定要删除该条收藏吗？", "取消", "确定"), Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The release after a long press shows the dialog only; null means no detail screen was
        // started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deletingEveryCollectedJobShowsTheEmptyView() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        // The loop below waits for two cards and then one, so this account's collection is
        // expected to hold just these two jobs.
        for (long partJobId : new long[]{302, 801}) {
            Bundle extras = new Bundle();
            extras.putLong("partJobId", partJobId);
            WorkDetailContainerNewActivity detail = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
            TestApp.await(() -> detail.currentFragment != null && detail.currentFragment.getView() != null
                    && detail.currentFragment.getView().findViewById(R.id.work_detail_collect_rl).hasOnClickListeners());
            // The count is taken before the click, so the wait notices this click's toast and not
            // an earlier one.
            int toasts = ShadowToast.shownToastCount();
            detail.currentFragment.getView().findViewById(R.id.work_detail_collect_rl).performClick();
            TestApp.await(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(List.of("成功"), Screens.texts(ShadowToast.getLatestToast().getView()));
        }
        CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        // Each delete reloads the list; the last one leaves its empty view over the list.
        for (int left = 2; left > 0; left--) {
            // left is copied into an effectively final local for the lambda; the first pass waits
            // for 2 cards, the second for 1, each after the reload the previous delete caused.
            int shown = left;
            TestApp.await(() -> rows(list) == shown);
            list.getChildAt(0).findViewById(R.id.job_item).performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.commit_text).performClick();
        }
        // The first of the activity's fragments is the jobs page, and its page state control owns
        // the empty view.
        QtsEmptyView empty = ((CollectionJobsNewFragment) activity.fragments.get(0)).getPageStateControl().getEmptyView();
        // The empty view becomes shown only after the last delete's reload finds no jobs.
        TestApp.await(() -> empty.isShown());
        assertEquals(List.of("用兼职填满空空荡荡的世界吧！", "这里还什么都没有", "去兼职"), Screens.texts(empty));
        // The state page lies over the list: a tap where the deleted job's card was opens nothing.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened before
        }
        int[] at = new int[2];
        list.getLocationInWindow(at);
        View decor = activity.getWindow().getDecorView();
        float x = at[0] + list.getWidth() / 2f;
        // A point 100 pixels below the list's top falls where the deleted card was, so the touch
        // tests that the empty view takes it instead.
        float y = at[1] + 100;
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Null means the touch started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadOfTheCollectionSaysWhyAndStopsTheSpinner() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        String path = "evaluateCenter/partJobFavorite/partJob/list";
        // The original route is kept so the finally block can put it back, since the stub server
        // belongs to the test app and not to this test.
        StubServer.Route collection = TestApp.server.routeOf(path);
        // Every load of the collection fails with code 5001 and this message.
        TestApp.server.route(path, request -> {
            throw new StubServer.Failure(5001, "收藏加载失败");
        });
        try {
            CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
            CollectionJobsNewFragment jobs = (CollectionJobsNewFragment) activity.fragments.get(0);
            // The failure's message is shown as a toast.
            TestApp.await(() -> "收藏加载失败".equals(Screens.toast()));
            // The pull-to-refresh spinner must stop after the failed load, not keep spinning.
            TestApp.await(() -> !jobs.refreshLayout.isRefreshing());
        } finally {
            TestApp.server.route(path, collection);
        }
    }

    @Test
    public void eachAccountSeesItsOwnCollection() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        Bundle extras = new Bundle();
        extras.putString("practiceId", "701");
        InternDetailActivity detail = Screens.open("/jobs/interdetail", extras, InternDetailActivity.class);
        // The internship's name is filled only after its detail loads, so the collect click
        // happens on a loaded page.
        TestApp.await(() -> ((TextView) detail.findViewById(R.id.intern_name)).getText().length() > 0);
        detail.findViewById(R.id.work_detail_collect_rl).performClick();
        // The presenter reports the favorite only after the add request succeeds.
        TestApp.await(() -> detail.presenter.hasFavorite());
        // titles opens a fresh collection screen, which loads the list of whichever account is
        // logged in.
        assertEquals(List.of("新媒体运营实习生"), titles());
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        // After switching tokens, the other account sees its own two jobs and not the internship
        // just collected.
        assertEquals(List.of("展会引导员", "图书馆整理员"), titles());
    }

    /** The job cards the list shows. */
    private static int rows(RecyclerView list) {
        Screens.texts(list);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows holding a card count, so a footer row or any other row is left out.
            rows += list.getChildAt(i).findViewById(R.id.job_item) != null ? 1 : 0;
        }
        return rows;
    }

    /** The title of each card of the collection page. */
    private static List<String> titles() {
        // A new screen each call, so the list is loaded for the token set at that moment.
        CollectionActivity activity = Screens.open("/jobs/collect", new Bundle(), CollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        // Waits for an ordinary card's title view, which a row that is not a card lacks.
        TestApp.await(() -> list != null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvTitle) != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The last row is the list's footer.
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            // Rows without a title view, such as the footer, are skipped.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
