/*
 * Withdrawal screen that turns a user's coin balance into a cash payout over WeChat or Alipay. The
 * presenter loads the page through getWithdrawalsItemList and hands it to updateView, which fills
 * separate option and fixed-amount lists for each channel and preselects their first option
 * entries. Which channel is active is held only in the selected state of the two pay icons.
 * getSelectedItem, refreshState and the list refreshers all read that state, so a channel switch
 * swaps adapters and keeps each channel's own pick. The withdraw button leads through account
 * authorization to presenter.submitWithdrawals, and the result returns through
 * showWithdrawalsResult. A separate path fetches an order id and plays a rewarded video.
 */
package com.obdatix.point;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.obdatix.common.ad.VideoBean;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.point.adapter.WithdrawalsItemViewHolder;
import com.obdatix.point.entity.WithdrawOrderIdBean;
import com.obdatix.point.entity.WithdrawalsItemEntity;
import com.obdatix.point.entity.WithdrawalsPageResultEntity;
import com.obdatix.point.entity.WithdrawalsResult;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.ad.video.FullScreenAdManager;
import app.ad.video.IncentiveAdManager;
import app.ad.video.RewardAdManager;
import app.ad.video.RewardAdPresenter;
import app.util.ListUtils;
import app.util.ServerConfig;
import app.util.StringUtil2;
import app.util.SwitchConfig;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.logging.DebugLog;
import app.share.auth.AlipayAuthResult;
import app.share.auth.ShareAuth;
import app.popup.base.LoadingPopup;
import app.dialog.CommonDialog;
import app.dialog.CoreConfirmDialog;
import e.g0.l.contract.AdCodeIds;
import e.g0.l.contract.GoldCoinContract;
import e.g0.l.presenter.WithdrawalsPresenterImpl;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(name = "金币提现", path = "/point/gold_withdraw")
public class GoldCoinWithdrawalsActivity extends AbsBackActivity<GoldCoinContract.WithdrawalsPresenter> implements GoldCoinContract.WithdrawalsView, View.OnClickListener {
    /**
     * Channel codes: passed as the moneyType argument of submitWithdrawals and compared with each
     * option entity's moneyType in updateView.
     */
    public static final int WECHAT_TYPE = 1;
    public static final int ALIPAY_TYPE = 2;
    public TextView coinCountView;
    public TextView bindMoneyView;
    public IconFontTextView withdrawalsDetailView;
    public View watchAd;
    public TextView withdrawalsModeView;
    public TextView tvActivityWithdrawals;
    public TextView tvNormalWithdrawals;
    public RecyclerView activityRecyclerView;
    public RecyclerView normalRecyclerView;

    public LinearLayout wechatPayLayout;
    public LinearLayout alipayLayout;
    public IconFontTextView wechatIconView;
    public IconFontTextView alipayIconView;
    public TextView mWithdrawalsView;
    /**
     * Trace position used for the exposure, click, authorization and completion events, with
     * action ids 1, 2 and 3.
     */
    public TrackPositionIdEntity trackPositionIdEntity1001 = new TrackPositionIdEntity(2031L, 1001L);

    public CommonSimpleAdapter activityAdapter;
    public CommonSimpleAdapter normalAdapter;

    /**
     * Currently chosen entry for each channel; getSelectedItem and setSelectedItem pick between
     * these two by the Alipay icon's selected state.
     */
    public WithdrawalsItemEntity alipayItem;
    public WithdrawalsItemEntity wechatItem;
    /**
     * Set by showVideoDraw; the watch-ad entry can appear only while this is true.
     */
    public boolean isAvailable = false;
    public View rootView;
    public IconFontTextView watchNotEnoughView;
    public CoreConfirmDialog authDialog;

    /**
     * Each channel has its own entity objects, cloned or split in updateView, so the isSlected
     * flags of one channel never affect the other.
     */
    public List<WithdrawalsItemEntity> alipayOptionList = new ArrayList<>();
    public List<WithdrawalsItemEntity> wechatOptionList = new ArrayList<>();
    public List<WithdrawalsItemEntity> alipayFixList = new ArrayList<>();
    public List<WithdrawalsItemEntity> wechatFixList = new ArrayList<>();

    /**
     * The ad currently loaded, if any; it is destroyed before a replacement is made and when the
     * screen is destroyed.
     */
    public RewardAdManager videoAd;

