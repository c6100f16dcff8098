/*
 * Declares the cancel, pending, success and failure callbacks used by both pay channels.
 */
package app.pay;

public interface PayListener {

    /**
     * 用户取消支付
     */
    void onPayCancel();

    /**
     * 支付等待
     */
    void onPayWaiting();

    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 支付失败
     */
    void onPayFailure();


}
