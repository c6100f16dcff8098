/*
 * Abstract chat-layout message listener that gives onSendMessage an empty body; subclasses supply
 * any remaining listener methods.
 */
package app.callback;

import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class SendMessageAdapter implements AbsChatLayout.MessageListener {

    @Override
    public void onSendMessage(MessageInfo msg) {

    }
}