    public LoadingPopup adLoadingPopup;
    /**
     * Read once in initView from SwitchConfig; it picks the ad manager class and the ad code id,
     * and decides whether a finished video is reported to the presenter.
     */
    public boolean isEffectiveActive = false;
    /**
     * Withdrawable amount from the last updateView, compared with the selected item's money to
     * decide whether the withdraw button is enabled.
     */
    public float bindMoney = 0;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                //授权结果解析
                AlipayAuthResult authResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                DebugLog.ui(JSON.toJSONString(authResult));
                String resultStatus = authResult.getResultStatus();
                // Both the status "9000" and the result code "200" must match; any other pair
                // shows the failure toast without submitting.
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    //返回200授权成功
                    String openId = "";
                    String result = authResult.getResult();
                    if (!TextUtils.isEmpty(result)) {
                        // The result is split into key=value pairs on '&' and then '='. Only pairs
                        // with exactly two parts count, so a value containing '=' is skipped. For
                        // "success=true&user_id=abc", openId becomes "abc"; if user_id repeats,
                        // the last one wins.
                        String[] arr = result.split("&");
                        for (String i : arr) {
                            String[] arr1 = i.split("=");
                            if (arr1 != null && arr1.length == 2) {
                                String key = arr1[0];
                                String value = arr1[1];
                                if ("user_id".equals(key)) {
                                    openId = value;
                                }
                            }
                        }
                    }

