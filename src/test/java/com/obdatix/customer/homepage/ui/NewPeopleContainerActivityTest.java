/*
 * Robolectric tests open the new-user home route with Screens.open, wait for asynchronous loads
 * with TestApp.await, and then check both the views and the last request the stub server
 * (TestApp.server) received for a path. The signed-in user decides which fragment the container
 * hosts. Tests that set no token expect NewPeopleLinkFragment, the page built from the page
 * structure. Tests that set the seeded token expect NewPeopleFragment, the version-one page with
 * its presenter. The row helper binds a holder through the adapter, so a row can be read without
 * scrolling a laid-out list.
 */
package com.obdatix.customer.homepage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.entity.JumpResource;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.adapter.newPeople.MiniTaskAdapter;
import com.obdatix.customer.homepage.ui.newpeople.ui.InterestJobActivity;
import com.obdatix.customer.jobs.job.ui.HomeJianZhiActivity;
import com.obdatix.point.DailyEarnMoneyActivity;
import com.qt.TestApp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewPeopleContainerActivityTest {

    @Test
    public void showsTheNewUserRowsThePageStructureNames() {
        NewPeopleContainerActivity activity = Screens.open("/homepage/newuser/home", null, NewPeopleContainerActivity.class);
        // The server's config (group 1086) names version 2, the page built from the page structure.
        TestApp.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container) != null);
        // The fragment is looked up again after the wait because the lambda's lookup result is not
        // kept.
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container);
        // The link fragment is the page that the version-two config selects.
        assertTrue(content instanceof NewPeopleLinkFragment);

        RecyclerView rows = content.getView().findViewById(R.id.recyclerView);
        // The adapter stays null until the structure loads, so the null check and the count of two
        // rows (online jobs and new-user welfare) share one wait.
        TestApp.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The page-structure request asked for page id 1, sent as the string "1".
        assertEquals("1", TestApp.server.last("plate/page/module/info").param("pageId"));
        // One module request for the structure's groups, the online jobs with their page size.
        String asked = TestApp.server.last("plate/general/module/list").param("param");
        // Containment checks let the two groups appear in any order inside the JSON param; the
        // online-jobs group carries pageSize as the string "3", and group 1090 is checked by id
        // only.
        assertTrue(asked, asked.contains("{\"groupId\":1082,\"params\":{\"pageSize\":\"3\"}}") && asked.contains("\"groupId\":1090"));

        View online = row(rows, 0);
        assertEquals("线上兼职", ((TextView) online.findViewById(R.id.tvTitle)).getText().toString());
        ViewGroup jobs = online.findViewById(R.id.llRows);
        // Three job rows, matching the page size of 3 asked for above.
        assertEquals(3, jobs.getChildCount());
        // Title and pay are joined with two spaces in a single TextView.
        assertEquals("周末商场促销员  150元/天", ((TextView) jobs.getChildAt(0)).getText().toString());
        assertEquals("新人福利", ((TextView) row(rows, 1).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void moreOnTheOnlineJobsOpensTheInterestJobsPageByPage() {
        NewPeopleContainerActivity activity = Screens.open("/homepage/newuser/home", null, NewPeopleContainerActivity.class);
        TestApp.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container) instanceof NewPeopleLinkFragment);
        RecyclerView rows = activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container).getView().findViewById(R.id.recyclerView);
        TestApp.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // "More" sits on the online-jobs row, the first one.
        row(rows, 0).findViewById(R.id.tvMore).performClick();

        InterestJobActivity interest = Screens.next(InterestJobActivity.class);
        RecyclerView jobs = interest.findViewById(R.id.recyclerView);
        CommonSimpleAdapter<?> adapter = (CommonSimpleAdapter<?>) jobs.getAdapter();
        // getDataCount counts the data items only, so 10 means the first page arrived, without any
        // footer the adapter may add.
        TestApp.await(() -> adapter.getDataCount() == 10);
        assertEquals("1", TestApp.server.last("resourceCenter/userApp/resource/business/new/person/list").param("pageNum"));
        assertEquals("线上文案录入", ((TextView) row(jobs, 0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("80元/天", ((TextView) row(jobs, 0).findViewById(R.id.tvSalary)).getText().toString());

        // The end of the list asks for the second page, the last.
        jobs.scrollToPosition(adapter.getItemCount() - 1);
        // 10 items from page one plus 2 from page two gives 12.
        TestApp.await(() -> adapter.getDataCount() == 12);
        assertEquals("2", TestApp.server.last("resourceCenter/userApp/resource/business/new/person/list").param("pageNum"));
        // Index 11 is the last item of page two; the cast is needed because the adapter's type is
        // a wildcard.
        assertEquals("宠物店助理", ((JumpEntity) adapter.getDatas().get(11)).title);
    }

    @Test
    public void versionOneHasTheSevenDayRedPacketToReceiveOnceItsTaskIsDone() {
        // The seed names version 1 for this user.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        NewPeopleContainerActivity activity = Screens.open("/homepage/newuser/home", null, NewPeopleContainerActivity.class);
        TestApp.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container) instanceof NewPeopleFragment);
        NewPeopleFragment page = (NewPeopleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container);
        // Waits until the seven-day card's task hint is on screen.
        Shown.await(activity, "完成任意一个任务");
        // Both the ticket query and the first-page resources must have answered before the card's
        // button state is read.
        TestApp.await(() -> TestApp.server.last("ticketsCenter/app/user/ticket/orienteer/query") != null);
        TestApp.await(() -> TestApp.server.last("resourceCenter/userApp/resource/new/user/firstPage4320") != null);

        // No task submitted today: the card leads to the tasks.
        TextView button = activity.findViewById(R.id.tv_complete);
        // "去完成" is the state when no task was submitted today.
        assertEquals("去完成", button.getText().toString());
        button.performClick();
        // peek leaves the started intent in place; the next line's get takes it off so it is not
        // seen again later.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(DailyEarnMoneyActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A task submitted today: its money comes in a popup; taking it reloads the card.
        JsonObject submitted = new JsonObject();
        // One task application with today's date as submitDate, the case the card treats as done.
        submitted.addProperty("taskApplyId", 9101);
        submitted.addProperty("submitDate", LocalDate.now().toString());
        // The store keys applications by account, holding a list; the HashMap and ArrayList make
        // mutable containers in place of the immutable singletons.
        TestApp.server.store.put("task.applies", new HashMap<>(Collections.singletonMap("13800138000", new ArrayList<>(Collections.singletonList(submitted)))));
        // Starting the presenter again reloads the card without reopening the page.
        page.presenter.start();
        // getText returns a CharSequence, so contentEquals compares it with the expected text.
        TestApp.await(() -> "领取红包".contentEquals(((TextView) activity.findViewById(R.id.tv_complete)).getText()));
        activity.findViewById(R.id.tv_complete).performClick();
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View award = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup shows the red packet's amount, 1.5.
        assertEquals("1.5", ((TextView) award.findViewById(R.id.tv_money)).getText().toString());
        award.findViewById(R.id.tv_bottom_btn).performClick();
        // Taking the money reloads the card, which now offers the reminder for tomorrow.
        TestApp.await(() -> "明天提醒我".contentEquals(((TextView) activity.findViewById(R.id.tv_complete)).getText()));

        activity.findViewById(R.id.tv_complete).performClick();
        TestApp.await(() -> "明天再来".contentEquals(((TextView) activity.findViewById(R.id.tv_complete)).getText()));
        // Tapping the reminder sends the tomorrow-notice request, and the button then reads
        // "明天再来".
        assertTrue(TestApp.server.last("activityCenter/sevenRed/set/tomorrow/notice") != null);
        assertEquals("团团会在明天早上9点准时提醒你哦！", Screens.toast());
    }

    @Test
    public void versionOnesRecommendedMoreOpensTheJobList() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        NewPeopleContainerActivity activity = Screens.open("/homepage/newuser/home", null, NewPeopleContainerActivity.class);
        TestApp.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container) instanceof NewPeopleFragment);
        RecyclerView rows = ((NewPeopleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container)).recyclerView;
        // Waits until the recommended section's header text is bound.
        TestApp.await(() -> Screens.texts(rows).contains("新人推荐"));
        ((View) Shown.view(rows, "新人推荐").getParent()).findViewById(R.id.tv_right_top_action).performClick();
        // The job list is opened with the extra "alltype" set to "1".
        assertEquals("1", Screens.next(HomeJianZhiActivity.class).getIntent().getStringExtra("alltype"));
    }

    @Test
    public void versionOnesGuessLikeShowsTheJobsOfTheLatestLoad() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        // The server guesses one job for the user; a later load guesses another.
        StubServer.Route resources = TestApp.server.routeOf("resourceCenter/userApp/resource/new/user/firstPage4320");
        // A one-element array lets the test change the guessed title after the lambda captured it.
        String[] guessed = {"花店包装员"};
        TestApp.server.route("resourceCenter/userApp/resource/new/user/firstPage4320", request -> {
            // Starts from the seeded answer and sets a guessLike block holding one job with the
            // current title.
            JsonObject answer = (JsonObject) resources.handle(request);
            JsonObject job = new JsonObject();
            job.addProperty("title", guessed[0]);
            JsonArray jobs = new JsonArray();
            jobs.add(job);
            JsonObject guessLike = new JsonObject();
            guessLike.addProperty("title", "猜你喜欢");
            guessLike.add("resources", jobs);
            answer.add("guessLike", guessLike);
            return answer;
        });
        try {
            NewPeopleContainerActivity activity = Screens.open("/homepage/newuser/home", null, NewPeopleContainerActivity.class);
            TestApp.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container) instanceof NewPeopleFragment);
            NewPeopleFragment page = (NewPeopleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container);
            // The first load shows the first guessed job.
            TestApp.await(() -> Screens.texts(page.recyclerView).contains("花店包装员"));

            guessed[0] = "书店理货员";
            page.presenter.start();
            TestApp.await(() -> Screens.texts(page.recyclerView).contains("书店理货员"));
            // After the reload only the new job shows, so the guess block's rows are replaced and
            // not appended.
            assertTrue(!Screens.texts(page.recyclerView).contains("花店包装员"));
        } finally {
            // Restoring the seeded route keeps this override from reaching later tests.
            TestApp.server.route("resourceCenter/userApp/resource/new/user/firstPage4320", resources);
        }
    }

    @Test
    public void versionOnesJobsGoDownThePage() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        NewPeopleContainerActivity activity = Screens.open("/homepage/newuser/home", null, NewPeopleContainerActivity.class);
        TestApp.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container) instanceof NewPeopleFragment);
        NewPeopleFragment page = (NewPeopleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container);
        TestApp.await(() -> Screens.texts(page.recyclerView).contains("线上文案录入"));

        // Laid out as on a phone, the list takes the page and the error holder over it stays empty.
        View root = page.getView();
        // EXACTLY specs force the root to 1080 by 1920 so heights can be compared.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The list takes the page's full height.
        assertEquals(1920, page.recyclerView.getHeight());
        // No view was added to the error holder.
        assertEquals(0, ((ViewGroup) root.findViewById(R.id.newPeopleRoot)).getChildCount());
        // The first recommended job is a row the list shows, within it.
        View job = Shown.view(page.recyclerView, "线上文案录入");
        int[] list = new int[2];
        int[] at = new int[2];
        page.recyclerView.getLocationInWindow(list);
        job.getLocationInWindow(at);
        // Window coordinates: the job row's bottom edge lies at or above the list's bottom edge.
        assertTrue(at[1] + job.getHeight() <= list[1] + page.recyclerView.getHeight());
    }

    @Test
    public void anAccountWithSignUpsIsNoLongerNewAndTheFirstPageReloadsItsModules() {
        // 13900139000 has signed up for jobs (seed-jsign.json).
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        // A bare activity hosts the first page; commitNow makes its views exist before
        // categoryView is read.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FirstPageFragment first = new FirstPageFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        TextView category = first.categoryView.findViewById(R.id.tvOne);
        // The first category reading "日结" marks the first page's modules as loaded.
        TestApp.await(() -> "日结".contentEquals(category.getText()));
        // Baseline count of module requests, taken before the container is opened.
        long asked = modulesAsked();

        NewPeopleContainerActivity activity = Screens.open("/homepage/newuser/home", null, NewPeopleContainerActivity.class);
        // For an account with sign-ups the container closes itself.
        TestApp.await(activity::isFinishing);
        assertEquals("你已经不是新人了哦！", Screens.toast());
        // A higher count shows the first page asked for its modules again after the toast.
        TestApp.await(() -> modulesAsked() > asked);
    }

    @Test
    public void theMiniTaskCardShowsItsTasksInAHolderMadeLater() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JumpResource tasks = new JumpResource();
        tasks.title = "小任务";
        JumpEntity task = new JumpEntity();
        task.title = "下载体验App";
        tasks.resources = Collections.singletonList(task);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Built with an empty list, a null argument and only the task card plus its tracking ids,
        // so position 0 is the task card.
        list.setAdapter(new MiniTaskAdapter(host, new ArrayList<>(), null, tasks, new TrackPositionIdEntity(1006L, 1002L)));
        // This first holder is bound and then dropped.
        row(list, 0);
        // The first holder was let go (scrolled far away); the one made later shows the tasks too.
        RecyclerView taskList = row(list, 0).findViewById(R.id.rvTask);
        assertNotNull(taskList.getAdapter());
        // The inner list holds the one task set above.
        assertEquals(1, taskList.getAdapter().getItemCount());
    }

    /** How many times the first page has asked for its modules (categories 1008 among them). */
    private static long modulesAsked() {
        // Counts every recorded module-list request whose param mentions group 1008; the ""
        // default keeps requests without a param from failing the contains check.
        return TestApp.server.requests.stream().filter(request -> request.path.equals("plate/general/module/list")
                && request.param("param", "").contains("\"groupId\":1008")).count();
    }

    /** The row the list shows at a position, bound as the list binds it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each call makes a new holder, so two calls for the same position return different views,
        // neither one attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
