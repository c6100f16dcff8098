package com.peldevo.scenemodule.util;

import android.content.Context;

import com.lzy.okgo.request.PostRequest;

/**
 * 游戏接口的请求
 */
public class OkNetUtils {

    /**
     * Raw, as callers type the answer themselves.
     */
    @SuppressWarnings("rawtypes")
    public static PostRequest getBasePostRequest(Context context, String url) {
        return new PostRequest<>(url);
    }
}
