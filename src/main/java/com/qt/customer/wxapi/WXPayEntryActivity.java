/*
 * Receives WeChat SDK callbacks for payment. Each incoming intent, whether it creates the activity
 * or reuses it, goes to the WeChatPay singleton's handleIntent with this activity as the event
 * handler. A pay-type response is then forwarded to WeChatPay.onResp and the activity closes.
 */
package com.qt.customer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.pay.WeChatPay;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(WeChatPay.getInstance(this)!=null) {
            WeChatPay.getInstance(this).handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new callback rather than the
        // one that created the activity.
        setIntent(intent);

        if(WeChatPay.getInstance(this)!=null) {
            WeChatPay.getInstance(this).handleIntent(intent, this);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Other response types are ignored and leave the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeChatPay.getInstance(this).onResp(baseResp);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }
}
