package com.obdatix.customer.message.im;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.CheckBox;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.message.R;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageMoreActivityTest {

    @Test
    public void blockingTheEmployerPutsThemOnTheBlackListAndComplainOpensTheReport() {
        Bundle extras = new Bundle();
        extras.putString(MessageMoreActivity.tag, "employer-9");
        MessageMoreActivity page = Screens.open("/message/more", extras, MessageMoreActivity.class);

        ((CheckBox) page.findViewById(R.id.checkbox)).performClick();
        List<String> blocked = new ArrayList<>();
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<String> list) {
                blocked.addAll(list);
            }
        });
        assertTrue(blocked.contains("employer-9"));

        page.findViewById(R.id.complain).performClick();
        assertTrue(page.reportPopup.isShowing());
    }
}
