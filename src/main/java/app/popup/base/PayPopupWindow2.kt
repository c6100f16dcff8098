/*
 * A bottom popup lets the user choose WeChat or Alipay, asks the server for payment parameters for
 * an apply id, and hands them to the matching payment wrapper. setData must be called before the
 * pay button is used: it fills in the amount, apply id, result listener and position id, and
 * preselects Alipay. The pay button runs pay(), whose server response goes to startPay, which
 * branches on state. The pending request is kept in payDisposable so that dismiss can cancel it.
 * Exposure and click events are reported with the position id.
 */
package app.popup.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api2.CommonApiService
import app.http.ApiFactory
import app.http.error.HttpObserver
import app.net.interceptor.ErrorHandlingSubscriber
import e.g0.b.pagestate.PageStateHelper
import app.pay.AliPay
import app.pay.PayListener
import app.pay.WeChatPay
import app.tracking.ClickTracker
import com.obdatix.common.R
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.entity.PayInfoEntity
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.view.IconFontTextView
import com.obdatix.common.view.StyleTextView
import com.obdatix.disciplehttp.response.BaseResponse
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.disposables.Disposable

class PayPopupWindow2 : BottomPopup {

    /**
     * Values of state, which are also sent as the pay type with applyPay: 2 selects Alipay and 1
     * selects WeChat.
     */
    private val alipayType = 2
    private val wechatType = 1

    private var tvWeChat: IconFontTextView? = null
    private var tvAlipay: IconFontTextView? = null
    private var tvMoney: TextView? = null
    private var applyId: String? = null
    private var context: Context
    private var payDisposable: Disposable? = null
    private var payListener: PayListener? = null
    /**
     * Position id reported with the exposure event in setData and with the click event in
     * startPay.
     */
    private var positionId: Long = 0

    //支付方式 1微信 2支付宝
    var state: Int = alipayType

    /**
     * Read-only accessors for the two pay-type values.
     */
    val ALIPAY: Int
        get() {
            return alipayType
        }

    val WECHAT: Int
        get() {
            return wechatType
        }


    constructor(context: Context, window: Window?) : super(context, window) {
        this.context = context
        // The content view is inflated here and every view below is looked up in it, so the layout
        // must contain each id used.
        contentView = View.inflate(context, R.layout.common_pay_popupwindow, null)
        //微信
        tvWeChat = contentView.findViewById<View>(R.id.iftvWx) as IconFontTextView
        //支付宝
        tvAlipay = contentView.findViewById(R.id.iftvZfb)
        //金额
        tvMoney = contentView.findViewById(R.id.tvMoney)

        contentView.findViewById<ConstraintLayout>(R.id.clZfb).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ClickTracker.onClick(v)
                selectAlipay()
            }
        })
        contentView.findViewById<ConstraintLayout>(R.id.clWx).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ClickTracker.onClick(v)
                // Selecting WeChat greys the Alipay icon and highlights the WeChat one, the mirror
                // of selectAlipay.
                tvAlipay?.setTextColor(Color.parseColor("#cccccc"))
                tvWeChat?.setTextColor(Color.parseColor("#00ca88"))
                state = wechatType
            }
        })
        contentView.findViewById<StyleTextView>(R.id.stvBottomBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ClickTracker.onClick(v)
                pay()
            }
        })
        contentView.findViewById<IconFontTextView>(R.id.ifClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ClickTracker.onClick(v)
                dismiss()
            }
        })
    }

    /**
     * 申请支付
     */
    private fun pay() {
        //支付申请号为空直接返回
        if (TextUtils.isEmpty(applyId) || context !is Activity) {
            // Nothing is requested when no apply id was set or the popup was built without an
            // Activity, because the loading dialog and AliPay both need one.
            return
        }
        // The request passes through the error-handling and loading-dialog transformers before it
        // is subscribed; state is sent as the pay type.
        ApiFactory.create(CommonApiService::class.java)
                .applyPay(applyId, state)
                .compose(ErrorHandlingSubscriber(context))
                .compose(PageStateHelper.loadingDialog<BaseResponse<PayInfoEntity?>>(context as Activity))
                .subscribe(object : HttpObserver<BaseResponse<PayInfoEntity?>>(context) {

                    override fun onStart() {
                        super.onStart()
                        // Keeps the observer so dismiss can dispose it and stop a late response
                        // from starting a payment after the popup is gone.
                        payDisposable = this
                    }

                    override fun onNext(response: BaseResponse<PayInfoEntity?>) {
                        // Only a successful response that carries data starts a payment; otherwise
                        // nothing happens in this observer.
                        if (response.success == true && response.data != null) {
                            startPay(response.data!!)
                        }
                    }

                    override fun onComplete() {}
                })
    }

    private fun startPay(data: PayInfoEntity) {
        // Any state other than 1 takes the Alipay branch.
        if (state == wechatType) {
            val weChatPay = WeChatPay.getInstance(context)
            weChatPay.payListener = (payListener)
            val request = PayReq()
            request.appId = "YOUR_WECHAT_APP_ID"
            // Each PayReq field is copied from the server's object payload, including the
            // signature.
            request.partnerId = data.`object`.partnerid
            request.prepayId = data.`object`.prepayid
            request.nonceStr = data.`object`.nonceStr
            request.timeStamp = data.`object`.timeStamp
            request.packageValue = data.`object`.packages
            request.sign = data.`object`.paySign
            weChatPay.pay(request)
            // The click event passes 2 for WeChat and 1 for Alipay, the reverse of the state
            // values.
            TraceDataUtil.traceClickEvent(TrackPositionIdEntity(positionId, 1100L), 2)
        } else {

            // Checked again because AliPay takes an Activity; pay() has already returned early
            // when the context is not one.
            if (context is Activity) {
                val payHelper = AliPay(context as Activity)
                payHelper.payListener = payListener
                val orderInfo = data.`object`.orderInfo
                payHelper.payV2(orderInfo)
                TraceDataUtil.traceClickEvent(TrackPositionIdEntity(positionId, 1100L), 1)
            }
        }
    }

    private fun selectAlipay() {
        tvWeChat?.setTextColor(Color.parseColor("#cccccc"))
        tvAlipay?.setTextColor(Color.parseColor("#00ca88"))
        state = ALIPAY
    }

    override fun dismiss() {
        super.dismiss()
        // Set only once a request has started; disposing it stops a late response from reaching
        // onNext.
        if (payDisposable != null) {
            payDisposable!!.dispose()
        }
    }

    fun setData(money: String, applyId: String, payListener: PayListener, positionId: Long) {
        this.tvMoney?.text = money + "元"
        this.applyId = applyId
        this.payListener = payListener
        // Every setData call resets the selection to Alipay, whatever was chosen before.
        selectAlipay()
        this.positionId = positionId
        // Reports an exposure for this position each time data is set.
        TraceDataUtil.traceExposureEvent(TrackPositionIdEntity(positionId, 1099L), 1)
    }
}
