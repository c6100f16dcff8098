/*
 * Opens the credit detail screen for two accounts. The one with a record shows its level text and
 * a toolbar over a coloured header. The one without shows the unknown text.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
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
public class ZhiMaCreditDetailActivityTest {

    @Test
    public void showsTheLevelOfTheUsersRecordOrUnknown() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        ZhiMaCreditDetailActivity detail = Screens.open("/me/zhima/credit/detail", null, ZhiMaCreditDetailActivity.class);
        TestApp.await(() -> "信用极好".equals(((TextView) detail.findViewById(R.id.level_desc)).getText().toString()));
        // The clear toolbar's white title and back lie on the coloured header, not on the page's #F5F5F5.
        assertEquals("芝麻信用", detail.getTitleView().getText().toString());
        // The toolbar's parent carries the header colour; it is read as a ColorDrawable, so
        // another background type would fail the cast. The colour must be neither the page's grey
        // nor plain white.
        int ground = ((ColorDrawable) ((View) detail.getToolbar().getParent()).getBackground()).getColor();
        assertNotEquals(0xFFF5F5F5, ground);
        assertNotEquals(0xFFFFFFFF, ground);

        // An account without a credit bureau record.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        ZhiMaCreditDetailActivity none = Screens.open("/me/zhima/credit/detail", null, ZhiMaCreditDetailActivity.class);
        // The unknown text has a space between its two characters, and the wait compares it
        // exactly.
        TestApp.await(() -> "未 知".equals(((TextView) none.findViewById(R.id.level_desc)).getText().toString()));
    }
}
