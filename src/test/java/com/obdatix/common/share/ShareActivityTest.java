package com.obdatix.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdatix.common.R;
import com.obdatix.common.ui.Screens;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static final String LINK = "https://m.example/job?partJobId=5&shareUserId=42";

    /**
     * The QR code entry shows the link's code; each entry calls its channel: WeChat and QQ are
     * not installed, the share SDK's stand-in fails a Weibo share (and a QQ zone share once QQ is
     * there); the link is copied and the page closes.
     */
    @Test
    public void eachEntrySharesOnItsChannel() {
        ShareActivity share = open(LINK);
        share.findViewById(R.id.qr_code).performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.share_qr_iv)).getDrawable());
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals("请检查是否安装了微信", tap(share, R.id.lay_we_chat));
        assertEquals("请检查是否安装了微信", tap(share, R.id.lay_time_line));
        assertEquals("请检查是否安装了QQ", tap(share, R.id.lay_qq));
        assertEquals("请检查是否安装了QQ", tap(share, R.id.lay_qzone));
        assertEquals("分享失败", tap(share, R.id.lay_webo));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(share.getPackageManager()).installPackage(qq);
        assertEquals("分享失败", tap(share, R.id.lay_qzone));

        assertEquals("复制成功", tap(share, R.id.lay_copy));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(share.isFinishing());
    }

    /** Without a link there is nothing to copy: the page stays. */
    @Test
    public void copyingWithoutALinkFails() {
        ShareActivity share = open("");
        assertEquals("操作失败", tap(share, R.id.lay_copy));
        assertFalse(share.isFinishing());
    }

    /** As ShareHelper2.showShare packs a job's share, with the QR code entry. */
    private static ShareActivity open(String link) {
        Bundle extras = new Bundle();
        extras.putString("title", "图书馆整理员");
        extras.putString("jobContent", "120元/天，周末可做");
        extras.putString("targetUrl", link);
        extras.putInt("showQrCode", 1);
        ShareActivity share = Screens.open("/share/home", extras, ShareActivity.class);
        assertEquals(View.VISIBLE, share.findViewById(R.id.qr_code).getVisibility());
        return share;
    }

    /** Taps the entry and returns the text of the toast it brings up. */
    private static String tap(ShareActivity share, int entry) {
        ShadowToast.reset();
        share.findViewById(entry).performClick();
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView().findViewById(android.R.id.message);
        return (text != null ? text : (TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
