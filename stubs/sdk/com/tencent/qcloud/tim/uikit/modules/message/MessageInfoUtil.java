// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageInfoUtil {
    /**
     * The custom type of the sender's base info that rides along with each sent message; it is no
     * message of its own and is not shown.
     */
    private static final int TYPE_BASE_INFO = 2001;

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return buildOutgoing(elem);
    }

    /**
     * The payload is the message's own fields with "type" beside them, as JSON.
     */
    public static MessageInfo buildQtsCustomMessage(int type, Object message) {
        JsonObject json = new Gson().toJsonTree(message).getAsJsonObject();
        json.addProperty("type", type);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toString().getBytes(StandardCharsets.UTF_8));
        return buildOutgoing(elem);
    }

    /**
     * The local tip offering to save a sent text as a common phrase (type 1004, text in "msg").
     */
    public static MessageInfo buildPhraseTipsMessage(String text) {
        return buildQtsCustomMessage(1004, Collections.singletonMap("msg", text));
    }

    /**
     * One MessageInfo for each shown element of the message.
     */
    public static List<MessageInfo> TIMMessage2MessageInfo(TIMMessage timMessage, boolean isGroup) {
        List<MessageInfo> list = new ArrayList<>();
        if (timMessage == null) {
            return list;
        }
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            TIMElem elem = timMessage.getElement(i);
            int type = typeOf(elem);
            if (type == TYPE_BASE_INFO) {
                continue;
            }
            MessageInfo info = new MessageInfo();
            info.setTIMMessage(timMessage);
            info.setElement(elem);
            info.setQtsMessageType(type);
            info.setExtra(summaryOf(elem));
            info.setFromUser(timMessage.getSender());
            info.setSelf(timMessage.isSelf());
            info.setMsgTime(timMessage.timestamp());
            info.setStatus(timMessage.status() == TIMMessageStatus.SendSucc ? MessageInfo.MSG_STATUS_SEND_SUCCESS
                    : timMessage.status() == TIMMessageStatus.SendFail ? MessageInfo.MSG_STATUS_SEND_FAIL : MessageInfo.MSG_STATUS_SENDING);
            list.add(info);
        }
        return list;
    }

    private static MessageInfo buildOutgoing(TIMElem elem) {
        TIMMessage timMessage = new TIMMessage();
        timMessage.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(timMessage);
        info.setElement(elem);
        info.setQtsMessageType(typeOf(elem));
        info.setExtra(summaryOf(elem));
        info.setFromUser(TIMManager.getInstance().getLoginUser());
        info.setSelf(true);
        info.setMsgTime(timMessage.timestamp());
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }

    /**
     * A custom element's type is the "type" of its JSON payload; a payload without one is 0.
     */
    private static int typeOf(TIMElem elem) {
        if (elem.getType() == TIMElemType.Location) {
            return 0;
        }
        if (elem.getType() != TIMElemType.Custom) {
            return elem.getType().value();
        }
        byte[] data = ((TIMCustomElem) elem).getData();
        if (data == null) {
            return 0;
        }
        try {
            JsonObject json = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
            return json.has("type") ? json.get("type").getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String summaryOf(TIMElem elem) {
        switch (elem.getType()) {
            case Text:
                return ((TIMTextElem) elem).getText();
            case Image:
                return "[图片]";
            case Sound:
                return "[语音]";
            case File:
                return "[文件]";
            case Face:
                return "[表情]";
            case Location:
                return "[位置]";
            case Video:
                return "[视频]";
            default:
                return "[自定义消息]";
        }
    }
}
