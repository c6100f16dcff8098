// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {

    void onActionClick(int position, Object data);
}
