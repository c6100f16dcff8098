package app.pay;

/**
 * Subclasses receive failures through the channel overload; the handlers check instanceof and skip
 * the no-argument one.
 */
public abstract class PayCallbackAdapter implements PayListener{


    @Override
    public void onPayFailure() {

    }

    /**
     * 支付错误回调，包含渠道和返回码
     * @param channel 渠道：alipay:支付宝，wecaht:微信
     * @param code 支付返回码，各渠道的返回码可能不同，以渠道为准。
     */
    public void onPayFailure(String channel, String code){
    }
}
