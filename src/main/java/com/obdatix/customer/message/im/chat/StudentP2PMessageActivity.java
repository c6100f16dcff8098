/*
 * Opens a one-to-one chat screen, reached through the "/message/p2pMessage" route or the static
 * start helper, which packs the chat info and two job ids into the intent. On first creation and
 * on each redelivered intent, initChat reads the intent extras. If the IM SDK has no logged-in
 * user, it starts a background login, shows a toast and closes. Otherwise it hosts a ChatFragment
 * that receives the same extras bundle. Results for request code 11 are passed on to that
 * fragment.
 */
package com.obdatix.customer.message.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TraceErrorBean;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.message.R;
import com.obdatix.lib.base.BaseBackActivity;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.common.base.event.ChatOpenEvent;
import app.util.ToastUtil2;
import app.callback.LoginCallback;
import app.im.util.LoginStatus;
import app.eventbus.EventBusHolder;
import app.im.AppClientUtil;

@Route(path = "/message/p2pMessage")
public class StudentP2PMessageActivity extends BaseBackActivity {
    public ChatInfo chatInfo;
    public ChatFragment chatFragment;
    public static final String TAG = StudentP2PMessageActivity.class.getSimpleName();

    /**
     * Does nothing when context or chatInfo is null. It posts a ChatOpenEvent before launching. An
     * Activity context launches for a result with request code 102, and any other context uses
     * plain startActivity.
     */
    public static void start(Context context, ChatInfo chatInfo, long partJobId, long partJobApplyId) {
        if (context == null || chatInfo == null) return;
        EventBusHolder.getEventBus().post(new ChatOpenEvent());
        Intent intent = new Intent();
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("partJobApplyId", partJobApplyId);
        intent.putExtra("partJobId", partJobId);
        intent.setClass(context, StudentP2PMessageActivity.class);
        // With both flags, an instance already in the task is brought forward and gets onNewIntent
        // instead of a second copy being stacked, which is why onNewIntent runs initChat again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 102);
        } else {
            context.startActivity(intent);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    public void initView() {
        initChat();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initChat reads getIntent(), so the new intent must be stored first, or the previous
        // chat's extras would be shown.
        setIntent(intent);
        initChat();
    }

    private void initChat() {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        //IM未登录时在后台重新登录，并关闭页面
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            final Context context = getApplicationContext();
            // Logs in with the stored credentials. On success the returned identifier and usersig
            // replace them, and a null response leaves the stored values unchanged.
            AppClientUtil.reallyLogin(DBUtil.getTIMUserId(context), DBUtil.getTIMPassword(context), new LoginCallback() {
                @Override
                public void onSuccess(IMLoginInfoResp userDataEntity) {
                    if (userDataEntity != null) {
                        DBUtil.setTIMUserId(context, userDataEntity.getIdentifier());
                        DBUtil.setTIMPassword(context, userDataEntity.getUsersig());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // Only when isNeedTryLogin accepts the code are the stored credentials blanked
                    // and one retry made with empty strings. Errors from that retry are ignored.
                    if (LoginStatus.isNeedTryLogin(errorCode)) {
                        DBUtil.setTIMUserId(context, "");
                        DBUtil.setTIMPassword(context, "");
                        AppClientUtil.reallyLogin("", "", new LoginCallback() {
                            @Override
                            public void onSuccess(IMLoginInfoResp userDataEntity) {
                                if (userDataEntity != null) {
                                    DBUtil.setTIMUserId(context, userDataEntity.getIdentifier());
                                    DBUtil.setTIMPassword(context, userDataEntity.getUsersig());
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {

                            }
                        });
                    }
                    // Every failure of the first login is reported as a trace event, whether or
                    // not a retry was made. Its remark is the JSON of the error code and message.
                    TraceData traceData = new TraceData(9001L, 1002L, 2L);
                    TraceErrorBean errorBean = new TraceErrorBean();
                    errorBean.errorInfo = errorMessage;
                    errorBean.code = errorCode;
                    traceData.setRemark(JSON.toJSONString(errorBean));
                    TraceDataUtil.INSTANCE.traceClickEvent(traceData);
                }
            });
            // The toast and finish run at once, without waiting for the login callbacks, so the
            // chat has to be opened again after login completes.
            ToastUtil2.showShortStr("获取联系人失败，请重试");
            finish();
            return;
        }

        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (chatInfo == null) {
            finish();
            return;
        }
        chatFragment = new ChatFragment();
        // The fragment gets the whole bundle, including partJobId and partJobApplyId. Using
        // replace on the same container swaps out the previous fragment when a new intent arrives.
        // commitAllowingStateLoss lets this run even if the activity state has already been saved.
        chatFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with non-null data and an existing fragment is forwarded. Every
        // other result goes only to super.
        if (requestCode == 11) {
            if (null != data && null != chatFragment) {
                chatFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
