// Stand-in for Alibaba Cloud Push's AndroidPopupActivity, a push service that cannot run here: the activity a vendor-channel notification opens; with no push channel, none is ever opened, so onSysNoticeOpened is never called.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
