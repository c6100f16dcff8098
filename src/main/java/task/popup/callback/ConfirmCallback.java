/*
 * Implementers supply both methods. Neither method carries data or returns a value.
 */
package task.popup.callback;

/**
 * 弹窗确认/取消回调
 */
public interface ConfirmCallback {
    void onPositiveClick();

    void onNegativeClick();
}
