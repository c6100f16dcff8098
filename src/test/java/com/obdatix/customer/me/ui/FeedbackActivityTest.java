/*
 * Checks the feedback page opened by its route. The typed feedback and contact are submitted, and
 * a log file put in the logger's folder goes up with them. Each test sets a token first and then
 * waits on the TestApp server. The first waits for a stored feedback entry, the second for a
 * recorded log upload.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.log.QtsLogger;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendsTheFeedbackWithTheContact() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        // The page is opened by its route with no extras.
        FeedbackActivity feedback = Screens.open("/me/feedback", null, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("兼职列表翻到第二页就加载不出来了");
        ((EditText) feedback.findViewById(R.id.et_contact_no)).setText("12345678");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // Submitting does not finish at once, so the test waits until the server has stored the
        // feedback under me.feedback.
        TestApp.await(() -> TestApp.server.store.get("me.feedback") != null);
        String sent = (String) TestApp.server.store.get("me.feedback");
        // The stored text is passed as the failure message, so a failed check prints what was
        // actually sent.
        assertTrue(sent, sent.contains("兼职列表翻到第二页就加载不出来了"));
        assertTrue(sent, sent.contains("12345678"));
    }

    /** The log folder is zipped and uploaded with the feedback. */
    @Test
    public void zipsTheLogFolderThatGoesWithTheFeedback() throws Exception {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        File log = new File(QtsLogger.getLogDir(), "qts_20261218.xlog");
        // The log folder may not exist yet in a fresh test environment, so it is created before
        // writing.
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "打开兼职列表".getBytes(StandardCharsets.UTF_8));
        FeedbackActivity feedback = Screens.open("/me/feedback", null, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("兼职列表翻到第二页就加载不出来了");
        ((EditText) feedback.findViewById(R.id.et_contact_no)).setText("12345678");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // The upload is a separate request from the feedback itself, so the test waits for it on
        // its own path.
        TestApp.await(() -> TestApp.server.last("uploadCenter/file/log") != null);
        // Only the log file's name is looked for in the body, not its content.
        assertTrue(TestApp.server.last("uploadCenter/file/log").body.contains("qts_20261218.xlog"));
    }
}
