/*
 * Turns the Alipay result map posted by AliPay into PayListener calls on the handler's thread.
 * PayResult supplies resultStatus, which maps "9000" to success, "8000" to waiting and "6001" to
 * cancel, while any other status counts as failure. The activity is held only weakly and is not
 * read when a message is handled. Messages with any other what code are ignored.
 */
package app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obdatix.common.util.entity.PayResult;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 支付处理
 */
public class PayHandler extends Handler {

    public WeakReference<Activity> activityRef;
    public PayListener payListener;


    public PayHandler(Activity activity,PayListener payListener){
        activityRef = new WeakReference<Activity>(activity);
        this.payListener = payListener;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what){

            case PayConstants.MSG_PAY_RESULT:

                // This unchecked cast requires msg.obj to be the Map returned by PayTask.payV2.
                PayResult payResult = new PayResult((Map<String,String>)msg.obj);
                //支付宝返回的支付结果
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // If no listener is set, the result is dropped.
                if(payListener != null){
                    if(TextUtils.equals(resultStatus,"9000")){//订单支付成功
                        payListener.onPaySuccess();
                    }else if(TextUtils.equals(resultStatus,"8000")){//正在处理中
                        payListener.onPayWaiting();
                    }else if(TextUtils.equals(resultStatus,"6001")){//用户取消
                        payListener.onPayCancel();
                    }else{//支付失败
                        // For example, status "4000" reaches here, and an adapter listener gets
                        // onPayFailure("alipay", "4000"). A missing status also lands here,
                        // because TextUtils.equals(null, "9000") is false.
                        if (payListener instanceof PayCallbackAdapter){
                            ((PayCallbackAdapter)payListener).onPayFailure("alipay",resultStatus);
                        }else {
                            payListener.onPayFailure();
                        }

                    }
                }
                break;
            default:
                break;
        }

    }

}
