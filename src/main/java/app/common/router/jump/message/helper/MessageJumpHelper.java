package app.common.router.jump.message.helper;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.customer.message.entity.MessageBean;

import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;

/**
 * Opens what a message points at: openType 1 its targetUrl in a web page, openType 2 its jumpKey,
 * or its targetUrl when jumpKey is empty. Any other type does nothing.
 */
public class MessageJumpHelper {

    public static void jump(Context context, MessageBean message) {
        if (message.getOpenType() == 1) {
            NavigationBuilderImpl.newInstance("/common/baseweb").withString("prdUrl", message.getTargetUrl()).navigation(context);
        } else if (message.getOpenType() == 2) {
            if (TextUtils.isEmpty(message.jumpKey)) {
                if (!TextUtils.isEmpty(message.getTargetUrl())) {
                    JumpUtil.jumpWithTargetUrl(context, message.getTargetUrl(), message.getParam());
                }
            } else {
                JumpUtil.jump(context, message);
            }
        }
    }
}
