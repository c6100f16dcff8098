/*
 * Calls the Alipay SDK's PayTask.payV2 on a new thread because it returns the result map
 * synchronously. The result is posted as a MSG_PAY_RESULT message to PayHandler, which reports it
 * through PayListener. setPayListener must be called before payV2, since it creates payHandler.
 */
package app.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 阿里支付封装
 */
public class AliPay {

    public Activity activity;
    public PayHandler payHandler;
    public PayListener payListener;

    public AliPay(Activity activity){
        this.activity = activity;
    }

    /**
     * 启动支付
     * @param orderInfo 订单信息
     */
    public void payV2(final String orderInfo){

        Runnable payRunnable = new Runnable(){
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                //调用支付接口，获取支付结果
                Map<String,String> result = alipay.payV2(orderInfo,true);
                //把结果发送到Handler
                Message msg = new Message();
                msg.what = PayConstants.MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    /**
     * 设置Pay回调
     * @param payListener 支付监听器
     */
    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
        // PayHandler is built with Handler's default constructor, so it binds to the calling
        // thread's Looper, and results are delivered on that thread.
        payHandler = new PayHandler(activity,payListener);
    }
}
