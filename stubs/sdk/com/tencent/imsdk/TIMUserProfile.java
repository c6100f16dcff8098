// Stand-in for the Tencent IM SDK, which can't be had here: an in-memory IM that keeps what is sent to it.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * With no profile server here, a profile has no nickname, face or custom fields.
 */
public class TIMUserProfile {

    public String getNickName() {
        return "";
    }

    public String getFaceUrl() {
        return "";
    }

    public Map<String, byte[]> getCustomInfo() {
        return new HashMap<>();
    }
}
