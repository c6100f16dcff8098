/*
 * Runs checkout for one goods item: it shows the item and its price, gathers a delivery address,
 * an optional coupon and, when asked, agreement consent, then builds the order and starts payment.
 * Goods data arrives as intent extras read once in initView, while the presenter pushes the
 * address and bean balance back on each resume through setAdress2View and setBalance. Tapping pay
 * opens PayPopupWindow, whose choice becomes payType and goes to presenter.buildOrder. The order
 * result returns to setPayInfo2Pay, which hands off to WeChat Pay or Alipay with this activity as
 * PayListener; success, cancel and failure then navigate onward and close the screen.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.common.entity.PayInfoEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.ScoreEntity;
import com.obdatix.customer.greenbeanshop.widget.PayPopupWindow;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.school.ui.SimpleDialog;
import app.util.PriceUtils;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.pay.AliPay;
import app.pay.PayListener;
import app.pay.WeChatPay;
import router.navigation.NavigationBuilderImpl;
import bririvio.contract.BuyContract;
import app.bririvio.presenter.OrderPresenter;
import app.util3.ShopUtils;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

/**
 * 确认订单页
 */
@Route(path = "/shop/confirm_order")
public class ConfirmOrderActivity extends AbsBackActivity<BuyContract.BuyPresenter> implements BuyContract.BuyView, PayListener {
    /**
     * Row containers whose visibility bindData switches according to goodsType.
     */
    public LinearLayout ll_phone, ll_show_adress, ll_adrress_manager, postageLayout, visibleDateLayout;
    public TextView tv_visible_date;
    public TextView tv_add_adress;
    public TextView tv_receiver_info;
    public TextView tv_receiver_location;
    public TextView tv_coupon_entry;
    public TextView tv_price;
    public TextView tv_real_price;
    public TextView tv_postage;
    public ImageView iv_goods_logo;
    public TextView tv_good_title;
    public TextView tv_good_info;
    public TextView tv_good_price;
    public int goodsId;//商品id
    /**
     * Chooses which rows bindData shows; 0 is the only value for which the pay button requires a
     * saved address.
     */
    public int goodsType;//商品类型
    /**
     * readIntentExtras overwrites this empty default with the extra, which is null when the extra
     * is absent.
     */
    public String goodsSpec = "";//商品规格

