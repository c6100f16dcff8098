/*
 * Opens the recommended-messages screen by its route under Robolectric, waits until two messages
 * have loaded and the list has drawn them, then checks the first row's title, the cursor parameter
 * of the recommendation request and the page's lastMessageId.
 */
package com.obdatix.customer.message;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendMessageActivityTest {

    @Test
    public void showsTheRecommendedMessages() {
        RecommendMessageActivity page = Screens.open("/message/recommend", null, RecommendMessageActivity.class);
        // Waiting on the data alone is not enough, because rows appear only once the RecyclerView
        // lays them out.
        TestApp.await(() -> page.messageList.size() == 2);
        RecyclerView list = page.findViewById(R.id.rv_message);
        // Without this wait, getChildAt(0) may return null before the first layout pass.
        TestApp.await(() -> list.getChildCount() >= 2);
        assertEquals("今日高薪兼职", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_title)).getText().toString());
        // A first page sends no cursor; fewer than a page leaves load-more off.
        assertEquals("", TestApp.server.last("pushCenter/push/userApp/recommended").param("queryId"));
        assertEquals("r1", page.lastMessageId);
    }
}
