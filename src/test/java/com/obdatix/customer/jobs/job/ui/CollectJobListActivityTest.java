package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdatix.common.component.FilterView;
import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectJobListActivityTest {

    @Test
    public void showsTheHighPayIconList() {
        Bundle extras = new Bundle();
        extras.putString("path", CollectJobListActivity.TYPE_HOT_ICON);
        CollectJobListActivity activity = Screens.open("/jobs/job_collect", extras, CollectJobListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.await(() -> list.getChildCount() > 0);
        String sent = TestApp.server.last("plate/general/module/list").param("param");
        assertTrue(sent, sent.contains("1041") && sent.contains("\"iconType\":\"1\""));
        assertEquals("图书馆整理员", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void theDailyPayListShowsItsFilterBarsWordsOnly() {
        CollectJobListActivity activity = Screens.open("/jobs/job_collect", new Bundle(), CollectJobListActivity.class);
        DiaryPayJobFragment list = (DiaryPayJobFragment) activity.getSupportFragmentManager().findFragmentByTag("DiaryPayJobFragment");
        TestApp.await(() -> list != null && list.realFilterView.mFilterData != null);
        assertEquals(List.of("类别", "排序", "区域"), Screens.texts(list.realFilterView));
        list.realFilterView.llFilter.performClick();
        List<String> shown = Screens.texts(list.realFilterView);
        assertTrue(shown.toString(), shown.containsAll(List.of("女", "男", "不限", "取消", "确定")));
    }

    @Test
    public void aTapOnTheHeadersFilterBarCollapsesItAndOpensThePanel() {
        CollectJobListActivity activity = Screens.open("/jobs/job_collect", new Bundle(), CollectJobListActivity.class);
        DiaryPayJobFragment list = (DiaryPayJobFragment) activity.getSupportFragmentManager().findFragmentByTag("DiaryPayJobFragment");
        TestApp.await(() -> list != null && list.realFilterView.mFilterData != null);
        assertEquals(List.of("类别", "排序", "区域"), Screens.texts(list.fakeFilterView));
        list.fakeFilterView.llSort.performClick();
        // The header collapses over some frames; the panel opens once it has.
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return list.realFilterView.isShowing();
        });
        List<String> shown = Screens.texts(list.realFilterView);
        assertTrue(shown.toString(), shown.containsAll(List.of("类别", "排序", "区域")) && list.realFilterView.llContentView.isShown());
    }

    @Test
    public void eachTabOfThePinnedBarOpensItsOwnPanelAfterAChoiceAndSendsItsValue() {
        DiaryPayJobFragment list = shownList();
        Activity activity = list.requireActivity();
        FilterView bar = list.realFilterView;
        list.fakeFilterView.llSort.performClick();
        frames(() -> bar.isShowing() && bar.llContentView.getTranslationY() == 0);
        tap(activity, shown(bar, "最新发布"));
        frames(() -> "1".equals(lastList().param("sortRules")) && bar.llContentView.getTranslationY() < 0);
        // The day-paid jobs, newest first.
        frames(() -> titles(list).equals(List.of("家电导购员", "文字录入", "展会引导员", "图书馆整理员")));
        frames(() -> "家电导购员".equals(firstRow(list)));
        // The list's first row lies under the closed bar's tabs, not under its slid-up panel.
        assertTrue(top(list.recyclerView.getChildAt(0)) >= top(bar.llSort) + bar.llSort.getHeight());

        // The pinned bar's 区域 (a second tap on the bar) opens the area panel; nothing is sent yet.
        int sent = lists();
        tap(activity, bar.llFilter);
        frames(() -> bar.isShowing() && bar.filterDisLl.getTranslationY() == 0);
        assertEquals(2, bar.currentPosition);
        assertEquals(sent, lists());
        tap(activity, shown(bar, "西湖区"));
        tap(activity, shown(bar, "滨江区"));
        tap(activity, bar.confirmFilterButton);
        frames(() -> lists() == sent + 1 && !bar.isShowing());
        String areas = lastList().param("areaIds");
        assertTrue(areas, List.of(areas.split(",")).containsAll(List.of("330106", "330108")));
        // Those in the two areas, still newest first (the online 文字录入 has none).
        frames(() -> titles(list).equals(List.of("家电导购员", "展会引导员", "图书馆整理员")));
        tap(activity, bar.llFilter);
        frames(() -> bar.isShowing() && bar.filterDisLl.getTranslationY() == 0);
        tap(activity, bar.confirmFilterButton);
        frames(() -> lists() == sent + 2);
        assertEquals(areas, lastList().param("areaIds"));
        assertEquals("1", lastList().param("sortRules"));
        // The same jobs still.
        frames(() -> titles(list).equals(List.of("家电导购员", "展会引导员", "图书馆整理员")));

        // 类别 lists each class's second-level ones; one of them is sent with its level, and the
        // list keeps that class's jobs of the two areas.
        tap(activity, bar.llCategory);
        frames(() -> bar.isShowing() && bar.currentPosition == 0 && bar.llContentView.getTranslationY() == 0);
        tap(activity, shown(bar, "在家做"));
        frames(() -> shown(bar, "家教辅导") != null);
        tap(activity, shown(bar.lvLeft, "日结"));
        frames(() -> shown(bar, "传单派发") != null);
        tap(activity, shown(bar, "促销导购"));
        frames(() -> lists() == sent + 3);
        assertEquals("20002", lastList().param("classId"));
        assertEquals("2", lastList().param("classLevel"));
        assertEquals("促销导购", bar.tvCategoryTitle.getText().toString());
        frames(() -> titles(list).equals(List.of("家电导购员", "展会引导员")));

        // 距离: the same jobs, nearest first (the list sends no location: from the city's centre).
        tap(activity, bar.llSort);
        frames(() -> bar.isShowing() && bar.currentPosition == 1 && bar.llContentView.getTranslationY() == 0);
        tap(activity, shown(bar, "距离"));
        frames(() -> "2".equals(lastList().param("sortRules")) && !bar.isShowing());
        assertEquals("20002", lastList().param("classId"));
        frames(() -> titles(list).equals(List.of("展会引导员", "家电导购员")));
        frames(() -> "展会引导员".equals(firstRow(list)));
    }

    @Test
    public void theAreaPanelConfirmsWhenTheFilterHeaderHasNoPayForms() {
        // The header of a list that hides its pay forms may come without them.
        String path = "jobCenter/userApp/partJob/initList";
        StubServer.Route header = TestApp.server.routeOf(path);
        TestApp.server.route(path, request -> {
            JsonObject answer = (JsonObject) header.handle(request);
            answer.remove("clearingForms");
            return answer;
        });
        try {
            DiaryPayJobFragment list = shownList();
            Activity activity = list.requireActivity();
            FilterView bar = list.realFilterView;
            list.fakeFilterView.llFilter.performClick();
            frames(() -> bar.isShowing() && bar.filterDisLl.getTranslationY() == 0);
            int sent = lists();
            tap(activity, shown(bar, "西湖区"));
            tap(activity, bar.confirmFilterButton);
            frames(() -> lists() == sent + 1 && !bar.isShowing());
            String areas = lastList().param("areaIds");
            assertTrue(areas, List.of(areas.split(",")).contains("330106"));
        } finally {
            TestApp.server.route(path, header);
        }
    }

    @Test
    public void aConfirmedTicketTypeStaysSentAfterAnUnconfirmedToggleIsClosedAway() {
        DiaryPayJobFragment list = shownList();
        Activity activity = list.requireActivity();
        FilterView bar = list.realFilterView;
        list.fakeFilterView.llFilter.performClick();
        frames(() -> bar.isShowing() && bar.filterDisLl.getTranslationY() == 0);
        int sent = lists();
        tap(activity, bar.workTime);
        tap(activity, bar.confirmFilterButton);
        frames(() -> lists() == sent + 1 && !bar.isShowing());
        assertEquals("1", lastList().param("workTime"));
        // Toggled off, then closed on the mask: nothing is confirmed.
        tap(activity, bar.llFilter);
        frames(() -> bar.isShowing() && bar.filterDisLl.getTranslationY() == 0);
        tap(activity, bar.workTime);
        tap(activity, bar.viewMaskBg);
        frames(() -> !bar.isShowing());
        assertEquals(sent + 1, lists());
        // Reopened, the tab shows the confirmed choice, and confirming sends it again.
        tap(activity, bar.llFilter);
        frames(() -> bar.isShowing() && bar.filterDisLl.getTranslationY() == 0);
        tap(activity, bar.confirmFilterButton);
        frames(() -> lists() == sent + 2 && !bar.isShowing());
        assertEquals("1", lastList().param("workTime"));
    }

    /** The day-paid list of the collect page, once its filter header and first rows have come. */
    private static DiaryPayJobFragment shownList() {
        CollectJobListActivity activity = Screens.open("/jobs/job_collect", new Bundle(), CollectJobListActivity.class);
        DiaryPayJobFragment list = (DiaryPayJobFragment) activity.getSupportFragmentManager().findFragmentByTag("DiaryPayJobFragment");
        TestApp.await(() -> list != null && list.realFilterView.mFilterData != null && list.recyclerView.getChildCount() > 0);
        return list;
    }

    /** Idles the main looper frame by frame (the panels slide in and out) until the condition holds. */
    private static void frames(BooleanSupplier condition) {
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    /** A finger's tap on the middle of the view, sent to the window: the view on top there takes it. */
    static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The shown text view of that word in the bar's open panel, or null. */
    private static View shown(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The titles of the jobs the list holds, top to bottom (only the first rows fit on the screen). */
    private static List<String> titles(DiaryPayJobFragment list) {
        List<String> titles = new ArrayList<>();
        list.adapter.getDataSet().forEach(job -> titles.add(job.getTitle()));
        return titles;
    }

    /** The title the list's first row shows. */
    private static String firstRow(DiaryPayJobFragment list) {
        return ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.tvItemTitle)).getText().toString();
    }

    private static int lists() {
        return (int) TestApp.server.requests.stream().filter(request -> request.path.endsWith("partJob/list")).count();
    }

    private static StubServer.Request lastList() {
        return TestApp.server.last("jobCenter/userApp/partJob/list");
    }
}
