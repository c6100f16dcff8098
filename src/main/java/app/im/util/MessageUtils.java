/*
 * Builds a one-line text summary of an IM SDK message by walking its elements in order and
 * appending a fixed bracketed label for each kind, using the actual text for text elements and the
 * descriptions for custom and location elements.
 */
package app.im.util;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class MessageUtils {
    public static String getContentFromMessage(TIMMessage msg) {

        msg.getConversation().getType();
        msg.getOfflinePushSettings();

        if (msg.getSenderGroupMemberProfile() != null) {
            msg.getSenderGroupMemberProfile().getNameCard();
        }
        String content = "";

        if (!TextUtils.isEmpty("")) {
            content = "" + "";

        } else {
            // Each element appends to the end of content, so a text element "hi" followed by an
            // image yields "hi[图片]"; element kinds not matched below add nothing, and a message
            // with no elements returns an empty string.
            for (int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem elem = msg.getElement(i);
                if (elem.getType() == TIMElemType.Sound) {
                    content += "[语音]";
                } else if (elem.getType() == TIMElemType.File) {
                    content += "[文件]";
                } else if (elem.getType() == TIMElemType.Text) {
                    content += ((TIMTextElem)elem).getText();
                } else if (elem.getType() == TIMElemType.Image) {
                    content += "[图片]";
                } else if (elem.getType() == TIMElemType.Face) {
                    content += "[表情]";
                } else if (elem.getType() == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    // A custom element with a null or empty description adds nothing, rather than
                    // an empty pair of brackets.
                    if (!TextUtils.isEmpty(customElem.getDesc())) {
                        content += "[" + customElem.getDesc() + "]";
                    }
                } else if (elem.getType() == TIMElemType.Location) {
                    content += "[位置信息]" + ((TIMLocationElem) elem).getDesc();


                } else if (elem.getType() == TIMElemType.Video) {
                    content += "[视频]";
                }
            }

        }
        return content;
    }
}