    public String goodsImg;//商品图片
    public String goodsTitle;//商品的title
    /**
     * Parsed from a string extra; computePrice subtracts the coupon from it before adding freight.
     */
    public double goodsPrice;//商品的价格
    public String goodsSpecForShow;//商品规格解释说明
    public String validityPeriod; //有效期
    /**
     * Passed with the money amount to PriceUtils.getAllPrice, so displayed prices combine beans
     * and cash.
     */
    public int goodsScore;//商品的绿豆
    public double freight;//运费
    public Button payButton; //支付按钮
    public PayPopupWindow payPopupWindow;
    /**
     * 0 means no usable address; only setAdress2View sets it, and only for a complete address.
     */
    public int addressId;
    /**
     * Read by computeTotalPrice; 0 when no coupon is applied.
     */
    public double ticketMoney;//优惠金额
    /**
     * Sent to buildOrder and to the coupon picker as the current selection; 0 means none.
     */
    public long ticketId;//优惠券id
    public int goodsTicketCount; //优惠券数量
    /**
     * Set by setPayInfo2Pay and read by every navigation to the order detail or success page; it
     * stays 0 until an order is built.
     */
    public long orderId;
    /**
     * Created and registered in initView before any payment can start.
     */
    public IWXAPI api;
    public final int maxCount = 10;
    //1 微信支付，2 支付宝支付
    public int payType = 0;
    /**
     * Used only for the tracking event sent when the coupon entry is tapped.
     */
    public TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1402L, 1001L);
    /**
     * Request code for the coupon picker; onActivityResult ignores results carrying any other
     * code.
     */
    public int couponRequestCode = 200;
    /**
     * From the intent; when true the agreement row is shown and the pay button stays blocked until
     * the box is ticked.
     */
    public boolean showUserAgreement;
    public View buyAgreementView;
    public RadioButton agreementSelect;
    public TextView agreementTextView;

    @Override
    public int getLayoutId() {
        return R.layout.meldelio_confirm_order_activity;
    }

    /**
     * Receives the payment result as a respCode extra: 0 opens the success page with goodsId, and
     * anything else, including a missing extra read as -1, opens the order detail page. Either way
     * this screen closes.
     */
    @Override
    public void onNewIntent(Intent intent) {
        int respCode = intent.getIntExtra("respCode", -1);
        if (respCode == 0) {
            NavigationBuilderImpl.newInstance("/shop/pay/success").withInt("goodsId", goodsId).navigation();
            finish();
        } else {
            NavigationBuilderImpl.newInstance("/shop/order/detail").withLong("ORDER_ID", orderId).withBoolean("ORDER_FROM", true).navigation();
            finish();
        }
    }

    /**
     * Steps run in dependency order: extras are read before initPayPopup and bindData use the
     * goods fields, and initPayPopup must finish before setListeners attaches a listener to
     * payPopupWindow.
     */
    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        new OrderPresenter(this);
        setTitle("确认订单");
        readIntentExtras();
        payButton = findViewById(R.id.btn_pay);
        iv_goods_logo = (ImageView) findViewById(R.id.iv_goods_logo);
        tv_good_title = findViewById(R.id.tv_good_title);
        tv_good_info = findViewById(R.id.tv_good_info);
        tv_good_price = findViewById(R.id.tv_good_price);
        ll_phone = findViewById(R.id.ll_phone);
        ll_show_adress = findViewById(R.id.ll_show_adress);
        tv_add_adress = findViewById(R.id.tv_add_adress);
        tv_receiver_info = findViewById(R.id.tv_receiver_info);
        tv_receiver_location = findViewById(R.id.tv_receiver_location);
        ll_adrress_manager = findViewById(R.id.ll_adrress_manager);
        tv_visible_date = findViewById(R.id.tv_visible_date);
        tv_coupon_entry = findViewById(R.id.tv_coupon_entry);
        postageLayout = findViewById(R.id.postage_layout);
        visibleDateLayout = findViewById(R.id.visible_date_layout);
        tv_price = findViewById(R.id.tv_price);
        tv_real_price = findViewById(R.id.tv_real_price);
        tv_postage = findViewById(R.id.tv_postage);
        buyAgreementView = findViewById(R.id.buy_agreement);
        agreementSelect = findViewById(R.id.agreement_select);
        agreementTextView = findViewById(R.id.agreement_text);
        initPayPopup();
        bindData();
        setListeners();
        // Sets the initial coupon label from the count passed in the intent.
        showTicketCount(goodsTicketCount);
    }


    /**
     * Wires the pay button, the pay method popup, the address row and the coupon entry; the start
     * tracking event is sent once here when the view is built.
     */
    private void setListeners() {
        reportEventStart(1001L, 1001L);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Consent is checked first, so neither the popup nor the address check runs
                // without it.
                if (showUserAgreement && !agreementSelect.isChecked()) {
                    ToastUtil2.shortToast("请阅读并勾选《购买须知》");
                    return;
                }
                // Any non-zero goodsType opens the popup without an address; type 0 needs
                // addressId set.
                if (goodsType != 0) {
                    payPopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    if (addressId != 0) {
                        payPopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        ToastUtil2.showShortStr("请先添加您的收货地址");
                    }
                }
                // Runs after every tap that passes the agreement check, including the one that
                // only shows the missing-address toast.
                reportEventEnd(1001L, 1001L);
            }
        });

        payPopupWindow.setPayListener(new PayPopupWindow.PayListener() {
            @Override
            public void onPay(int payType) {
                ConfirmOrderActivity.this.payType = 0;
                // Maps the popup index to the codes setPayInfo2Pay checks: index 0 becomes 2
                // (Alipay), index 1 becomes 1 (WeChat Pay), and any other index becomes 3.
                switch (payType) {
                    case 0:
                        ConfirmOrderActivity.this.payType = 2;
                        break;
                    case 1:
                        ConfirmOrderActivity.this.payType = 1;
                        break;
                    default:
                        ConfirmOrderActivity.this.payType = 3;
                }
                // addressId may be 0 here for goods types that need no address, and ticketId is 0
                // when no coupon is chosen.
                presenter.buildOrder(goodsId, "YOUR_WECHAT_APP_ID", addressId, ConfirmOrderActivity.this.payType, goodsSpec, ticketId);
            }
        });
        ll_adrress_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // A known address opens its edit page keyed by its id; otherwise the add page
                // opens.
                if (addressId != 0) {
                    NavigationBuilderImpl.newInstance("/shop/edit/address").withInt(EditAddressActivity.TAG, addressId).navigation();
                } else {
                    NavigationBuilderImpl.newInstance("/shop/add/address").navigation();
                }
            }
        });
        tv_coupon_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TrackEventUtil.statisticMallEventActionP(trackPositionId, 5L, goodsId);
                // The result comes back through onActivityResult under couponRequestCode.
                NavigationBuilderImpl.newInstance("/shop/coupon/choose").withLong("goodsId", goodsId)
                        .withLong("goods_ticket_id", ticketId)
                        .navigation(ConfirmOrderActivity.this, couponRequestCode);
            }
        });

    }


    /**
     * Need-cost and cost price both start at the current total; applyCouponDiscount refreshes them
     * both when the coupon changes.
     */
    private void initPayPopup() {
        payPopupWindow = new PayPopupWindow(this);
        payPopupWindow.setNeedCast(computeTotalPrice());
        payPopupWindow.setCostPrice(computeTotalPrice());
        TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1402L, 1001L);
        payPopupWindow.setTrackPositionIdEntity(trackPositionIdEntity, goodsId);
    }

    /**
     * Fills the item card and price rows from the intent fields, then shows or hides rows by
     * goodsType and sets up the agreement controls.
     */
    private void bindData() {
        ImageLoaderHolder.getLoader().displayRoundCornersImage(iv_goods_logo, goodsImg, ScreenUtil2.dp2px(this, 4), 0);
        tv_good_price.setText(computeTotalPrice());
        // The spec text is hidden when it is empty or still the "请选择" placeholder.
        if ("请选择".equals(goodsSpecForShow) || TextUtils.isEmpty(goodsSpecForShow)) {
            tv_good_info.setVisibility(View.GONE);
        } else {
            tv_good_info.setVisibility(View.VISIBLE);
            tv_good_info.setText(goodsSpecForShow);
        }
        tv_good_title.setText(goodsTitle);
        // tv_price shows goods price alone, with no freight or coupon; tv_real_price shows the
        // payable total. For price 30, freight 8 and coupon 5, they read 30 and 33 (before
        // PriceUtils formatting).
        tv_price.setText(computeOriginalPrice());
        tv_real_price.setText(computeTotalPrice());
        // A freight of exactly 0 shows the free-shipping text instead of an amount.
        if (freight != 0) {
            tv_postage.setText(ShopUtils.getFormatPrice(freight) + "元");
        } else {
            tv_postage.setText("包邮");
        }
        switch (goodsType) {
            case 0:
                postageLayout.setVisibility(View.VISIBLE);
                ll_phone.setVisibility(View.GONE);
                visibleDateLayout.setVisibility(View.GONE);
                ll_adrress_manager.setVisibility(View.VISIBLE);
                break;
            case 1:
                postageLayout.setVisibility(View.GONE);
                visibleDateLayout.setVisibility(View.GONE);
                // Type 1 also hides the spec line even if it was made visible above.
                tv_good_info.setVisibility(View.GONE);
                ll_phone.setVisibility(View.VISIBLE);
                ll_adrress_manager.setVisibility(View.GONE);
                break;
            case 2:
                showVisibleDate();
                break;
            case 3:
                postageLayout.setVisibility(View.GONE);
                visibleDateLayout.setVisibility(View.GONE);
                ll_phone.setVisibility(View.GONE);
                ll_adrress_manager.setVisibility(View.GONE);
                break;
            // Unknown types leave the postage and validity rows as the layout defines them.
            default:
                ll_phone.setVisibility(View.GONE);
                ll_adrress_manager.setVisibility(View.GONE);

        }
        buyAgreementView.setVisibility(showUserAgreement ? View.VISIBLE : View.GONE);
        // The tag holds the real checked state. A RadioButton checks itself on click but cannot
        // uncheck itself, so the listener flips the tag and forces setChecked from it, which lets
        // a second tap clear the box.
        agreementSelect.setTag(false);
        agreementSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                boolean isSelect = !(Boolean) agreementSelect.getTag();
                agreementSelect.setChecked(isSelect);
                agreementSelect.setTag(isSelect);
            }
        });
        agreementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // An information dialog with only a confirm button; it changes no state here.
                SimpleDialog simpleDialog = new SimpleDialog(ConfirmOrderActivity.this);
                simpleDialog.setPositiveText("我知道了");
                simpleDialog.setTitle("购买须知");
                simpleDialog.hideCancel();
                simpleDialog.setMsg("当您兑换/购买该商品时，为了更好地向您提供相关平台服务及售后服务，我们会将您的姓名、学校学历、联系方式告知该商品的提供方/销售方。如您不同意请立即停止该商品的兑换/购买。");
                simpleDialog.show();
            }
        });
    }

    /**
     * The position key is plain string concatenation, so (1001, 1001) gives "140210011001"; this
     * end event passes 2 where reportEventStart passes 1.
     */
    private void reportEventEnd(long positionFirst, long positionSecond) {
        TrackEventUtil.statisticNewEventAction(goodsId, 11, String.valueOf(1402L) + positionFirst + String.valueOf(positionSecond), 2, "");
    }

    private void reportEventStart(long positionFirst, long positionSecond) {
        TrackEventUtil.statisticNewEventAction(goodsId, 11, String.valueOf(1402L) + positionFirst + String.valueOf(positionSecond), 1, "");
    }

    /**
     * Layout for goodsType 2: the validity row appears only when validityPeriod is non-empty, and
     * postage, phone and address rows are hidden.
     */
    private void showVisibleDate() {
        postageLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(validityPeriod)) {
            visibleDateLayout.setVisibility(View.GONE);
        } else {
            visibleDateLayout.setVisibility(View.VISIBLE);
            tv_visible_date.setText(validityPeriod);
        }
        ll_phone.setVisibility(View.GONE);
        ll_adrress_manager.setVisibility(View.GONE);
    }

    /**
     * Price and freight arrive as strings and are parsed to double; the integer extras default to
     * 0 and the flag to false when absent.
     */
    private void readIntentExtras() {
        goodsId = getIntent().getIntExtra("goodsId", 0);
        goodsType = getIntent().getIntExtra("goods_type", 0);
        goodsSpec = getIntent().getStringExtra("goods_spec");
        goodsImg = getIntent().getStringExtra("goods_img");
        goodsTitle = getIntent().getStringExtra("goods_title");
        goodsPrice = Double.valueOf(getIntent().getStringExtra("goods_price"));
        goodsScore = getIntent().getIntExtra("goods_score", 0);
        freight = Double.valueOf(getIntent().getStringExtra("goods_freight"));
        goodsSpecForShow = getIntent().getStringExtra("goods_spec_for_show");
        validityPeriod = getIntent().getStringExtra("goods_validity_period");
        goodsTicketCount = getIntent().getIntExtra("goods_ticket_count", 0);
        showUserAgreement = getIntent().getBooleanExtra("showUserAgreement", false);
    }

    /**
     * Results with another request code or with null data leave the coupon state untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == couponRequestCode && data != null) {
            //处理选择优惠券之后的返回数据
            ticketId = data.getLongExtra("goods_ticket_id", 0);
            ticketMoney = data.getDoubleExtra("goods_ticket_money", 0);
            // Any returned data overwrites ticketId and ticketMoney. When either is zero, no coupon
            // is applied and the coupon text and prices return to their no-coupon state.
            if (ticketId != 0 && ticketMoney != 0) {
                applyCouponDiscount(ticketMoney);
            } else {
                ticketId = 0;
                ticketMoney = 0;
                applyCouponDiscount(0);
                // Replaces the discount label that applyCouponDiscount(0) just wrote with the
                // available-coupon count.
                showTicketCount(goodsTicketCount);
            }
        }
    }


    /**
     * couponMoney only drives the "-x元" label; the prices are recomputed from the ticketMoney
     * field, so callers must set that field first.
     */
    private void applyCouponDiscount(double couponMoney) {
        tv_coupon_entry.setText("-" + ShopUtils.getFormatPrice(couponMoney) + "元");
        tv_coupon_entry.setTextColor(ContextCompat.getColor(this, R.color.meldelio_fa5555));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_arrow_right_9c9c9c);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_coupon_entry.setCompoundDrawables(null, null, drawable, null);
        tv_coupon_entry.setCompoundDrawablePadding(ScreenUtil2.dp2px(this, 4));
        tv_real_price.setText(computeTotalPrice());
        tv_good_price.setText(computeTotalPrice());
        if (payPopupWindow != null) {
            payPopupWindow.setNeedCast(computeTotalPrice());
            payPopupWindow.setCostPrice(computeTotalPrice());
        }
    }


    /**
     * Payable total: goods price minus coupon, floored at 0, plus freight, combined with
     * goodsScore.
     */
    private String computeTotalPrice() {
        return computePrice(goodsScore, goodsPrice, freight, ticketMoney);
    }

    private String computeOriginalPrice() {
        return computePrice(goodsScore, goodsPrice, 0, 0);
    }

    /**
     * Example: price 30, coupon 50 and freight 8 give 30-50=-20, clamped to 0, then 0+8=8, so only
     * freight is charged; with coupon 5 the result is 25+8=33.
     */
    private String computePrice(int goodsScore, double goodsPrice, double goodsFreight, double ticketMoney) {
        double tempGoodsPrice = ShopUtils.sub(goodsPrice, ticketMoney);
        // Clamping stops a coupon larger than the price from cutting into freight or making the
        // amount negative.
        if (tempGoodsPrice <= 0) {
            tempGoodsPrice = 0;
        }
        double amountOfMoney = ShopUtils.add(tempGoodsPrice, goodsFreight);
        return PriceUtils.getAllPrice(goodsScore, amountOfMoney);
    }

    /**
     * An address missing its phone, street or consignee name counts as absent and shows the add
     * prompt; in that case addressId keeps any earlier value.
     */
    @Override
    public void setAdress2View(AddressDetailResp addressDetailResp) {
        if (addressDetailResp == null || TextUtils.isEmpty(addressDetailResp.getTel())
                || TextUtils.isEmpty(addressDetailResp.getAddress())
                || TextUtils.isEmpty(addressDetailResp.getConsigneeName())) {
            tv_add_adress.setVisibility(View.VISIBLE);
            ll_show_adress.setVisibility(View.GONE);
        } else {
            tv_add_adress.setVisibility(View.GONE);
            ll_show_adress.setVisibility(View.VISIBLE);
            tv_receiver_info.setText(addressDetailResp.getConsigneeName() + "   " + addressDetailResp.getTel());
            tv_receiver_location.setText(addressDetailResp.getRegion() + addressDetailResp.getAddress());
            addressId = addressDetailResp.getAddressId();
        }
    }

    /**
     * Forwards the bean score as text to the popup, which exists from initView onward.
     */
    @Override
    public void setBalance(ScoreEntity scoreEntity) {
        if (payPopupWindow != null) {
            payPopupWindow.setBririVio(String.valueOf(scoreEntity.getScore()));
        }
    }

    /**
     * Called with the order built by the presenter: payable orders go to the matching payment SDK,
     * and the rest go straight to the success page.
     */
    @Override
    public void setPayInfo2Pay(PayInfoEntity payInfoEntity) {
        // Stored before branching so every later callback can navigate to this order.
        orderId = payInfoEntity.getOrderId();
        if (payInfoEntity.isPay()) {
            // WeChat Pay request fields are copied one to one from the server's payment object.
            if (payType == 1) {
                WeChatPay weChatPay = WeChatPay.getInstance(this);
                weChatPay.setPayListener(this);
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = payInfoEntity.getObject().getPartnerid();
                req.prepayId = payInfoEntity.getObject().getPrepayid();
                req.nonceStr = payInfoEntity.getObject().getNonceStr();
                req.timeStamp = payInfoEntity.getObject().getTimeStamp();
                req.packageValue = payInfoEntity.getObject().getPackages();
                req.sign = payInfoEntity.getObject().getPaySign();
                weChatPay.pay(req);
            }
            // Alipay takes the server's signed order string as a whole.
            if (payType == 2) {
                AliPay aliPay = new AliPay(this);
                aliPay.setPayListener(this);
                aliPay.payV2(payInfoEntity.getObject().getOrderInfo());
            }
        } else {
            // No external payment is needed, so the order is treated as paid at once.
            NavigationBuilderImpl.newInstance("/shop/pay/success").withLong("ORDER_ID", orderId).navigation();
            finish();
        }
    }

    /**
     * A count of 0 shows a grey "暂无可用" label with no arrow; otherwise the count shows in red with
     * a right arrow spaced 4dp.
     */
    @Override
    public void showTicketCount(int ticketsCount) {
        if (ticketsCount == 0) {
            tv_coupon_entry.setText("暂无可用");
            tv_coupon_entry.setTextColor(ContextCompat.getColor(this, R.color.c_9c9c9c));
            tv_coupon_entry.setCompoundDrawables(null, null, null, null);
            tv_coupon_entry.setCompoundDrawablePadding(ScreenUtil2.dp2px(this, 0));
        } else {
            tv_coupon_entry.setText(ticketsCount + "张可用");
            tv_coupon_entry.setTextColor(ContextCompat.getColor(this, R.color.meldelio_fa5555));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_arrow_right_9c9c9c);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_coupon_entry.setCompoundDrawables(null, null, drawable, null);
            tv_coupon_entry.setCompoundDrawablePadding(ScreenUtil2.dp2px(this, 4));
        }

    }

    /**
     * Opens the success page with orderId; onNewIntent's success path passes goodsId instead.
     */
    @Override
    public void onPaySuccess() {
        NavigationBuilderImpl.newInstance("/shop/pay/success").withLong("ORDER_ID", orderId).navigation();
        finish();
    }

    /**
     * Sends the user to the unpaid order's detail page before closing.
     */
    @Override
    public void onPayCancel() {
        NavigationBuilderImpl.newInstance("/shop/order/detail").withLong("ORDER_ID", orderId).withBoolean("ORDER_FROM", true).navigation();
        ToastUtil2.showShortStr("您已取消支付");
        finish();
    }

    @Override
    public void onPayFailure() {
        ToastUtil2.showShortStr("支付失败");
        NavigationBuilderImpl.newInstance("/shop/order/detail").withLong("ORDER_ID", orderId).withBoolean("ORDER_FROM", true).navigation();
        finish();
    }

    /**
     * Leaves the screen open while the payment result is still unknown.
     */
    @Override
    public void onPayWaiting() {
    }

    /**
     * Navigates with the stored orderId, which is 0 if setPayInfo2Pay never ran.
     */
    @Override
    public void buyWithError() {
        NavigationBuilderImpl.newInstance("/shop/order/detail").withLong("ORDER_ID", orderId).withBoolean("ORDER_FROM", true).navigation();
        finish();
    }

    /**
     * Runs on first show and on every return, for example from the address or coupon pages, so the
     * address and balance are fetched again each time. An open pay popup is refreshed through
     * onReShow.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.presenter.getAdressInfo();
        this.presenter.getBalance();
        // The start event is sent only for a positive goodsId.
        if (goodsId > 0) {
            reportEventStart(1001L, 1001L);
        }
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            payPopupWindow.onReShow();
        }
    }


}
