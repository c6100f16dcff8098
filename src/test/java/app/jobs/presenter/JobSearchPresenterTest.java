/*
 * Opens the job search page, a HomePageJianZhiFragment with isFromSearch set, several times and
 * reads its history adapter. It checks that searched keywords survive into the next opening and
 * that a deleted entry stays gone. Each opening builds a new activity and fragment, so the history
 * seen there can only come from what an earlier opening stored.
 */
package app.jobs.presenter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;
import com.obdatix.customer.jobs.job.ui.HomePageJianZhiFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobSearchPresenterTest {

    /** A searched keyword is kept: the search page opened again lists it in its history. */
    @Test
    public void aSearchedKeywordIsListedOnTheNextVisit() {
        // showSearchResult is the page's path for a searched word, and it is what adds the word to
        // the history.
        openSearch().showSearchResult("服务员");
        HomePageJianZhiFragment next = openSearch();
        assertEquals(View.VISIBLE, next.searchHistoryLayout.getVisibility());
        assertEquals(Arrays.asList("服务员"), history(next));
    }

    /** A history entry deleted with its icon stays deleted when the search page opens again. */
    @Test
    public void aDeletedHistoryEntryStaysDeleted() {
        HomePageJianZhiFragment search = openSearch();
        search.showSearchResult("服务员");
        search.showSearchResult("传单派发");
        HomePageJianZhiFragment again = openSearch();
        // The later search comes first, so the list runs newest to oldest and index 1 below is
        // 服务员.
        assertEquals(Arrays.asList("传单派发", "服务员"), history(again));
        // The row for index 1 is built straight from the adapter, and its search_type view is
        // clicked, which deletes that entry.
        again.searchHistoryAdapter.getView(1, null, again.searchHistoryList).findViewById(R.id.search_type).performClick();
        assertEquals(Arrays.asList("传单派发"), history(openSearch()));
    }

    private static HomePageJianZhiFragment openSearch() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomePageJianZhiFragment fragment = new HomePageJianZhiFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromSearch", true);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its views and history adapter are in
        // place when this method returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static List<String> history(HomePageJianZhiFragment fragment) {
        List<String> names = new ArrayList<>();
        // A null adapter is read as an empty history instead of failing with a null dereference.
        for (int i = 0; fragment.searchHistoryAdapter != null && i < fragment.searchHistoryAdapter.getCount(); i++) {
            names.add(((SearchHistoryItemBean) fragment.searchHistoryAdapter.getItem(i)).getHistoryName());
        }
        return names;
    }
}