                    // Submission uses the Alipay item chosen at that moment; without one, a valid
                    // user id still ends in the failure toast and is not saved.
                    if (!TextUtils.isEmpty(openId) && alipayItem != null) {
                        ToastUtil.toastLongMessage("授权成功");
                        submitWithdrawals2(ALIPAY_TYPE, alipayItem.drawType, openId);
                        SPUtil.setAlipayAuthUserId(GoldCoinWithdrawalsActivity.this, openId);
                    } else {
                        ToastUtil.toastLongMessage("授权失败，请稍后重试");
                    }
                } else {
                    // 其他状态值则为授权失败
                    ToastUtil.toastLongMessage("授权失败，请稍后重试");
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.gold_coin_withdrawals_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The presenter field is used from initData onward, and a presenter is built here and
        // again in initData with this view.
        new WithdrawalsPresenterImpl(this);
    }

    @Override
    public void initView() {
        setTitle("金币提现", true, true);
        setToolbarDividerVisible(false);
        rootView = findViewById(R.id.root_view);
        coinCountView = findViewById(R.id.tvTotalCoins);
        TextViewUtils.setTextMiddleBold(coinCountView);

        bindMoneyView = findViewById(R.id.tvTotalMoney);
        withdrawalsDetailView = findViewById(R.id.tvCoinHistory);
        withdrawalsDetailView.setOnClickListener(this);

        watchAd = findViewById(R.id.watchAd);
        watchAd.setOnClickListener(this);

        withdrawalsModeView = findViewById(R.id.tvWithdrawalsWay);
        TextViewUtils.setTextMiddleBold(withdrawalsModeView);

        tvActivityWithdrawals = findViewById(R.id.tvActivityWithdrawals);
        TextViewUtils.setTextMiddleBold(tvActivityWithdrawals);
        tvNormalWithdrawals = findViewById(R.id.tvNormalWithdrawals);
        TextViewUtils.setTextMiddleBold(tvNormalWithdrawals);
        activityRecyclerView = findViewById(R.id.rvActivityItem);
        normalRecyclerView = findViewById(R.id.rvNormalItem);

        TextView tvWechatPay = findViewById(R.id.tvWechatPay);
        TextViewUtils.setTextMiddleBold(tvWechatPay);
        TextView tvAlipay = findViewById(R.id.tvAlipay);
        TextViewUtils.setTextMiddleBold(tvAlipay);

        wechatPayLayout = findViewById(R.id.llWechatPay);
        wechatPayLayout.setOnClickListener(this);
        alipayLayout = findViewById(R.id.llAliPay);
        alipayLayout.setOnClickListener(this);
        alipayIconView = findViewById(R.id.iftvAliPay);
        alipayIconView.setOnClickListener(this);
        wechatIconView = findViewById(R.id.iftvWechatPay);
        wechatIconView.setOnClickListener(this);

        mWithdrawalsView = findViewById(R.id.tvWithdrawals);
        mWithdrawalsView.setOnClickListener(this);

        watchNotEnoughView = findViewById(R.id.tvNotEnough);
        watchNotEnoughView.setOnClickListener(this);

        // initData runs before isEffectiveActive is read, so anything it triggers synchronously
        // still sees the default false.
        initData();

        isEffectiveActive = SwitchConfig.isWithdrawFull(this);

    }

    private void initData() {
        // Both grids have two columns. They start with empty lists and are filled once updateView
        // delivers the page.
        activityRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        normalRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        if (activityAdapter == null) {
            activityAdapter = new CommonSimpleAdapter<>(WithdrawalsItemViewHolder.class, this);
        }

        if (normalAdapter == null) {
            normalAdapter = new CommonSimpleAdapter<>(WithdrawalsItemViewHolder.class, this);
        }

        // Taps on the activity and the normal grids share one selection per channel. The old flag
        // may sit in either list, so both adapters are notified. A tap on an item with the same
        // drawType as the current selection is ignored; for example, with drawType 3 selected,
        // tapping another drawType 3 entry changes nothing.
        activityAdapter.registerHolderCallBack(new WithdrawalsItemViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(WithdrawalsItemEntity entity, int position) {
                if (entity == null) {
                    return;
                }
                WithdrawalsItemEntity selectedItem = getSelectedItem();
                if (selectedItem != null && entity.drawType == selectedItem.drawType) {
                    return;
                }
                if (selectedItem != null) {
                    selectedItem.isSlected = false;
                }
                entity.isSlected = true;
                setSelectedItem(entity);
                activityAdapter.notifyDataSetChanged();
                normalAdapter.notifyDataSetChanged();

                refreshState();
            }
        });
        normalAdapter.registerHolderCallBack(new WithdrawalsItemViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(WithdrawalsItemEntity entity, int position) {

                if (entity == null) {
                    return;
                }
                WithdrawalsItemEntity selectedItem = getSelectedItem();
                if (selectedItem != null && entity.drawType == selectedItem.drawType) {
                    //选择相同的item，不做处理
                    return;
                }

                if (selectedItem != null) {
                    selectedItem.isSlected = false;
                }
                entity.isSlected = true;
                setSelectedItem(entity);

                normalAdapter.notifyDataSetChanged();
                activityAdapter.notifyDataSetChanged();

                refreshState();
            }
        });

        activityAdapter.setDatas(new ArrayList<>());
        normalAdapter.setDatas(new ArrayList<>());

        activityRecyclerView.setAdapter(activityAdapter);
        normalRecyclerView.setAdapter(normalAdapter);

        new WithdrawalsPresenterImpl(this);
        // The page request goes out before the default channel is set, so getSelectedItem reads
        // the WeChat item until selectPayMethod marks an icon.
        presenter.getWithdrawalsItemList();

        // The default channel comes from SwitchConfig.isF: Alipay when true, otherwise WeChat.
        if (SwitchConfig.isF(this)) {
            selectPayMethod(alipayIconView, wechatIconView);
        } else {
            selectPayMethod(wechatIconView, alipayIconView);
        }
    }

    /**
     * With neither icon selected, this falls through to the WeChat item. It may return null until
     * updateView has filled a list for the channel.
     */
    private WithdrawalsItemEntity getSelectedItem() {
        if (alipayIconView.isSelected()) {
            return alipayItem;
        }
        return wechatItem;
    }

    private void setSelectedItem(WithdrawalsItemEntity entity) {
        if (alipayIconView.isSelected()) {
            alipayItem = entity;
        } else {
            wechatItem = entity;
        }
    }

    /**
     * Exactly one icon ends up selected. That flag is the single record of the active channel,
     * read by every later lookup. A null argument leaves both icons unchanged.
     */
    private void selectPayMethod(IconFontTextView selectIcon, IconFontTextView unselectIcon) {
        if (selectIcon == null || unselectIcon == null) {
            return;
        }

        selectIcon.setText(R.string.if_select);
        selectIcon.setTextColor(getResources().getColor(R.color.c_00cf8a));
        selectIcon.setSelected(true);

        unselectIcon.setText(R.string.if_unselect);
        unselectIcon.setTextColor(getResources().getColor(R.color.C_DADEE6));
        unselectIcon.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // The layouts and the icons both switch the channel; the refreshState call at the end of
        // onClick then swaps in that channel's lists and re-checks the amount.
        if (v == alipayLayout || v == alipayIconView) {
            selectPayMethod(alipayIconView, wechatIconView);
        } else if (v == wechatPayLayout || v == wechatIconView) {
            selectPayMethod(wechatIconView, alipayIconView);
        } else if (v == withdrawalsDetailView) {
            //跳转到金币明细
            GoldCoinWithdrawalsHistoryActivity.launchActivity(this);

        } else if (v == watchNotEnoughView) {
            finish();
        } else if (v == mWithdrawalsView) {
            if (getSelectedItem() == null) {
                ToastUtil.toastLongMessage("请选择提现金额");
                return;
            }

            // The reset runs one second after every tap that reaches this point. For that second
            // the button shows the processing text and is not clickable, which blocks a second
            // submission.
            mWithdrawalsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWithdrawalsView.setText("立即提现");
                    mWithdrawalsView.setClickable(true);
                }
            }, 1 * 1000);
            // Only a clickable button starts authorization and records the click event, which
            // carries the selected item as its remark.
            if (mWithdrawalsView.isClickable()) {
                mWithdrawalsView.setText("处理中…");
                mWithdrawalsView.setClickable(false);
                if (alipayIconView.isSelected()) {
                    startAccountAuth(ALIPAY_TYPE);
                } else if (wechatIconView.isSelected()) {
                    startAccountAuth(WECHAT_TYPE);
                }
                //点击提现点位
                TraceDataUtil.INSTANCE.traceClickEvent(createTraceData(trackPositionIdEntity1001, 1));
            }
        } else if (v == watchAd) {
            // 点击观看广告点位
            TraceData traceData = new TraceData(2031L, 1001L, 4L);
            TraceDataUtil.INSTANCE.traceClickEvent(traceData);
            presenter.fetchOrderId();
        }
        // Runs after every click, including the channel switches, so the button state and lists
        // always follow the current channel.
        refreshState();
    }

    /**
     * Starts the withdrawal for the given channel. Alipay always asks the presenter for auth info,
     * either directly or after the dialog, and invokeAlipayAuth decides between authorizing and
     * submitting. WeChat submits at once when an open id is saved, otherwise it asks the user to
     * authorize first.
     */
    private void startAccountAuth(int type) {
        if (ALIPAY_TYPE == type) {
            String alipayOpenId = SPUtil.getAlipayAuthOpenId(this);
            if (TextUtils.isEmpty(alipayOpenId)) {
                showAuthDialog("支付宝", new CommonDialog.ButtonListener() {
                    @Override
                    public void onPositiveBtnClick(CommonDialog dialog) {
                        presenter.getAlipayAuthInfo();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        TraceDataUtil.INSTANCE.traceClickEvent(createTraceData(trackPositionIdEntity1001, 2));
                    }

                    @Override
                    public void onPositiveBtnShow(CommonDialog commonDialog) {
                        TraceDataUtil.INSTANCE.traceExposureEvent(createTraceData(trackPositionIdEntity1001, 2));
                    }
                });
            } else {
                presenter.getAlipayAuthInfo();
            }
        } else if (WECHAT_TYPE == type) {
            //1.判断是否有授权，没有授权，弹框授权
            //2.有授权，发起微信提现
            String weChatAuthOpenId = SPUtil.getWechatOpenId(this);
            if (TextUtils.isEmpty(weChatAuthOpenId)) {
                showAuthDialog("微信", new CommonDialog.ButtonListener() {
                    @Override
                    public void onPositiveBtnClick(CommonDialog dialog) {

                        startWechatAuth();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        //点击立即授权点位
                        TraceDataUtil.INSTANCE.traceClickEvent(createTraceData(trackPositionIdEntity1001, 2));

                    }

                    @Override
                    public void onPositiveBtnShow(CommonDialog commonDialog) {
                        TraceDataUtil.INSTANCE.traceExposureEvent(createTraceData(trackPositionIdEntity1001, 2));
                    }
                });
            } else {
                //发起提现
                if (wechatItem != null) {
                    // With no WeChat item chosen, nothing is submitted and the button simply
                    // resets after a second.
                    submitWithdrawals2(WECHAT_TYPE, wechatItem.drawType, weChatAuthOpenId);
                }
            }
        }
    }

    /**
     * The loading dialog shown in onStart is dismissed in each of the three end callbacks. A null
     * map in onComplete ends silently. A missing or null openid shows the failure toast. A valid
     * one is submitted with the WeChat item, if any, and then saved for later withdrawals.
     */
    private void startWechatAuth() {
        ShareAuth.weichatAuth(this, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                GoldCoinWithdrawalsActivity.this.showLoadingDialog();

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                GoldCoinWithdrawalsActivity.this.dismissLoadingDialog();

                if (map == null) {
                    return;
                }
                if (!map.containsKey("openid") || map.get("openid") == null) {
                    Toast.makeText(GoldCoinWithdrawalsActivity.this, "获取提现账号失败", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(GoldCoinWithdrawalsActivity.this, "授权成功", Toast.LENGTH_LONG).show();
                    if (wechatItem != null) {
                        submitWithdrawals2(WECHAT_TYPE, wechatItem.drawType, map.get("openid"));
                    }
                    SPUtil.setWechatAuthOpenId(GoldCoinWithdrawalsActivity.this, map.get("openid"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                GoldCoinWithdrawalsActivity.this.dismissLoadingDialog();
                Toast.makeText(GoldCoinWithdrawalsActivity.this, "授权失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                GoldCoinWithdrawalsActivity.this.dismissLoadingDialog();
                Toast.makeText(GoldCoinWithdrawalsActivity.this, "取消授权", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * A new dialog is built on every call and kept in authDialog so that onResume can report its
     * exposure again while it is showing.
     */
    private void showAuthDialog(String type, CommonDialog.ButtonListener callBack) {
        authDialog = new CoreConfirmDialog(this);
        authDialog.initDataOnce("还没授权" + type + "账号", "绑定后，现金直接提取至" + type + "余额中", "取消", "去授权", callBack);
        authDialog.show();
    }

    private void startAlipayAuth(String authInfo) {
        ShareAuth.alipayAuth(this, authInfo, mHandler);
    }

    /**
     * Called with the auth info the presenter fetched. An empty string aborts the flow. A saved
     * Alipay id skips authorization and submits directly; otherwise the result comes back through
     * mHandler.
     */
    @Override
    public void invokeAlipayAuth(String authInfo) {
        if (TextUtils.isEmpty(authInfo)) {
            return;
        }
        //发起支付宝授权，或者直接提现
        String alipayAuthOpenId = SPUtil.getAlipayAuthOpenId(this);
        if (TextUtils.isEmpty(alipayAuthOpenId)) {
            startAlipayAuth(authInfo);
        } else {
            if (alipayItem != null) {
                submitWithdrawals2(ALIPAY_TYPE, alipayItem.drawType, alipayAuthOpenId);
            }
        }
    }

    /**
     * Single exit point to the server. Without a presenter the request is dropped with no message.
     */
    private void submitWithdrawals2(int moneyType, int drawType, String accountNo) {
        if (presenter != null) {
            presenter.submitWithdrawals(moneyType, drawType, accountNo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reports the auth dialog's exposure when the user returns with the dialog still open.
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.showTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        //曝光提现点位
        TraceDataUtil.INSTANCE.traceExposureEvent(createTraceData(trackPositionIdEntity1001, 1));
    }

    /**
     * A null page shows an error toast and closes the screen. Fixed entries are cloned into both
     * channel lists, skipping nulls. An empty fixed list only hides its header and leaves the
     * earlier entries and adapter data in place. After each load the first option entry of each
     * channel becomes its selection.
     */
    @Override
    public void updateView(WithdrawalsPageResultEntity data) {
        if (data != null) {
            bindMoney = data.amount;
            bindMoneyView.setText("可提取 " + data.amount + "元");
            SpannableString spannableString = StringUtil2.changeKeywordSize(data.memberCoin + "金币", "金币", 12);
            coinCountView.setText(spannableString);

            if (!ListUtils.isEmpty(data.drawFixList)) {
                alipayFixList.clear();
                wechatFixList.clear();
                for (WithdrawalsItemEntity entity : data.drawFixList) {
                    if (entity == null) {
                        continue;
                    }
                    alipayFixList.add(entity.clone());
                    wechatFixList.add(entity.clone());
                }
                // Only the fixed list is refreshed here. The amount check waits for the
                // option-list branch, which also calls refreshState.
                refreshFixList();
            } else {
                tvNormalWithdrawals.setVisibility(View.GONE);
            }

            if (!ListUtils.isEmpty(data.drawOptionList)) {
                wechatOptionList.clear();
                alipayOptionList.clear();
                for (WithdrawalsItemEntity entity : data.drawOptionList) {
                    // moneyType WECHAT_TYPE goes to WeChat only and ALIPAY_TYPE to Alipay only.
                    // Any other value is cloned into both lists so each list
                    // keeps its own selected flag.
                    if (entity.moneyType == WECHAT_TYPE) {
                        wechatOptionList.add(entity);
                    } else if (entity.moneyType == ALIPAY_TYPE) {
                        alipayOptionList.add(entity);
                    } else {
                        wechatOptionList.add(entity.clone());
                        alipayOptionList.add(entity.clone());
                    }
                }

                // A reload, for example after a successful withdrawal, replaces the earlier
                // choices with the new first entries.
                if (!ListUtils.isEmpty(wechatOptionList)) {
                    wechatItem = wechatOptionList.get(0);
                    wechatItem.isSlected = true;
                }

                if (!ListUtils.isEmpty(alipayOptionList)) {
                    alipayItem = alipayOptionList.get(0);
                    alipayItem.isSlected = true;
                }
                refreshOptionList();
                refreshState();
            } else {
                tvActivityWithdrawals.setVisibility(View.GONE);
            }
        } else {
            //代表是有问题的
            ToastUtil.toastLongMessage("数据异常，请稍后重试");
            finish();
        }
    }

    /**
     * The remark holds the JSON of the active channel's chosen item, so an event records which
     * amount was picked; with no selection the remark is left unset.
     */
    private TraceData createTraceData(TrackPositionIdEntity id, int actionId) {
        TraceData traceData = new TraceData(id.positionFir, id.positionSec, actionId);
        WithdrawalsItemEntity item = getSelectedItem();
        if (item != null) {
            traceData.setRemark(com.alibaba.fastjson.JSON.toJSONString(item));
        }
        return traceData;
    }

    /**
     * An empty list for the current channel leaves the adapter showing whatever it held before.
     */
    private void refreshFixList() {
        if (alipayIconView.isSelected()) {
            //选择支付宝
            if (alipayFixList.size() > 0) {
                if (normalAdapter != null) {
                    normalAdapter.setDatas(alipayFixList);
                }
            }
        } else {
            if (wechatFixList.size() > 0) {
                if (normalAdapter != null) {
                    normalAdapter.setDatas(wechatFixList);
                }
            }
        }
    }

    /**
     * Same rule as refreshFixList, applied to the activity grid and the option lists.
     */
    private void refreshOptionList() {
        if (alipayIconView.isSelected()) {
            //选择支付宝
            if (alipayOptionList.size() > 0) {
                if (activityAdapter != null) {
                    activityAdapter.setDatas(alipayOptionList);
                }

            }
        } else {
            if (wechatOptionList.size() > 0) {
                if (activityAdapter != null) {
                    activityAdapter.setDatas(wechatOptionList);
                }
            }
        }
    }

    /**
     * Compares the selected item with the withdrawable amount. Equal amounts count as enough: with
     * bindMoney 0.5, money 0.5 enables the button, while money 1 disables it, shows the not-enough
     * view and may show the ad entry. The lists are pushed again afterwards so the adapters match
     * the current channel.
     */
    private void refreshState() {
        WithdrawalsItemEntity item = getSelectedItem();
        if (item == null) {
            return;
        }
        //金额不足
        if (item.money > bindMoney) {
            watchNotEnoughView.setVisibility(View.VISIBLE);
            mWithdrawalsView.setEnabled(false);
            updateNewUserView(item);
        } else {
            watchAd.setVisibility(View.GONE);
            watchNotEnoughView.setVisibility(View.GONE);
            mWithdrawalsView.setEnabled(true);
        }

        refreshFixList();
        refreshOptionList();


    }

    // 新用户在支付宝提现且可看视频时展示看广告入口
    private void updateNewUserView(@NonNull WithdrawalsItemEntity item) {
        if (item.newUser && alipayIconView.isSelected() && isAvailable) {
            // The exposure event fires only when the entry goes from hidden to shown, not on every
            // refresh.
            if (watchAd.getVisibility() != View.VISIBLE) {
                TraceData traceData = new TraceData(2031L, 1001L, 4L);
                TraceDataUtil.INSTANCE.traceExposureEvent(traceData);
            }
            watchAd.setVisibility(View.VISIBLE);
        } else {
            watchAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoAd != null) {
            videoAd.destroyAd();
        }
        // Both platform authorizations are revoked on every destroy. The open ids saved through
        // SPUtil are not cleared here, so later withdrawals can still skip the dialog.
        dismissAdLoading();

        revokeShareAuth(SHARE_MEDIA.WEIXIN);
        revokeShareAuth(SHARE_MEDIA.ALIPAY);
    }

    @Override
    public void showWithdrawalsResult(WithdrawalsResult result, int payChannel) {
        if (result == null) {
            return;
        }

        // Reloads the balance and lists, then opens the success screen for the channel the
        // presenter reports.
        presenter.getWithdrawalsItemList();
        WithdrawalsSuccessActivity.launcher.lanuch(payChannel);

        //暴光提现完成点位
        TraceDataUtil.INSTANCE.traceExposureEvent(createTraceData(trackPositionIdEntity1001, 3));

    }

    /**
     * Results of the revocation are only logged; errors and cancels are ignored.
     */
    private void revokeShareAuth(SHARE_MEDIA type) {
        ShareAuth.deleteAuth(this, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                if (map == null) {
                    return;
                }
                DebugLog.ui(JSON.toJSONString(map));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {

            }
        });
    }


    @Override
    public void showVideoDraw(boolean isAvailable) {
        //是否展示视频广告还有标签
        this.isAvailable = isAvailable;
        refreshState();
    }

    /**
     * Plays a rewarded video tied to the server order id. The order id JSON goes in the media
     * extra, the current user id goes with it, and the code id follows isEffectiveActive. An empty
     * order id plays nothing.
     */
    @Override
    public void showViewAd(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        VideoBean ad = new VideoBean();
        ad.setMediaExtra(buildOrderIdJson(orderId));
        ad.setUid(DBUtil.getUserId(this) + "");

        ad.setCodeId(AdCodeIds.selector.getWithdrawCodeId(isEffectiveActive));
        // Only one ad is kept; the previous one is destroyed before its replacement is created.
        if (videoAd != null) {
            videoAd.destroyAd();
        }
        videoAd = createAdProvider(this);
        videoAd.loadAd(ad, new RewardAdPresenter(this, new RewardAdPresenter.LoadingListener() {
            @Override
            public void showAdLoading() {
                GoldCoinWithdrawalsActivity.this.showAdLoading();
            }

            @Override
            public void dismissAdLoading() {
                GoldCoinWithdrawalsActivity.this.dismissAdLoading();
            }

            @Override
            public void onAdComplete() {
                // The finished view is reported with the order id only in the full-screen mode.
                // Closing the ad reloads the page in both modes.
                if (isEffectiveActive) {
                    presenter.performAdDone(orderId);
                }

            }

            @Override
            public void onAdCompleteClose() {
                //看完视频广告，然后关闭
                ToastUtil2.showShortStr("金币领取成功");
                presenter.getWithdrawalsItemList();
            }
        }));
    }

    /**
     * The ad manager class follows the same switch as the code id, so the two always match.
     */
    private RewardAdManager createAdProvider(Context context) {
        if (isEffectiveActive) {
            return new FullScreenAdManager(context);
        } else {
            return new IncentiveAdManager(context);
        }
    }

    private void dismissAdLoading() {
        if (adLoadingPopup != null && adLoadingPopup.isShowing()) {
            adLoadingPopup.dismiss();
        }
    }

    /**
     * The popup is created lazily. The activity state is checked before creating it and again
     * before showing it, so no popup is built or shown for an activity that is finishing or
     * destroyed.
     */
    private void showAdLoading() {
        if (adLoadingPopup == null) {
            if (isDestroyed() || isFinishing()) {
                return;
            }

            adLoadingPopup = new LoadingPopup(this);
        }
        adLoadingPopup.setLoadingText("观看30秒视频，奖励到账");

        if (isDestroyed() || isFinishing()) {
            return;
        }
        adLoadingPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * The channel is set only when ServerConfig.envFlag is non-empty. A non-numeric flag makes
     * Integer.parseInt throw NumberFormatException, and no ad loads for that tap.
     */
    private String buildOrderIdJson(String orderId) {
        WithdrawOrderIdBean bean = new WithdrawOrderIdBean();
        bean.orderId = orderId;
        bean.versionCode = 10101;
        if (!TextUtils.isEmpty(ServerConfig.envFlag)) {
            bean.channel = Integer.parseInt(ServerConfig.envFlag);
        }
        Gson gson = new Gson();
        return gson.toJson(bean);
    }


}
