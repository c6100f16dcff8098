/*
 * Binds one job application (a SignBean) into a list row and routes the row's clicks. The row
 * shows title, salary, date, distance or address, a status badge and action buttons.
 * onBindViewHolder stores the bean in currentBean, which onViewClick reads later, so a click acts
 * on the most recently bound item. applyStatus picks a show*State method from the evaluation and
 * second status, and those methods set whether the contact and recommend views are visible. The
 * rest of the bind reads that visibility to decide which click-tracking data to register, so
 * applyStatus must run first. The contact flow goes showContactDialog, then contactEmployer, which
 * either opens a chat session or starts an IM login.
 */
package com.obdatix.customer.jobs.job.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TraceErrorBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SignBean;
import com.obdatix.lib.base.BaseActivity;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.tencent.imsdk.TIMManager;

import app.countdown.P2PChatPresenter;
import app.util.LoginUtil;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.velreno.popup.ContactPopup;
import app.callback.LoginCallback;
import app.im.AppClientUtil;
import e.g0.b.f.listener.LoadMoreMarker;
import router.navigation.NavigationBuilderImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 类描述：职位状态ViewHolder
 */
public class SignArchiveViewHolder extends DataEngineMuliteHolder<SignBean> {

    public TextView nameView, salaryView, dateView, addressView, contactView, recommendView, distanceView, statusView, recommitView, detailView, editView;
    public ImageView redDotView;
    public IconFontTextView statusIcon;
    /**
     * Set at the start of every bind; onViewClick reads it to know which item was tapped.
     */
    public SignBean currentBean;
    public LinearLayout statusButtonLayout;
    public LinearLayout partLayout;//职位信息

    /**
     * Created on the first contact tap whose contact way is not 0, then reused across binds; each
     * show replaces its listener and data.
     */
    public ContactPopup chatDialog;
    /**
     * Assigned only when the holder callback is a SignArchiveCallback; otherwise it keeps whatever
     * value an earlier bind gave it.
     */
    public SignArchiveCallback callback;

    public LinearLayout rootLayout;

    /**
     * These trace objects are reused across binds and changed in place, not recreated; the bind
     * registers them against the row, contact and recommend views.
     */
    public TraceData rootTrace = new TraceData();
    public TraceData contactTrace = new TraceData();
    public TraceData contactRedDotTrace = new TraceData();
    public TraceData recommendTrace = new TraceData();

