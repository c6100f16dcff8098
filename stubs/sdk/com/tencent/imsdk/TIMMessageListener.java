// Stand-in for the Tencent IM SDK, which can't be had here: an in-memory IM that keeps what is sent to it.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    /**
     * Called with messages that reached the login user from someone else.
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
