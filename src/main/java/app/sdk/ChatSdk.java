/*
 * Starts and signs in the chat client through AppClientUtil: init passes fixed settings plus
 * ChatConfigProvider's configs for the context, and doLogin signs in with an account id and
 * signature.
 */
package app.sdk;

import android.content.Context;

import app.im.AppClientUtil;
import app.chat.ChatConfigProvider;

public class ChatSdk {

    public static final String appTag = "a";

    public static void init(Context context) {
        ChatConfigProvider configProvider = new ChatConfigProvider();
        AppClientUtil.init(context, 1400283634, 2, "QT_ANDROID_RECRUIT", configProvider.getConfigs(context));

    }

    /**
     * 开始登录IM
     */
    public static void doLogin(String userIMAccountId, String userSig) {
        AppClientUtil.login(userIMAccountId, userSig, null);
    }


}
