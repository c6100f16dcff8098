/*
 * Follows the credit task list into the Alipay authorisation form. The name is required, and
 * nothing is sent while Alipay is not installed. Once the package manager can resolve Alipay's
 * scheme, the request goes out with the name and card number. The stub gives no usable page, so
 * the app shows a failure toast and the form stays open.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZhiMaCreditLoginActivityTest {

    @Test
    public void theCreditTaskAsksAlipayForAuthorisationWhichNeverComes() {
        // An account without a credit bureau record: its ZhiMa task is still to do.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        CreditActivity credit = Screens.open("/me/credit/main", null, CreditActivity.class);
        RecyclerView tasks = credit.findViewById(R.id.rv);
        // Two tasks are waited for as laid-out children; the second, at index 1, is the
        // authorisation task.
        TestApp.await(() -> tasks.getChildCount() == 2);
        assertEquals("芝麻信用授权", ((TextView) tasks.getChildAt(1).findViewById(R.id.title)).getText().toString());
        tasks.getChildAt(1).performClick();
        ZhiMaCreditLoginActivity auth = Screens.next(ZhiMaCreditLoginActivity.class);

        ((EditText) auth.findViewById(R.id.user_id)).setText("330106200101011234");
        auth.findViewById(R.id.button).performClick();
        // The card number is already filled, so this toast shows the name is checked on its own.
        assertEquals("姓名不能为空", Screens.toast());
        ((EditText) auth.findViewById(R.id.user_name)).setText("王同学");
        auth.findViewById(R.id.button).performClick();
        assertEquals("未安装支付宝", Screens.toast());
        assertNull(TestApp.server.last("accountCenter/zmxy/auth/url/new"));

        // With Alipay on the phone the request goes out; the bureau's page can't be had.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new android.content.pm.ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Alipay";
        // Registers an app for a VIEW intent on the alipays scheme with the shadow package
        // manager; after this the form's install check passes and the request is sent.
        shadowOf(auth.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);
        auth.findViewById(R.id.button).performClick();
        TestApp.await(() -> "操作失败".equals(Screens.toast()));
        assertEquals("王同学", TestApp.server.last("accountCenter/zmxy/auth/url/new").param("realName"));
        assertEquals("330106200101011234", TestApp.server.last("accountCenter/zmxy/auth/url/new").param("cardNo"));
        // A failure does not close the form.
        assertFalse(auth.isFinishing());
    }
}