    /**
     * Inflates sign_list_item once and caches its child views so binds only update them.
     */
    public SignArchiveViewHolder(@NotNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.sign_list_item);
        nameView = getView(R.id.bm_name);
        salaryView = getView(R.id.sale);
        dateView = getView(R.id.date_time);
        addressView = getView(R.id.address);
        contactView = getView(R.id.contact_company_rl);
        recommendView = getView(R.id.tv_recommend);
        distanceView = getView(R.id.tvDistance);
        statusIcon = getView(R.id.ift_status_flag);
        statusView = getView(R.id.tvJobStatusType);
        statusButtonLayout = getView(R.id.ll_status_btn);
        partLayout = getView(R.id.part_rl);
        recommitView = getView(R.id.tv_recommit);
        detailView = getView(R.id.tv_detail);
        editView = getView(R.id.tv_edit);
        rootLayout = getView(R.id.ll_root);
        redDotView = getView(R.id.red_dot);
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        if (viewId == R.id.ll_root){
            if (getHolderCallback() != null && getHolderCallback() instanceof SignArchiveCallback) {
                ((SignArchiveCallback)getHolderCallback()).onItemClick(currentBean);
            }
        }else if (viewId == R.id.tv_recommend){
            if (getHolderCallback() != null && getHolderCallback() instanceof SignArchiveCallback) {
                ((SignArchiveCallback)getHolderCallback()).onRecommendClick(currentBean);
            }
        }else if (viewId == R.id.contact_company_rl){
            //联系商家
            if (currentBean.getSecondStatus() == 23) {
                if (getHolderCallback() != null && getHolderCallback() instanceof SignArchiveCallback) {
                    ((SignArchiveCallback)getHolderCallback()).onItemClick(currentBean);
                }
            } else {
                showContactDialog(currentBean);
            }
        }
    }


    @Override
    public void onBindViewHolder(@NotNull final SignBean t, int position) {
        currentBean = t;
        // The layout params object is changed in place. Only the row at position 0 gets a 16dp top
        // margin. Others are set back to 0 explicitly, so a recycled first-row holder does not
        // keep the gap.
        LinearLayout.MarginLayoutParams lp  = (LinearLayout.MarginLayoutParams) rootLayout.getLayoutParams();
        if (position == 0) {
            lp.topMargin = ScreenUtil2.dp2px(getContext(), 16);
        } else {
            lp.topMargin = ScreenUtil2.dp2px(getContext(), 0);
        }
        TextViewUtils.setTextMiddleBold(nameView);
        TextViewUtils.setTextMiddleBold(salaryView);
        TextViewUtils.setTextMiddleBold(recommitView);
        TextViewUtils.setTextMiddleBold(detailView);
        TextViewUtils.setTextMiddleBold(editView);
        TextViewUtils.setTextMiddleBold(contactView);
        TextViewUtils.setTextMiddleBold(recommendView);
        // Both views are reset to visible before the per-item rules below and in applyStatus hide
        // them again as needed.
        partLayout.setVisibility(View.VISIBLE);
        contactView.setVisibility(View.VISIBLE);
        //薪资
        salaryView.setText(StringUtil2.subZeroAndDot(t.getSalary()));
        //工作时间
        dateView.setText(t.getJobDate());
        // A non-empty distance wins, e.g. "1.2km" becomes "距我1.2km │ ". With no distance,
        // jobLineType 1 shows "线上兼职 "; any other case hides the view.
        if(!TextUtils.isEmpty(t.distance)){
            distanceView.setVisibility(View.VISIBLE);
            distanceView.setText("距我" + t.distance + " │ ");
        }else if(t.jobLineType == 1) {
            distanceView.setVisibility(View.VISIBLE);
            distanceView.setText("线上兼职 ");
        } else {
            distanceView.setVisibility(View.GONE);
        }
        // Same precedence as distance: the address detail first, then the fixed online text for
        // jobLineType 1, otherwise hidden.
        if(!TextUtils.isEmpty(t.getPartJobAddressDetail())){
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(t.getPartJobAddressDetail());
        } else if(t.jobLineType == 1){
            addressView.setVisibility(View.VISIBLE);
            addressView.setText("不限工作时间地点");
        } else {
            addressView.setVisibility(View.GONE);
        }
        // The whole block is hidden only for jobLineType 2 with neither value. For other types,
        // such as 0, the block stays visible even when both children are gone.
        if (TextUtils.isEmpty(t.distance) && TextUtils.isEmpty(t.getPartJobAddressDetail())  && t.jobLineType == 2) {
            partLayout.setVisibility(View.GONE);
        }
        //不同状态下的展示
        applyStatus(t);
        // Listeners are replaced on every bind and capture this bind's bean. Recommit and edit
        // open the same route, but only recommit passes reEdit true; detail passes only the apply
        // id.
        recommitView.setOnClickListener(v -> NavigationBuilderImpl.newInstance("/jobs/diary/edit").
                withLong("partJobApplyId", t.getPartJobApplyId()).
                withLong("partJobId", t.getPartJobId()).
                withBoolean("reEdit", true).
                navigation());
        detailView.setOnClickListener(v -> NavigationBuilderImpl.newInstance("/jobs/diary/detail").
                withLong("partJobApplyId", t.getPartJobApplyId()).
                navigation());
        editView.setOnClickListener(v -> NavigationBuilderImpl.newInstance("/jobs/diary/edit").
                withLong("partJobApplyId", t.getPartJobApplyId()).
                withLong("partJobId", t.getPartJobId()).
                navigation());
        nameView.setText(t.getPartJobTitle());

        if (getHolderCallback() instanceof SignArchiveCallback) {
            callback = (SignArchiveCallback) getHolderCallback();
        }

        // Tracking data is filled only when a callback exists and returns a position id; otherwise
        // the trace objects keep their previous values. The third position is 1-based, so position
        // 0 is tracked as 1.
        if (callback != null) {
            TrackPositionIdEntity identity = callback.getTrackerPositionId();
            if (identity != null) {
                rootTrace.setPositionFir(identity.positionFir);
                rootTrace.setPositionSec(identity.positionSec);
                rootTrace.setPositionThi(position + 1L);
                rootTrace.setBusinessType(1);
                rootTrace.setBusinessId(t.getPartJobId());
                rootTrace.setStart(true);
                registerPartHolderView(R.id.ll_root, rootTrace);

                contactTrace.setPositionFir(identity.positionFir);
                contactTrace.setPositionSec(1004L);
                contactTrace.setPositionThi(position + 1L);
                contactTrace.setBusinessType(1);
                contactTrace.setBusinessId(t.getPartJobId());

                contactRedDotTrace.setPositionFir(identity.positionFir);
                contactRedDotTrace.setPositionSec(1005L);
                contactRedDotTrace.setPositionThi(position + 1L);
                contactRedDotTrace.setBusinessType(1);
                contactRedDotTrace.setBusinessId(t.getPartJobId());

                // The red-dot remark is cleared explicitly when the user has already contacted, so
                // a recycled holder does not carry it over.
                if (!t.isUserContacted()) {
                    contactTrace.setRemark("{\"red_dot\":1}");
                    contactRedDotTrace.setRemark("{\"red_dot\":1}");
                } else {
                    contactTrace.setRemark(null);
                    contactRedDotTrace.setRemark(null);
                }

                recommendTrace.setPositionFir(identity.positionFir);
                recommendTrace.setPositionSec(1006L);
                recommendTrace.setPositionThi(position + 1L);
                recommendTrace.setBusinessType(1);
                recommendTrace.setBusinessId(t.getPartJobId());
                recommendTrace.setStart(true);
            }
        }
        // The red dot starts hidden. It shows only when the status is not 23, the contact way is
        // not 0 and the user has not contacted yet.
        redDotView.setVisibility(View.INVISIBLE);
        if (t.getSecondStatus() == 23) {
            contactView.setText("去支付");
        } else {
            if (t.getPartJobContactWay() == 0) {
                contactView.setText("在线沟通");
            } else {
                redDotView.setVisibility(t.isUserContacted() ? View.INVISIBLE : View.VISIBLE);
                contactView.setText("联系商家");
            }
        }

        // This depends on applyStatus having already set contactView's visibility. Contact way 0
        // registers contactRedDotTrace and any other way registers contactTrace. A hidden button
        // has its tracking removed and the red dot hidden.
        if (contactView.getVisibility() == View.VISIBLE) {
            if (t.getPartJobContactWay() == 0) {
                registerPartHolderView(R.id.contact_company_rl, contactRedDotTrace);
            } else {
                registerPartHolderView(R.id.contact_company_rl, contactTrace);
            }
        } else {
            redDotView.setVisibility(View.INVISIBLE);
            removePartHolderView(R.id.contact_company_rl);
        }

        // Recommend visibility also comes from applyStatus; show*State methods for cancelled,
        // not-recorded and evaluated states turn it on.
        if (recommendView.getVisibility() == View.VISIBLE) {
            registerPartHolderView(R.id.tv_recommend, recommendTrace);
        } else {
            removePartHolderView(R.id.tv_recommend);
        }

        // Click registration routes taps on these three views to onViewClick.
        setOnClick(R.id.ll_root);
        setOnClick(R.id.contact_company_rl);
        setOnClick(R.id.tv_recommend);
    }

    //根据状态显示
    private void applyStatus(SignBean state) {
        // An evaluation status of 20 or 40 overrides the second status. All four action views are
        // hidden first, so at most the one chosen below is shown. A second status not listed below
        // runs no show*State method, leaving the badge and the recommend and contact views as
        // earlier steps left them.
        int operate = state.getEvaluationStatus();
        int status = state.getSecondStatus();
        editView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
        recommitView.setVisibility(View.GONE);
        recommendView.setVisibility(View.GONE);
        if (operate == 20
                || operate == 40) {
            showEvaluatedState();
        } else {
            switch (status) {
                case 4:
                case 5:
                case 6:
                case 10:
                case 15:
                case 20:
                    showNotRecordedState();
                    break;
                case 7:
                case 8:
                    showCancelledState();
                    break;

                case 25:
                case 30:
                case 40:
                    showPendingState();
                    break;

                case 50:
                case 51:
                case 99:
                case 100:
                case 140:
                case 150:
                case 160:
                    // For 140, 150 and 160 only the matching action button is shown and no
                    // show*State method runs. For example, 50 makes updateActionButton return
                    // false and the recorded badge is shown.
                    if (!updateActionButton(status)) {
                        showRecordedState();
                    }
                    break;
                case 23:
                    showPendingPaymentState();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Returns true when the status has its own action button: 140 shows edit, 150 shows detail and
     * 160 shows recommit. Any other value, e.g. 99, returns false and changes nothing.
     */
    private boolean updateActionButton(int statusTextValue) {
        boolean match = true;
        switch (statusTextValue) {
            case 140:
                editView.setVisibility(View.VISIBLE);
                break;
            case 150:
                detailView.setVisibility(View.VISIBLE);

                break;
            case 160:
                recommitView.setVisibility(View.VISIBLE);

                break;
            default:
                match = false;
                break;
        }
        return match;
    }

    /**
     * 展示待支付状态
     */
    private void showPendingPaymentState() {
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_101d37));
        contactView.setVisibility(View.VISIBLE);
        recommendView.setVisibility(View.GONE);
        statusButtonLayout.setVisibility(View.VISIBLE);
        statusButtonLayout.setBackgroundResource(R.drawable.shape_bg_c_feeeee_radius_11);
        statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_fa5555));
        statusIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.c_fa5555));
        statusIcon.setText(R.string.if_time);
        statusView.setText("待支付");
    }

    /**
     * 展示待录取状态
     */
    private void showPendingState() {
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_101d37));
        contactView.setVisibility(View.VISIBLE);
        recommendView.setVisibility(View.GONE);
        statusButtonLayout.setVisibility(View.VISIBLE);
        statusButtonLayout.setBackgroundResource(R.drawable.shape_bg_c_feeeee_radius_11);
        statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_fa5555));
        statusIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.c_fa5555));
        statusIcon.setText(R.string.if_time);
        statusView.setText("待录取");
    }


    /**
     * 展示未录取状态
     */
    private void showNotRecordedState() {
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_808999));
        // Hiding contact here also makes the bind remove the contact tracking and the red dot.
        contactView.setVisibility(View.GONE);
        recommendView.setVisibility(View.VISIBLE);
        statusButtonLayout.setVisibility(View.VISIBLE);
        statusButtonLayout.setBackgroundResource(R.drawable.shape_bg_c_f6f7fb_radius_11);
        statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_808999));
        statusIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.c_808999));
        statusIcon.setText(R.string.if_close_round);
        statusView.setText("未录取");
    }

    /**
     * 展示已取消状态
     */
    private void showCancelledState() {
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_808999));
        contactView.setVisibility(View.GONE);
        recommendView.setVisibility(View.VISIBLE);
        statusButtonLayout.setVisibility(View.VISIBLE);
        statusButtonLayout.setBackgroundResource(R.drawable.shape_bg_c_f6f7fb_radius_11);
        statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_808999));
        statusIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.c_808999));
        statusIcon.setText(R.string.if_sign_cancel_flag);
        statusView.setText("已取消");
    }

    /**
     * 展示已录取状态
     */
    private void showRecordedState() {
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_101d37));
        contactView.setVisibility(View.VISIBLE);
        recommendView.setVisibility(View.GONE);
        statusButtonLayout.setVisibility(View.VISIBLE);
        statusButtonLayout.setBackgroundResource(R.drawable.shape_bg_c_e5fcf4_radius_11);
        statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_01ca88));
        statusIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.c_01ca88));
        statusIcon.setText(R.string.if_sure_tick_flag);
        statusView.setText("已录取");
    }

    /**
     * 展示已评价状态
     */
    private void showEvaluatedState() {
        nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_808999));
        contactView.setVisibility(View.GONE);
        recommendView.setVisibility(View.VISIBLE);
        statusButtonLayout.setVisibility(View.VISIBLE);
        statusButtonLayout.setBackgroundResource(R.drawable.shape_bg_c_f6f7fb_radius_11);
        statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_808999));
        statusIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.c_808999));
        statusIcon.setText(R.string.if_protocol);
        statusView.setText("已评价");
    }

    /**
     * 显示联系商家弹窗
     */
    private void showContactDialog(final SignBean t) {
        // Contact way 0 skips the popup and contacts directly. Other ways show the popup, whose
        // chat button runs the same contactEmployer path.
        if (t.getPartJobContactWay() == 0) {
            contactEmployer(t);
        } else {
            if(chatDialog  == null){
                chatDialog = new ContactPopup(getContext());
            }
            // The listener is replaced on each show so it captures the current bean rather than
            // one from an earlier tap.
            chatDialog.setChatBtnClickListener(new ContactPopup.ChatClickListener() {
                @Override
                public void onChatBtnClick(View view) {
                    contactEmployer(t);
                }
            });
            // The popup's tracking reuses the row's first position and pairs it with the fixed
            // second position 1007.
            chatDialog.setData(t.getPartJobContactWay(), t.getPartJobContactNo(), t.getPartJobApplyId(), t.getPartJobId(), new TrackPositionIdEntity(rootTrace.getPositionFir(), 1007L));
            // Casts the holder's context to Activity to anchor the popup at the bottom of its
            // window, so the holder must be built with an Activity context.
            chatDialog.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 联系商家
     */
    private void contactEmployer(SignBean t) {
        // A null bean shows a toast and stops; a logged-out user is sent to the login route with a
        // toast.
        if (t == null) {
            ToastUtil2.showCustomizeToast(getContext(), "无法获取商家信息");
            return;
        }
        if (LoginUtil.isLogout(getContext())) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
            ToastUtil2.showCustomizeToast(getContext(), "请重新登录后,再联系商家");
            return;
        }

        // A chat session needs a stored HX username and password and a logged-in TIM user. Even
        // then, the session starts only when the context is a BaseActivity; otherwise nothing
        // happens.
        if (!StringUtil2.isEmpty(DBUtil.getHXPassword(getContext())) && !StringUtil2.isEmpty(DBUtil.getHXUsername(getContext())) &&
                !TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            if (getContext() instanceof BaseActivity) {
                P2PChatPresenter p2PChatPresenter = new P2PChatPresenter((BaseActivity)getContext());
                p2PChatPresenter.startP2PSession(t.getPartJobId(), t.getPartJobApplyId());
            }
        } else {
            // Without IM credentials it records a trace, starts an IM login with the stored TIM id
            // and password, and shows the retry toast at once without waiting for the login. The
            // user must tap again once the login finishes.
            TraceData traceData = new TraceData(9001L, 1002L, 1L);
            TraceDataUtil.INSTANCE.traceClickEvent(traceData);
            AppClientUtil.reallyLogin(DBUtil.getTIMUserId(getContext()), DBUtil.getTIMPassword(getContext()), new LoginCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Login errors are traced with the code and message serialized to JSON as the
                    // remark.
                    TraceData traceData = new TraceData(9001L, 1002L, 2L);
                    TraceErrorBean traceErrorBean = new TraceErrorBean();
                    traceErrorBean.errorInfo = errorMsg;
                    traceErrorBean.code = errorCode;
                    traceData.setRemark(JSON.toJSONString(traceErrorBean));
                    TraceDataUtil.INSTANCE.traceClickEvent(traceData);
                }

                @Override
                public void onSuccess(final IMLoginInfoResp imLoginInfoResp) {
                    // On success the returned identifier and sig replace the stored TIM
                    // credentials for the next attempt; a null response changes nothing.
                    if (imLoginInfoResp != null) {
                        DBUtil.setTIMUserId(SignArchiveViewHolder.this.getContext(), imLoginInfoResp.getIdentifier());
                        DBUtil.setTIMPassword(SignArchiveViewHolder.this.getContext(), imLoginInfoResp.getUsersig());
                    }
                }
            });
            ToastUtil2.showShortStr("获取联系人失败，请重试");
        }
    }

    /**
     * Static entry point that lets outside code run the private contact flow for a given holder
     * and bean.
     */
    public static void forwardContact(SignArchiveViewHolder holder, SignBean t) {
        holder.contactEmployer(t);
    }

    /**
     * Implemented by the list host: it handles row and recommend taps and supplies tracking
     * positions. A null from getTrackerPositionId skips all tracking setup in a bind.
     */
    public interface SignArchiveCallback extends LoadMoreMarker {

        void onItemClick(SignBean t);

        void onRecommendClick(SignBean t);

        TrackPositionIdEntity getTrackerPositionId();
    }

}
