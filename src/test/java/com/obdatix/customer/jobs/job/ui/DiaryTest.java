/*
 * Drives the diary editor and detail screens under Robolectric against the test server in
 * TestApp.server, and checks what each screen sends and what it shows. The first test stores a
 * token and opens the editor in re-edit mode. It waits for the saved title and the template
 * request, changes the place and the title, and saves. It then opens the detail screen for the
 * same application id to read the change back. The second test stores no token and checks that a
 * short entry produces no save request.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /** Editing again loads the saved diary; a new place and title are sent with its photo, and the detail page shows them. */
    @Test
    public void editsTheDiaryAndReadsItBack() {
        // The token is stored before the screen opens so the editor starts as a logged-in user;
        // the second test leaves this step out.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("partJobApplyId", 7001L);
        extras.putLong("partJobId", 501L);
        // With REEDIT_EXTRA true the editor loads the stored diary, which the await below checks
        // through the title it fills in.
        extras.putBoolean(DiaryEditActivity.REEDIT_EXTRA, true);
        DiaryEditActivity edit = Screens.open("/jobs/diary/edit", extras, DiaryEditActivity.class);
        EditText title = edit.findViewById(R.id.title);
        // Waits for both the loaded title and a recorded template request, because reading the
        // views right after open would race the asynchronous load.
        TestApp.await(() -> "图书馆整理第一天".equals(title.getText().toString())
                && TestApp.server.last("jobApplyCenter/applyUserApp/travelLog/template") != null);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.model_button).getVisibility());

        edit.findViewById(R.id.location_ll).performClick();
        Dialog place = ShadowDialog.getLatestDialog();
        ((EditText) place.findViewById(R.id.et_location)).setText(" 西湖区文三路100号 ");
        place.findViewById(R.id.tv_sure).performClick();
        assertEquals("西湖区文三路100号", ((TextView) edit.findViewById(R.id.location_tv)).getText().toString());
        title.setText("图书馆整理第一天（补记）");
        edit.findViewById(R.id.button).performClick();
        // The save request completes after the click returns, so its record is awaited before the
        // body is read.
        TestApp.await(() -> TestApp.server.last("jobApplyCenter/applyUserApp/travelLog/save") != null);
        String sent = TestApp.server.last("jobApplyCenter/applyUserApp/travelLog/save").body;
        // The body is passed as the assertion message so a failure prints what was sent, and
        // diary-1.png must travel with the edited text.
        assertTrue(sent, sent.contains("urls=diary-1.png"));

        Bundle read = new Bundle();
        read.putLong("partJobApplyId", 7001L);
        // A fresh detail screen given only the application id shows that the edit reached the
        // server rather than staying in the editor.
        DiaryDetailActivity detail = Screens.open("/jobs/diary/detail", read, DiaryDetailActivity.class);
        TextView shownTitle = detail.findViewById(R.id.title);
        TestApp.await(() -> "图书馆整理第一天（补记）".equals(shownTitle.getText().toString()));
        assertTrue(((TextView) detail.findViewById(R.id.location)).getText().toString().contains("西湖区文三路100号"));
    }

    /** A diary under a hundred characters is not sent. */
    @Test
    public void shortDiaryIsNotSent() {
        Bundle extras = new Bundle();
        extras.putLong("partJobApplyId", 7002L);
        DiaryEditActivity edit = Screens.open("/jobs/diary/edit", extras, DiaryEditActivity.class);
        ((EditText) edit.findViewById(R.id.title)).setText("第二天");
        ((EditText) edit.findViewById(R.id.content)).setText("今天整理了期刊区。");
        edit.findViewById(R.id.button).performClick();
        // last returns null when no request to that path was recorded, so null means the save was
        // never sent.
        assertEquals(null, TestApp.server.last("jobApplyCenter/applyUserApp/travelLog/save"));
    }
}
