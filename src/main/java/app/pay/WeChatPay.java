/*
 * Wraps the WeChat open SDK. The constructor creates an IWXAPI for PayConstants.APP_ID and
 * registers it. pay sends a PayReq only when WeChat is installed and recent enough, and onResp
 * maps the response code onto PayListener. Failures go to PayCallbackAdapter.onPayFailure with
 * channel "wecaht" and the code as text when the listener extends that class, and to the plain
 * onPayFailure otherwise.
 */
package app.pay;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.ToastUtil2;

/**
 * 微信支付
 */
public class WeChatPay {

    public IWXAPI api;

    public Context context;

    public PayListener payListener;

    //单例
    public static WeChatPay instance;

    public WeChatPay(Context context){
        this.context = context;
        // In a new object api is always null here, so each instance creates and registers exactly
        // one API object.
        if (null == api){
            api = WXAPIFactory.createWXAPI(this.context,PayConstants.APP_ID);
            api.registerApp(PayConstants.APP_ID);
        }
    }

    public static WeChatPay getInstance(Context context){
        if (instance == null){
            // Built on the application context, so the static instance keeps no activity
            // reference. Later calls only swap the context, and the first api is kept.
            instance = new WeChatPay(context.getApplicationContext());
        }
        //每次获取实例时更新context
        instance.context = context.getApplicationContext();
        return instance;
    }

    public boolean handleIntent(Intent intent,IWXAPIEventHandler handler){
        return api.handleIntent(intent,handler);
    }

    /**
     * Both checks must pass: WeChat must be installed and its reported support level must be at
     * least this constant.
     */
    public boolean isSupportPay(){
        //支持支付的最低微信SDK版本
        return (api.isWXAppInstalled()
                && api.getWXAppSupportAPI()
                >= 570425345);
    }

    public void onResp(BaseResp resp) {
        int errCode = resp.errCode;
        if(payListener != null) {
            // For example, 0 is success, -2 is cancel, and any other code such as -1 reaches an
            // adapter as onPayFailure("wecaht", "-1").
            if (errCode == 0) {//支付成功
                payListener.onPaySuccess();
            } else if (errCode == -2) {//用户取消
                payListener.onPayCancel();
            } else {//支付失败
                if (this.payListener instanceof PayCallbackAdapter){
                    ((PayCallbackAdapter)this.payListener).onPayFailure("wecaht",errCode+"");
                }else{
                    this.payListener.onPayFailure();
                }
            }
        }
    }

    public void pay(PayReq req) {
        if (isSupportPay()) {
            api.sendReq(req);
        } else {
            // When pay is unsupported, an adapter listener gets the code "-5", and the toast below
            // appears even with no listener.
            if(payListener != null) {
                PayResp resp = new PayResp();
                resp.errCode = -5;
                if (this.payListener instanceof PayCallbackAdapter){
                    ((PayCallbackAdapter)this.payListener).onPayFailure("wecaht","-5");
                }else {
                    this.payListener.onPayFailure();
                }
            }
            ToastUtil2.showLongStr("请检查是否安装了微信或微信版本是否过低");
        }
    }


    /**
     * The listener is shared across the singleton, so a later call replaces it, and onResp reports
     * to whichever listener is set when the response arrives.
     */
    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }
}
