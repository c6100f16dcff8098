/*
 * Exercises the home page's FirstPageFragment in Robolectric against the test server: its tabs,
 * categories, banner, hot tip, city tip, anchor tiles, filters and refresh row, plus one check
 * each on a widget and an entity. Most tests go through openFirstPage, which hosts a new fragment
 * in a bare AppCompatActivity and waits for its four tabs. They then check the server's request
 * log or the intents that were started, which started and tapTile take from the queues. One test
 * swaps the module-list route and puts it back in finally, so later tests see the usual answers.
 */
package com.obdatix.customer.homepage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.homepage.R;

import com.obdatix.common.entity.HintDefaultEntity;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.homepage.ui.firstpage.FpCommonFragment;
import com.obdatix.customer.homepage.widget.SearchSwitchLayout;
import com.obdatix.customer.jobs.job.ui.HomeJianZhiActivity;
import com.obdatix.customer.jobs.job.ui.SecondAnchorListActivity;
import com.obdatix.customer.jobs.job.ui.SubClassPartJobArchiveActivity;
import com.obdatix.point.DailyEarnMoneyActivity;
import com.obdatix.selectcity.SelectCityActivity;
import com.obdatix.customer.greenbeanshop.Shown;
import com.qt.TestApp;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;

import router.util.JumpUtil;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FirstPageFragmentTest {

    @Test
    public void showsTheServersTabsAndTheJobsOfTheOpenTab() {
        FirstPageFragment fragment = openFirstPage();
        // titles holds the tab names in the server's order.
        assertEquals(Arrays.asList("推荐", "在家做", "主播", "服务员"), fragment.titles);
        assertEquals("true", TestApp.server.last("plate/general/module/data/init").param("fullTab"));
        // hintList fills in on its own, after the tabs, so it gets a wait of its own.
        TestApp.await(() -> fragment.hintList != null);
        assertEquals("传单派发", fragment.hintList.get(0).name);
        // The categories come in the module list (group 1008).
        TextView firstCategory = fragment.categoryView.findViewById(R.id.tvOne);
        TestApp.await(() -> "日结".contentEquals(firstCategory.getText()));

        // The pager opens on the second tab, the "在家做" job list (group 1031).
        assertEquals(1, fragment.viewPager.getCurrentItem());
        // fragments is indexed like titles, so entry 1 is the 在家做 tab.
        FpCommonFragment page = fragment.fragments.get(1);
        TestApp.await(() -> page.adapter != null && page.adapter.getDataCount() >= 3);
        boolean askedForList = false;
        for (StubServer.Request request : TestApp.server.requests) {
            // param holds a JSON string, so a substring match picks out group 1031. The default of
            // "" keeps requests without a param from failing the scan.
            if (request.path.equals("plate/general/module/list") && request.param("param", "").contains("\"groupId\":1031")) {
                askedForList = true;
            }
        }
        assertTrue(askedForList);
    }

    @Test
    public void theCoinEntranceABannerAndASeededCategoryOpenTheirPages() {
        FirstPageFragment fragment = openFirstPage();
        // The "在家做" tab's banner (group 1016) sits second among its jobs.
        View tab = fragment.fragments.get(1).getView();
        // Jumps follow the jump keys once the app's init has read them.
        TestApp.await(() -> tab.findViewById(R.id.ivBannerItem) != null && !JumpUtil.getsJumpMap().isEmpty());
        tab.findViewById(R.id.ivBannerItem).performClick();
        // started waits for the application's next started intent and consumes it, so each
        // assertion reads a fresh one.
        assertEquals(DailyEarnMoneyActivity.class.getName(), started().getComponent().getClassName());

        fragment.categoryView.findViewById(R.id.clOne).performClick();
        Intent category = started();
        assertEquals(SubClassPartJobArchiveActivity.class.getName(), category.getComponent().getClassName());
        // The category passes its id and its name as string extras.
        assertEquals("10138", category.getStringExtra("classificationId"));
        assertEquals("日结", category.getStringExtra("classificationName"));

        // The coin entrance sits on the fragment's own view, outside the tab pages.
        fragment.getView().findViewById(R.id.clCoin).performClick();
        assertEquals(DailyEarnMoneyActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theRecommendedTabsHotTipOpensItsPage() {
        FirstPageFragment fragment = openFirstPage();
        // Tab 0 is opened so that its page loads the recommended jobs.
        fragment.viewPager.setCurrentItem(0);
        FpCommonFragment page = fragment.fragments.get(0);
        // the hot tips row (group 1048) sits second among the recommended jobs
        TestApp.await(() -> page.getView() != null && Screens.texts(page.getView()).contains("今天有 12 个新岗位"));
        Shown.view(page.getView(), "今天有 12 个新岗位").performClick();
        Intent tip = started();
        assertEquals(HomeJianZhiActivity.class.getName(), tip.getComponent().getClassName());
        // alltype arrives as a string.
        assertEquals("1", tip.getStringExtra("alltype"));
    }

    @Test
    public void withoutALocationTheTipNamesTheChosenCity() {
        Application app = RuntimeEnvironment.getApplication();
        // The city the app's start stores before any is chosen.
        DBUtil.setCityName(app, "杭州");
        FirstPageFragment fragment = openFirstPage();
        TextView tip = fragment.noLocationWidget.findViewById(R.id.tvSeeCityJobs);
        // The city is stored before openFirstPage, and the tip already names it when the fragment
        // is shown.
        assertEquals(View.VISIBLE, fragment.noLocationWidget.getVisibility());
        assertEquals("查看杭州的更多职位", tip.getText().toString());

        // Another city chosen on the city page; the main page hands the result on.
        fragment.getView().findViewById(R.id.llCity).performClick();
        // The city page is started for a result from the host activity, so it is read from that
        // activity's shadow.
        TestApp.await(() -> shadowOf(fragment.getActivity()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult city = shadowOf(fragment.getActivity()).getNextStartedActivityForResult();
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, city.intent).setup().get();
        TestApp.await(() -> Screens.texts(select.findViewById(R.id.recyclerView)).contains("上海"));
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // Clicks the first row whose title view reads 上海; rows without a title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && "上海".equals(title.getText().toString())) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        TestApp.await(select::isFinishing);
        // The host is a bare activity, so the result is passed to the fragment's onActivityResult
        // directly.
        fragment.onActivityResult(city.requestCode, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The same tip view now names the newly chosen city.
        assertEquals("查看上海的更多职位", tip.getText().toString());
    }

    @Test
    public void theAnchorTabsTilesOpenTheAnchorListsOfTheirKinds() {
        FirstPageFragment fragment = openFirstPage();
        // false turns smooth scrolling off, so the anchor tab is current at once.
        fragment.viewPager.setCurrentItem(2, false);
        FpCommonFragment page = fragment.fragments.get(2);
        // The tiles (group 1115) head the tab's jobs; jumps follow the keys once the app's init has read them.
        TestApp.await(() -> Shown.texts(fragment.getActivity()).contains("游戏主播") && !JumpUtil.getsJumpMap().isEmpty());

        SecondAnchorListActivity voice = tapTile(fragment, page, "声优主播");
        assertEquals("声优主播", ((TextView) voice.findViewById(R.id.title_tv)).getText().toString());
        // The labels are read from the parent of the first label view, which holds all of them.
        assertEquals(Arrays.asList("时间自由", "日结工资"), Screens.texts((View) voice.findViewById(R.id.label_one).getParent()));
        assertEquals(Arrays.asList("小学数学家教"), firstTitles(voice, 1));

        SecondAnchorListActivity game = tapTile(fragment, page, "游戏主播");
        assertEquals("游戏主播", ((TextView) game.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(Arrays.asList("无需经验"), Screens.texts((View) game.findViewById(R.id.label_one).getParent()));
        assertEquals(Arrays.asList("线上文案录入", "小学数学家教"), firstTitles(game, 2));
    }

    /** A finger's tap where the tile shows its title; the anchor list it opens. */
    private static SecondAnchorListActivity tapTile(FirstPageFragment fragment, FpCommonFragment page, String title) {
        // The tile is tapped through the window's decor view, not with performClick, so the touch
        // reaches whichever view in the tile handles it.
        TextView tile = Shown.view(page.getView(), title);
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        // The tap goes to the centre of the tile in window coordinates; for example, a tile at
        // (100, 400) that is 80×40 is tapped at (140, 420).
        float x = at[0] + tile.getWidth() / 2f;
        float y = at[1] + tile.getHeight() / 2f;
        View decor = fragment.getActivity().getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 10 ms after the down, at the same point.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        return Screens.next(SecondAnchorListActivity.class);
    }

    /** The first jobs the anchor list shows, those of its classes, once the others were asked for after them. */
    private static List<String> firstTitles(SecondAnchorListActivity list, int count) {
        RecyclerView jobs = list.findViewById(R.id.rv_icon_list);
        // Holds until enough rows are laid out and the latest module-list request carries
        // existsJobIds.
        TestApp.await(() -> jobs.getChildCount() >= count && TestApp.server.last("plate/general/module/list").param("param").contains("existsJobIds"));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Titles are read from child views in layout order, so count must not exceed the
            // number of rows attached.
            titles.add(((TextView) jobs.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    /** The first page as the main page opens it: a new fragment, no arguments, in its container. */
    @Test
    public void aModuleAnsweredWithoutItsDataLeavesTheOthersShown() {
        // The backend names a group it has no data for with "dataJson": null.
        StubServer.Route modules = TestApp.server.routeOf("plate/general/module/list");
        // Wraps the saved route: it takes that route's JSON array, appends group 1099 with a null
        // dataJson, and puts the result in a code, success and data envelope.
        TestApp.server.route("plate/general/module/list", request -> {
            JsonObject empty = new JsonObject();
            empty.addProperty("groupId", 1099);
            empty.add("dataJson", JsonNull.INSTANCE);
            JsonArray list = (JsonArray) modules.handle(request);
            list.add(empty);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", StubServer.OK);
            answer.addProperty("success", true);
            answer.add("data", list);
            // serializeNulls keeps dataJson in the body as an explicit null, which Gson's default
            // would leave out.
            return new StubServer.Raw("application/json;charset=UTF-8", new GsonBuilder().serializeNulls().create().toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
        try {
            FirstPageFragment fragment = openFirstPage();
            TextView firstCategory = fragment.categoryView.findViewById(R.id.tvOne);
            // The category row still fills, so the group without data did not stop the others.
            TestApp.await(() -> "日结".contentEquals(firstCategory.getText()));
        } finally {
            // Restored even when the wait fails.
            TestApp.server.route("plate/general/module/list", modules);
        }
    }

    private static FirstPageFragment openFirstPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FirstPageFragment fragment = new FirstPageFragment();
        // commitNow attaches the fragment before returning, so its views exist when the wait
        // starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "FirstPageFragment").commitNow();
        TestApp.await(() -> fragment.tabLayout.getTabCount() == 4);
        return fragment;
    }

    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        // The wait only peeks, which leaves the intent queued; getNextStartedActivity then removes
        // it.
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theListsRefreshRowLoadsTheOpenTabAgain() {
        // The row's place, which the page's modules store (1048's refreshLocation) and the tab's
        // list reads when it answers, maybe first: stored before, as an earlier start leaves it.
        SPUtil.setJobsRefreshIndex(RuntimeEnvironment.getApplication(), 3);
        FirstPageFragment fragment = openFirstPage();
        FpCommonFragment page = fragment.fragments.get(1);
        TestApp.await(() -> page.adapter != null && page.adapter.getDataCount() >= 3 && Screens.texts(page.getView()).contains("点击刷新"));
        // Counts the group 1031 requests made so far; the click must add at least one more.
        long asked = TestApp.server.requests.stream().filter(request -> request.param("param", "").contains("\"groupId\":1031")).count();
        Shown.view(page.getView(), "点击刷新").performClick();
        TestApp.await(() -> TestApp.server.requests.stream().filter(request -> request.param("param", "").contains("\"groupId\":1031")).count() > asked);
    }

    @Test
    public void theRecommendedJobsFollowTheOrderAreaAndJobTypePicked() {
        FirstPageFragment fragment = openFirstPage();
        fragment.viewPager.setCurrentItem(0);
        FpCommonFragment page = fragment.fragments.get(0);
        // The list starts with three jobs before any filter is picked.
        TestApp.await(() -> titles(page).size() == 3);

        // Each pick makes the page ask again; the waits compare the whole title list, order
        // included.
        pick(page, 2, "离我最近");
        TestApp.await(() -> titles(page).equals(Arrays.asList("线上文案录入", "小学数学家教", "周末商场促销员")));
        pick(page, 1, "滨江区");
        TestApp.await(() -> titles(page).equals(Arrays.asList("线上文案录入", "小学数学家教")));
        pick(page, 0, "家教辅导");
        TestApp.await(() -> titles(page).equals(Arrays.asList("小学数学家教")));
        // Only the last request is checked, and it carries all three picks together, so the
        // filters add up rather than replace one another.
        String sent = TestApp.server.last("plate/general/module/list").param("param");
        // The sent body is the failure message, so a mismatch shows what went out.
        assertTrue(sent, sent.contains("\"sortRules\":\"2\"") && sent.contains("\"areaIds\":\"330108\"") && sent.contains("\"classIds\":\"20004\""));
    }

    /** Opens a filter of the list's bar and picks one of its choices. */
    private static void pick(FpCommonFragment page, int filter, String choice) {
        // The choices come with the list's header, which may answer after the jobs.
        TestApp.await(() -> page.filterLayout.getCallback().getSortEntry() != null);
        // The bar's children are its filters by index; the tests use 0 for job type, 1 for area
        // and 2 for order.
        page.filterLayout.getChildAt(filter).performClick();
        ListView choices = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Every item equal to the choice is clicked; a choice that is not found clicks
            // nothing.
            if (choice.equals(choices.getAdapter().getItem(i))) {
                ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(i);
            }
        }
    }

    private static List<String> titles(FpCommonFragment page) {
        List<String> titles = new ArrayList<>();
        // Without an adapter the list is empty, and items whose data is not a WorkEntity are
        // skipped.
        for (int i = 0; page.adapter != null && i < page.adapter.getDataCount(); i++) {
            Object data = page.adapter.getItem(i).getData();
            if (data instanceof WorkEntity) {
                titles.add(((WorkEntity) data).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void aSearchHintsRowMadeInCodeTurnsItsHints() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchSwitchLayout row = new SearchSwitchLayout(activity);
        // The row is built in code rather than inflated from a layout.
        activity.setContentView(row);
        row.setSearchs(new ArrayList<>(Arrays.asList(new HintDefaultEntity("传单派发"), new HintDefaultEntity("奶茶店员"))));
        // One turn after its two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, row.switchCount);
    }

    @Test
    public void aJobOfAPersonalCompanyIsPersonal() {
        WorkEntity job = new WorkEntity();
        // A company type built with PERSONAL as its first value makes the job personal.
        job.setCompanyType(new KVBean("PERSONAL", "个人"));
        assertTrue(job.isPersonal());
    }
}
