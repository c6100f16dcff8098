// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * A custom message as drawn: the raw payload, the message it came in, and how it is placed.
 */
public class CustomCommonMessage extends CustomBaseMessage {
    private String appKey;
    private transient String originData;
    private transient boolean withHead;
    /**
     * Drawn without the bubble background.
     */
    public transient boolean translateBg;
    public transient MessageInfo rootMessageInfo;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getOriginData() {
        return originData;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }

    /**
     * With head, the view goes in the bubble beside the sender's head; without, it fills the row.
     */
    public boolean isWithHead() {
        return withHead;
    }

    public void setWithHead(boolean withHead) {
        this.withHead = withHead;
    }

    /**
     * Reads the payload as the given message class; null when there is none or it does not parse.
     */
    public <T> T getRealMessage(Class<T> clazz) {
        if (TextUtils.isEmpty(originData)) {
            return null;
        }
        try {
            return new Gson().fromJson(originData, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
