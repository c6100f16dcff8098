/*
 * Drives the registration school picker through its route and checks both ways of choosing a
 * school. One way is a tag list on the left that reloads the school list on the right; the other
 * is a search box whose matches end with the typed name itself. Each test opens the screen with
 * Screens.open, waits for the test server's answers to reach the adapters, reads rows through rows
 * and firstText, clicks a row, and reads the result the screen set. A picked school comes back
 * with its school_id and school_name extras, while a typed name comes back with school_id 0.
 */
package com.obdatix.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdatix.common.R;
import com.qt.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegSelectSchoolActivityTest {

    @Test
    public void picksASchoolOfATag() {
        RegSelectSchoolActivity activity = Screens.open("/common/registerSelectSchool", null, RegSelectSchoolActivity.class);
        ListView tags = activity.findViewById(R.id.pop_listview_left);
        ListView schools = activity.findViewById(R.id.pop_listview_right);
        // Both lists fill from server answers that arrive after setup, so the school adapter being
        // set is the sign the first load has landed; reading rows before it would hit a null
        // adapter.
        TestApp.await(() -> schools.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontal_multi_list_view).getVisibility());
        // Only the first two tags are checked, so the seed may hold more tags after these without
        // breaking the test.
        assertEquals(List.of("本科", "专科"), rows(tags).subList(0, 2));
        assertEquals(List.of("杭州师范大学", "浙江工业大学"), rows(schools));

        // performItemClick with a null view still calls the list's item-click listener, here for
        // position 1, the second tag.
        tags.performItemClick(null, 1, 1);
        // Waits for the reload to shrink the right list to that tag's single school; reading at
        // once could still see the old two-row list.
        TestApp.await(() -> schools.getAdapter().getCount() == 1);
        // The second tag is asked for by its id, 2, as the request's schoolTagId parameter.
        assertEquals("2", TestApp.server.last("accountCenter/schoolTag/bySchoolTag").param("schoolTagId"));
        assertEquals(List.of("杭州职业技术学院"), rows(schools));

        // The result is checked right after the click with no wait, so picking a school sets the
        // result and finishes on the click itself.
        schools.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // 201 is the picked school's seed id; -1 as the default makes a missing extra fail instead
        // of passing as 0.
        assertEquals(201, result.getIntExtra("school_id", -1));
        assertEquals("杭州职业技术学院", result.getStringExtra("school_name"));
    }

    @Test
    public void searchOffersTheTypedNameAfterTheMatches() {
        RegSelectSchoolActivity activity = Screens.open("/common/registerSelectSchool", null, RegSelectSchoolActivity.class);
        ListView found = activity.findViewById(R.id.pind_list);
        ((EditText) activity.findViewById(R.id.search_text)).setText("杭州");
        // Typing alone starts the search; the wait needs both an adapter and at least one row,
        // since the adapter is absent until the first answer.
        TestApp.await(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // The search asks only for the COLLEGE type, which is how a matching school of another
        // type is kept out.
        assertEquals("COLLEGE", TestApp.server.last("accountCenter/school/find").param("schoolType"));
        // The high school matches the name but not the type; the typed name comes last, as a school of its own.
        assertEquals(List.of("杭州师范大学", "杭州职业技术学院", "杭州"), rows(found));

        // Position 2 is the typed-name row, which comes after the two matches.
        found.performItemClick(null, 2, 2);
        Intent result = shadowOf(activity).getResultIntent();
        // A typed name has no school behind it, so it comes back with id 0, distinct from the -1
        // default.
        assertEquals(0, result.getIntExtra("school_id", -1));
        assertEquals("杭州", result.getStringExtra("school_name"));
    }

    @Test
    public void searchWithNoMatchStillOffersTheTypedName() {
        RegSelectSchoolActivity activity = Screens.open("/common/registerSelectSchool", null, RegSelectSchoolActivity.class);
        ListView found = activity.findViewById(R.id.pind_list);
        ((EditText) activity.findViewById(R.id.search_text)).setText("清华大学");
        // No school of the seed holds the name: the typed name is still a row of its own.
        TestApp.await(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // The whole typed text is sent as schoolName.
        assertEquals("清华大学", TestApp.server.last("accountCenter/school/find").param("schoolName"));
        assertEquals(List.of("清华大学"), rows(found));

        // With no matches the typed name is the only row, at position 0.
        found.performItemClick(null, 0, 0);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(0, result.getIntExtra("school_id", -1));
        assertEquals("清华大学", result.getStringExtra("school_name"));
    }

    /** The first text each row of the list shows. */
    private static List<String> rows(ListView list) {
        // Each row's view is asked of the adapter itself rather than read from the ListView's
        // children, so rows not laid out on screen are read too; a null convertView makes the
        // adapter build a fresh view each time.
        ListAdapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(firstText(adapter.getView(i, null, list)));
        }
        return texts;
    }

    /**
     * Searches depth-first and skips empty child texts, so a row whose first TextView is blank
     * yields the next non-empty one; a row with no text gives null, which rows adds as it is.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return null;
    }
}
