package com.obdatix.selectcity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchCityActivityTest {

    /** From the city page's search bar: a typed text lists its cities, one that matches none says so; a tapped city is chosen. */
    @Test
    public void searchesAndChoosesACity() {
        SelectCityActivity select = Screens.open("/tool/selectcity", null, SelectCityActivity.class);
        select.findViewById(R.id.ll_search_bar).performClick();
        Intent intent = shadowOf(select).getNextStartedActivity();
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search);

        ((EditText) search.findViewById(R.id.et_search)).setText("广州");
        TestApp.await(() -> search.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.et_search)).setText("hang");
        TestApp.await(() -> list.getChildCount() == 1);
        assertEquals("hang", TestApp.server.last("misc/town/getTownByQuery").param("query"));
        assertEquals(View.GONE, search.emptyView.getVisibility());
        TextView row = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("杭州", row.getText().toString());

        list.getChildAt(0).performClick();
        shadowOf(select).receiveResult(intent, SearchCityActivity.RESULT_CODE_SELECT_CITY, shadowOf(search).getResultIntent());
        TestApp.await(select::isFinishing);
        assertEquals(87, DBUtil.getCityId(select));
        assertEquals("杭州", DBUtil.getCityName(select));
    }
}
