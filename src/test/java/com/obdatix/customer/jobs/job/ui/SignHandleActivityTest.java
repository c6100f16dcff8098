/*
 * Robolectric tests of the sign-up handling form. Each test opens it for stub apply 6003 with a
 * cancel or complete-request type and submits, and the logged-in user is set before each test.
 * They check the parameters the stub server recorded and the apply records it keeps in its store.
 * They also check the toast shown on refusal.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignHandleActivityTest {

    @Before
    public void logIn() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
    }

    @Test
    public void cancelsAWaitingSignUpWithTheReasonTyped() {
        SignHandleActivity activity = open(6003L, "cancel");
        ((EditText) activity.findViewById(R.id.reason_de)).setText("时间冲突");
        activity.findViewById(R.id.btnsave).performClick();
        TestApp.await(activity::isFinishing);
        assertEquals("时间冲突", TestApp.server.last("jobApplyCenter/applyUserApp/cancel").param("reasonDesc"));
        // The stub marks a cancelled apply with secondStatus 7.
        assertEquals(7, apply(6003L).get("secondStatus").getAsInt());
    }

    @Test
    public void cancelsAWaitingSignUpWithTheReasonPicked() {
        SignHandleActivity activity = open(6003L, "cancel");
        // Tapping the second preset reason picks it in place of typed text.
        activity.findViewById(R.id.laySecond).performClick();
        activity.findViewById(R.id.btnsave).performClick();
        TestApp.await(activity::isFinishing);
        assertEquals("我有其他打算", TestApp.server.last("jobApplyCenter/applyUserApp/cancel").param("reason"));
    }

    @Test
    public void aSignUpNotAdmittedCannotAskToFinishItsWork() {
        SignHandleActivity activity = open(6003L, "applycomplete");
        ((EditText) activity.findViewById(R.id.reason_de)).setText("已经做完了");
        activity.findViewById(R.id.btnsave).performClick();
        // Apply 6003 has not been admitted, so the stub refuses and the form stays open.
        TestApp.await(() -> "未录取的报名不能申请".equals(toast()));
        assertEquals(false, activity.isFinishing());
        // The refused request must leave the stored apply without a completion reason.
        assertEquals(false, apply(6003L).has("completeReason"));
    }

    /** The text of the app's last toast, which shows its own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The apply id travels under the "jobId" extra key, which the handler screen reads.
     */
    private static SignHandleActivity open(long partJobApplyId, String signType) {
        Bundle extras = new Bundle();
        extras.putLong("jobId", partJobApplyId);
        extras.putString("signType", signType);
        return Screens.open("/jobs/to_sign_handle", extras, SignHandleActivity.class);
    }

    /**
     * Looks up the stub's stored apply by id and returns null when none matches; the store must
     * already hold the applies list.
     */
    @SuppressWarnings("unchecked")
    private static JsonObject apply(long partJobApplyId) {
        for (JsonObject apply : (List<JsonObject>) TestApp.server.store.get("jobs.sign.applies")) {
            if (apply.get("partJobApplyId").getAsLong() == partJobApplyId) {
                return apply;
            }
        }
        return null;
    }
}
