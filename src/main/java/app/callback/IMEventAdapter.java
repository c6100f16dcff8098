/*
 * Abstract IMEventListener subclass with no members of its own, used as a base for listeners.
 */
package app.callback;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;

public abstract class IMEventAdapter extends IMEventListener {
}
