/*
 * Opens the red-package account screen under two different stored tokens and checks that each
 * shows only its own balance and bill list. The first token's screen must show balance 12.5, the
 * account title, a request for the first bill page, and two bill rows whose amounts carry a sign
 * and unit. The second token's screen must show a zero balance and the empty-page texts. Only the
 * token stored through DBUtil differs between the two halves.
 */
package com.obdatix.point;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.qt.TestApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedPackageAccountActivityTest {

    @Test
    public void eachAccountShowsItsOwnBalanceAndBills() {
        // Stored first, so the screen built on the next line is the one expected to load this
        // account's balance and bills.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        RedPackageAccountActivity page = Screens.open("/point/red_package_account", null, RedPackageAccountActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_detail);
        // The balance and the bills come back by two requests, in either order.
        TestApp.await(() -> list.getChildCount() >= 2 && !text(page.findViewById(R.id.tv_red_package_money)).isEmpty());

        assertEquals("12.5", text(page.findViewById(R.id.tv_red_package_money)));
        assertEquals("红包账户", text(page.findViewById(R.id.tv_account_title)));
        // The bill list is asked for from its first page. pageNum is read as a string from the
        // last recorded call to that path.
        assertEquals("1", TestApp.server.last("qtbUserCenter/edition/home/page/page/bill").param("pageNum"));
        // A bill paid out keeps its own sign; one paid in gets a plus.
        assertEquals("+1元", text(list.getChildAt(0).findViewById(R.id.tvMoney)));
        assertEquals("红包提现", text(list.getChildAt(1).findViewById(R.id.tvTitle)));
        assertEquals("-10元", text(list.getChildAt(1).findViewById(R.id.tvMoney)));

        // Another account has its own cash: none yet, and no bill.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        RedPackageAccountActivity other = Screens.open("/point/red_package_account", null, RedPackageAccountActivity.class);
        // Waits for both the zero balance and a child in page_status, which holds the empty-state
        // view. Asserting earlier could read the status before it is filled.
        TestApp.await(() -> "0".equals(text(other.findViewById(R.id.tv_red_package_money))) && ((ViewGroup) other.findViewById(R.id.page_status)).getChildCount() > 0);
        // Screens.texts lists the decor view's texts in order, so this pins the whole second
        // screen: title, balance, withdraw button and the two empty-state lines, with no bill row
        // among them.
        assertEquals(Arrays.asList("红包账户", "0", "去提现", "暂无内容", "这里还什么都没有"), Screens.texts(other.getWindow().getDecorView()));
    }

    /**
     * Casts to TextView, so a view of another type fails with ClassCastException rather than
     * giving empty text.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
