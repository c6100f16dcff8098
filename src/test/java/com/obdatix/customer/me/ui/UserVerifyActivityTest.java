/*
 * Submits real-name verification. A card number the screen rejects is not sent. A valid one opens
 * the result screen and closes the form, and once the stub answers, the success status shows with
 * the submitted name.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserVerifyActivityTest {

    @Test
    public void verifiesTheRealNameAndShowsTheResult() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        UserVerifyActivity verify = Screens.open("/me/auth_verify", null, UserVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.user_verify_name)).setText("王同学");
        // A card number whose check digit is wrong is not sent.
        ((EditText) verify.findViewById(R.id.user_verify_id)).setText("330106200003150035");
        verify.findViewById(R.id.user_verify_submit).performClick();
        // The two card numbers differ only in their last character, so the toast comes from the
        // client's own check, and the null request shows nothing reached the server.
        assertEquals("请填写正确的身份证号码", Screens.toast());
        assertNull(TestApp.server.last("accountCenter/user/oauth/addNew"));

        ((EditText) verify.findViewById(R.id.user_verify_id)).setText("330106200003150036");
        verify.findViewById(R.id.user_verify_submit).performClick();
        UserAuthActivity result = Screens.next(UserAuthActivity.class);
        // The form finishes itself as the result screen opens, so going back does not return to
        // it.
        assertEquals(true, verify.isFinishing());
        TextView status = result.findViewById(R.id.et_authstatus);
        TestApp.await(() -> "审核成功".equals(status.getText().toString()));
        assertEquals("王同学", ((TextView) result.findViewById(R.id.et_name)).getText().toString());
    }
}
