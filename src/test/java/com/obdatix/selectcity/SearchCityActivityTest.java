/*
 * Drives the city picker and its search screen under Robolectric. The first test follows the
 * search bar's click to the started intent and builds the search activity from it. It types two
 * queries, then hands the search screen's result intent back to the picker with receiveResult,
 * because the two activities are built separately. The second test touches the letter index at a
 * computed y and picks a city from the list. The third stores a city id and opens the picker with
 * key_a set to false. It expects the tapped city back in the picker's result intent.
 */
package com.obdatix.selectcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.CityClass;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.selectcity.widget.SideBar;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchCityActivityTest {

    /** From the city page's search bar: a typed text lists its cities, one that matches none says so; a tapped city is chosen. */
    @Test
    public void searchesAndChoosesACity() {
        SelectCityActivity select = Screens.open("/tool/selectcity", null, SelectCityActivity.class);
        select.findViewById(R.id.ll_search_bar).performClick();
        Intent intent = shadowOf(select).getNextStartedActivity();
        // Built from the captured intent, so the search screen gets whatever extras the picker put
        // in it. The same intent is passed again when the result is handed back.
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search);

        ((EditText) search.findViewById(R.id.et_search)).setText("广州");
        // A query that matches nothing must leave the adapter empty and the empty view shown.
        // Waiting on visibility covers the reply arriving later.
        TestApp.await(() -> search.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.et_search)).setText("hang");
        TestApp.await(() -> list.getChildCount() == 1);
        // The typed text is sent unchanged as the query parameter, so hang reaches the server as
        // hang.
        assertEquals("hang", TestApp.server.last("misc/town/getTownByQuery").param("query"));
        assertEquals(View.GONE, search.emptyView.getVisibility());
        TextView row = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("杭州", row.getText().toString());

        list.getChildAt(0).performClick();
        // The result, with its RESULT_CODE_SELECT_CITY code, is passed to the picker as if the
        // search screen had returned it. The two activities are built separately, so the picker
        // acts on the choice only once it is handed over here.
        shadowOf(select).receiveResult(intent, SearchCityActivity.RESULT_CODE_SELECT_CITY, shadowOf(search).getResultIntent());
        TestApp.await(select::isFinishing);
        // The choice is expected in DBUtil storage as id 87 and name 杭州, matching the row tapped.
        assertEquals(87, DBUtil.getCityId(select));
        assertEquals("杭州", DBUtil.getCityName(select));
    }

    /** On the city page: the letter index beside the list shows its pop-up only while touched and scrolls to the letter; a tapped city is chosen. */
    @Test
    public void choosesACityFromTheListByItsLetter() {
        SelectCityActivity select = Screens.open("/tool/selectcity", null, SelectCityActivity.class);
        // cities fills asynchronously, so the list is measured and searched only once it holds
        // more than three entries.
        TestApp.await(() -> select.cities.size() > 3);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        SideBar index = select.findViewById(R.id.sidrbar);
        TextView letter = select.findViewById(R.id.dialog);
        // Layout checks: the index must be laid out and narrower than a quarter of the list, and
        // the list taller than half the index. This ensures the y computed below falls on a real
        // index.
        assertTrue(index.getWidth() > 0 && index.getWidth() < list.getWidth() / 4);
        assertTrue(list.getHeight() > index.getHeight() / 2);
        assertEquals(View.INVISIBLE, letter.getVisibility());

        // "S" is the 21st of the index's 28 entries (定位, 热门, A-Z).
        float y = index.getHeight() * 20.5f / 28;
        // y, set just above, is the middle of entry 20 counting from 0. Each of the 28 entries
        // spans height/28, so on a 560 px index y is 560 × 20.5 / 28 = 410.
        long now = SystemClock.uptimeMillis();
        // Both events use the same point. DOWN must show the pop-up with S, and UP at that point
        // must hide it again.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, y, 0));
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("S", letter.getText().toString());
        index.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, index.getWidth() / 2f, y, 0));
        assertEquals(View.INVISIBLE, letter.getVisibility());

        // The touch must have scrolled 上海 into the attached rows. The loop below searches only
        // laid-out children, so a missing row would leave nothing clicked and the wait below
        // timing out.
        assertTrue(Screens.texts(list).contains("上海"));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && "上海".equals(title.getText().toString())) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        TestApp.await(select::isFinishing);
        assertEquals("上海", DBUtil.getCityName(select));
    }

    /** Opened by a screen that keeps the choice itself: the city already stored, tapped again, goes back to it. */
    @Test
    public void theStoredCityChosenAgainGoesBackToTheScreenThatKeepsIt() {
        // Stores 87 as the current city before the picker opens, so the tap below chooses the
        // stored city again.
        DBUtil.setCityId(RuntimeEnvironment.getApplication(), 87);
        Bundle extras = new Bundle();
        // With key_a set to false, the picker is expected to return the choice in its result
        // intent under key 2000, as checked below.
        extras.putBoolean("key_a", false);
        SelectCityActivity select = Screens.open("/tool/selectcity", extras, SelectCityActivity.class);
        TestApp.await(() -> select.cities.size() > 3);
        RecyclerView list = select.findViewById(R.id.recyclerView);

        assertTrue(Screens.texts(list).contains("杭州"));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && "杭州".equals(title.getText().toString())) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        TestApp.await(select::isFinishing);
        // The extra 2000 is read as a serialized CityClass. If it were missing, city would be null
        // and the next line would throw NullPointerException.
        CityClass city = (CityClass) shadowOf(select).getResultIntent().getSerializableExtra("2000");
        assertEquals(87, city.getId());
    }
}
