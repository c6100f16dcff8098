/*
 * Plain holder of an int action code and a message text; it is the value type of the
 * MutableLiveData that LoadingView exposes. The ACTION_TYPE constants are the codes defined here,
 * but nothing restricts action to them.
 */
package e.g0.h.common.state;

/**
 * 动作 消息
 */
public class ActionMessage {

    public static final int ACTION_TYPE_1 = 1;
    public static final int ACTION_TYPE_2 = 2;
    public static final int ACTION_TYPE_3 = 3;
    public static final int ACTION_TYPE_6 = 6;
    public static final int ACTION_TYPE_7 = 7;

    public int action;
    public String msg;

    public ActionMessage(int action, String msg) {
        this.action = action;
        this.msg = msg;
    }

    public static ActionMessage newInstance(int action, String msg) {
        return new ActionMessage(action, msg);
    }

    public int getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }
}
