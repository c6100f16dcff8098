/*
 * Shared base for job-detail fragments: it tracks exposure of registered views, wires the chat and
 * "more" buttons, builds the basic job info rows and shows the confirm-apply popup. Exposure runs
 * through viewDataMap and trackView. A scroll listener installed by addTrackerScrollListener posts
 * a delayed message, and the handler then compares each view's visibility with its stored isShow
 * flag, firing a tracking event only on a hidden-to-shown change. onPause resets every flag
 * through hideView so that onResume's reShow can count on-screen views again. In the same way, the
 * confirm popup is dismissed in onPause with a reshow mark and reopened at anchorView in onResume.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponse;
import com.obdatix.customer.jobs.job.entity.MemberChatEntity;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.VerifyJobInfoBean;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import task.popup.NavigationPopup;
import app.message.Message21;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.StringUtil2;
import app.util.TimeUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.util.LoginUtil;
import job.confirm.popup.ConfirmJobPopup;
import jobs.placeholder.PlaceholderHolder;
import app.jobs.contract.JobDetailContract;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import e.g0.d.e.c.support.P2pSessionStarter;
import e.g0.h.common.presenter.Presenter;
import router.navigation.NavigationBuilderImpl;
import app.dialog.bottomlist.CommonDialog;
import app.tracking.ClickTracker;
import app.eventbus.EventBusHolder;
import app.eventbus.EventBus2;
import app.model.entity.DataModel;
import app.im.AppClientUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Response;
/**
 * Subclasses supply the presenter type and onActivityResultSelf. The class implements Consumer so
 * that accept handles bus events, and it registers itself with the event bus in onCreate and
 * unregisters in onDestroy.
 */
public abstract class BaseWorkDetailFragment<T extends Presenter> extends AbsFragment<T> implements Consumer {

    /**
     * Used as the key both when registering and when unregistering on the event bus, so both calls
     * must see the same value.
     */
    public static final String TAG7 = BaseWorkDetailFragment.class.getSimpleName();
    /**
     * Created lazily on the first click of the "more" view and then reused; dismissed in
     * onDestroy.
     */
    public NavigationPopup morePopup;
    /**
     * Container whose visible area every tracked view is tested against; reShow does nothing while
     * it is null.
     */
    public View trackView;
    /**
     * Found in initToChat and hidden unless the button status is "2" or "6".
     */
    public TextView chatButton;
    /**
     * Not set in this class; accept only posts the placeholder event while it is true.
     */
    public boolean isVisibleToUser;

    /**
     * A concurrent map lets entries be added while the handler or hideView iterates it, without a
     * ConcurrentModificationException.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>(); //曝光埋点的view集合
    /**
     * Built once by showJobInfoDialog and reused on later calls; its reshow state is driven by
     * onPause, onResume and accept.
     */
    public ConfirmJobPopup jobDetailPopup;
    /**
     * The view the confirm popup was last shown against, kept so onResume can reopen the popup
     * there.
     */
    public View anchorView;


    /**
     * Clearing every flag makes the next visibility check treat views still on screen as new
     * exposures. subscribe() returns only after the loop ends, so the flags are already reset when
     * onPause returns.
     */
    public void hideView() {
        // 重置所有view的曝光状态
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // This runs on the calling (main) thread, the same thread as the handler that
                // iterates the map.
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        entry.getValue().isShow = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.trampoline()).subscribe();
    }

    /**
     * True only for a non-null entity whose button status is not "7" and that has a customize
     * apply process. For example, status "2" with a process gives true, status "7" with a process
     * gives false, and any status without a process gives false.
     */
    public boolean isCustomized(WorkDetailEntity mWorkDetailEntity) {
        if (mWorkDetailEntity == null)return false;
        return !"7".equals(mWorkDetailEntity.getButtonStatus())
                && mWorkDetailEntity.getCustomizeApplyProcess() != null;
    }

    /**
     * 增加监听
     */
    public void addTrackerScrollListener(NestedScrollView scrollView, View view) {
        // The scroll view becomes trackView first, and a non-null extra view then replaces it, so
        // this order decides which container visibility is measured against.
        addTrackerScrollListener(scrollView);
        if (view != null) {
            trackView = view;
        }
    }

    // 滑动后延迟计算view是否曝光
    public Handler visibilityHandler = new Handler() {
        // The Handler is bound to the Looper of the thread that constructs the fragment, so checks
        // run on that thread one at a time.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // MSG_CHECK_VISIBLE is the only message handled; any other what value is ignored.
            if (msg.what == MSG_CHECK_VISIBLE) {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    Set<Map.Entry<String, ViewAndDataEntity>> set = viewDataMap.entrySet();
                    for (Map.Entry<String, ViewAndDataEntity> entry : set) {
                        String key = entry.getKey();
                        if (key == null) {
                            continue;
                        }
                        ViewAndDataEntity viewAndDataEntity = entry.getValue();
                        if (viewAndDataEntity == null) {
                            continue;
                        }
                        // The result is compared with the stored flag, so a view that stays
                        // visible across several checks produces a single event.
                        boolean isShow = ViewUtil.isInView(viewAndDataEntity.view, trackView);
                        if (viewAndDataEntity.isShow != isShow) { // 防止重复事件
                            if (isShow) {
                                // An event is sent only on the change to visible; the change to
                                // hidden just updates the flag below.
                                TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi
                                        , viewAndDataEntity.jumpEntity);
                            }
                            // Updating the flag in both directions lets a view that scrolls away
                            // and back be reported again.
                            viewAndDataEntity.isShow = isShow;
                        }
                    }
                }

            }
        }
    };

    public static final int MSG_CHECK_VISIBLE = 1000;
    /**
     * Bus subscription for DataModel events created by the "more" popup's login callback; the null
     * check there keeps it to one, and onDestroy disposes it.
     */
    public Disposable subscription;

    private void scheduleVisibilityCheck() {
        // Each call queues another message 300 ms ahead, so a burst of scroll events can trigger
        // several checks; the isShow comparison keeps those checks from repeating events.
        visibilityHandler.sendEmptyMessageDelayed(MSG_CHECK_VISIBLE, 300);
    }

    /**
     * 判断是否符合跳转条件
     */
    public void checkJumpCondition(WorkDetailEntity mWorkDetailEntity) {
        // With no stored token the login screen opens with request code 1, and only while the
        // activity is neither finishing nor destroyed; otherwise nothing happens.
        if (StringUtil2.isEmpty(DBUtil.getToken(getContext()))) {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                NavigationBuilderImpl.newInstance("/login/login").navigation(getActivity(), 1);
            }
        } else {
            // The job id is sent as a string to the server check that decides whether chat may
            // start.
            ApiFactory.create(JobApi.class)
                    .checkMemberChat(String.valueOf(mWorkDetailEntity.getPartJobId()))
                    .compose(new ErrorHandlingSubscriber<Response<BaseResponse<MemberChatEntity>>, BaseResponse<MemberChatEntity>>(this.getViewActivity()) {
                        @Override
                        public boolean isErrorResponse(Integer code, String msg, Boolean silenceToast) {
                            // This override flags a response as an error only when it has no code;
                            // onNext below branches on getSuccess and on code 4064 itself.
                            return (code == null);
                        }
                    })
                    .compose(this.<BaseResponse<MemberChatEntity>>bindToLifecycle())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // The loading dialog shown here is hidden in onComplete through
                            // hideProgress.
                            showLoadingDialog();
                        }
                    })
                    .subscribe(new HttpObserver<BaseResponse<MemberChatEntity>>(getViewActivity()) {

                        @Override
                        public void onComplete() {
                            BaseWorkDetailFragment.this.hideProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<MemberChatEntity> baseResponse) {
                            // On success the returned chat data and the job id go to startChat.
                            if (baseResponse.getSuccess()) {
                                startChat(baseResponse.getData(), mWorkDetailEntity.getPartJobId());
                            } else {
                                // Code 4064 opens the registration edit screen with request code
                                // 100, passing the filter data, the job detail and isChat and
                                // isMemberType set to true. The return skips the toast.
                                if (baseResponse.getCode() == 4064) {
                                    ApplyResponse filterVO = baseResponse.getData().filterVO;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("info", filterVO);
                                    bundle.putSerializable("detail", mWorkDetailEntity);
                                    bundle.putBoolean("isChat", true);
                                    bundle.putBoolean("isMemberType", true);
                                    NavigationBuilderImpl.newInstance("/jobs/register_edit")
                                            .withBundle(bundle)
                                            .navigation((Activity) BaseWorkDetailFragment.this.getViewActivity(), 100);
                                    return;
                                }
                                // Any other failure shows the server's message.
                                ToastUtil2.showShortStr(baseResponse.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Chat opens only when the returned entity has a non-empty getTengxunId, which becomes the id
     * of a one-to-one conversation. partJobApplyId is passed as 0 and the job id is passed
     * through. Otherwise a toast is shown.
     */
    private void startChat(MemberChatEntity memberChatEntity, long partJobId) {
        if (memberChatEntity != null && !TextUtils.isEmpty(memberChatEntity.getTengxunId())) {
            ChatInfo mChatInfo = new ChatInfo();
            mChatInfo.setType(TIMConversationType.C2C);
            mChatInfo.setId(memberChatEntity.getTengxunId());
            NavigationBuilderImpl.newInstance("/message/p2pMessage").withSerializable("chatInfo", mChatInfo)
                    .withLong("partJobApplyId", 0)
                    .withLong("partJobId", partJobId)
                    .navigation(getViewActivity());
        } else {
            ToastUtil2.showShortStr("缺失会话id,开启在线聊天失败");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHolder.getEventBus().register(this, TAG7);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and the login subscription disposed before unregistering from the
        // bus.
        if (morePopup != null) {
            morePopup.dismiss();
        }
        if (subscription != null) {
            subscription.dispose();
        }
        EventBusHolder.getEventBus().unregister(this, TAG7);
    }

    @Override
    public void accept(Object event) throws Exception {
        // A Message21 event clears the popup's reshow mark set in onPause. While visible and
        // attached, the fragment also posts a PlaceholderHolder event.
        if (event instanceof Message21) {
            if (jobDetailPopup != null) {
                jobDetailPopup.needReshow(false);
            }

            if (isVisibleToUser) {
                if (getActivity() != null) {
                    EventBus2.getInstance().post(new PlaceholderHolder());
                }
            }
        }
    }

    /**
     * Subclasses route activity results here. Screens opened in this class use request code 1 for
     * login and 100 for the registration edit screen.
     */
    abstract public void onActivityResultSelf(int requestCode, int resultCode, Intent data);


    /**
     * 滑动监听
     */
    public class OnCustomScrollViewListener implements NestedScrollView.OnScrollChangeListener {
        /**
         * The scroll positions are not used; each scroll change only queues a delayed visibility
         * check.
         */
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            String message = " onScrollChange = " + "scrollY" + scrollY + "\n" + "oldScrollY" + oldScrollY;
            scheduleVisibilityCheck(); // 延迟计算曝光
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A showing popup is dismissed and marked for reshow so that onResume can restore it.
        if (jobDetailPopup != null && jobDetailPopup.isShowing()) {
            jobDetailPopup.dismiss();
            jobDetailPopup.needReshow(true);
        }
        // Resetting the exposure flags here means views still on screen after the fragment returns
        // are reported again.
        hideView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both the popup and its anchor must exist, and anchorView is set only by
        // showJobInfoDialog.
        if (jobDetailPopup != null && anchorView != null) {
            jobDetailPopup.reShow(anchorView);
        }
        // Schedules an exposure check on resume.
        reShow();
    }


    /**
     * 重新判断view曝光
     */
    public void reShow() {
        // trackView is set only through addTrackerScrollListener, so before that call no check is
        // scheduled.
        if (trackView != null && visibilityHandler != null) {
            scheduleVisibilityCheck();
        }
    }


    /**
     * A null view leaves nothing wired. On each click the unread count is refreshed and the popup
     * is shown at the top of contentView.
     */
    public void setupMoreView(View view, View contentView) {

        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (morePopup == null) {
                        morePopup = new NavigationPopup(view.getContext());
                        morePopup.setOnUnLoginClick(new NavigationPopup.UnLoginListener() {
                            @Override
                            public void onClick() {
                                // The login callback subscribes, at most once, to DataModel events
                                // tied to the activity, and each such event posts a
                                // PlaceholderHolder. It then opens login with fromNavigate set to
                                // true.
                                if (getActivity() == null) {
                                    return;
                                }
                                if (subscription == null) {
                                    subscription = EventBus2.getInstance().toObservable(getActivity(), DataModel.class)
                                            .subscribe(new Consumer<DataModel>() {
                                                @Override
                                                public void accept(DataModel dataModel) throws Exception {
                                                    EventBus2.getInstance().post(new PlaceholderHolder());
                                                }
                                            });
                                }
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("fromNavigate", true);
                                NavigationBuilderImpl.newInstance("/login/login")
                                        .withBundle(bundle)
                                        .navigation(getActivity());
                            }
                        });
                    }
                    // 添加未读条数
                    morePopup.setupMessage(AppClientUtil.getUnreadTotalCount());
                    morePopup.showAtLocation(contentView, Gravity.TOP, 0, 0);
                }
            });
        }
    }


    /**
     * Rows are added only for non-empty fields, so the list may be empty; the entity must be
     * non-null. If the date description is "A" and the job time is "B", the time row reads "A B".
     * With only the description it reads "A " with a trailing space, and with neither field there
     * is no time row.
     */
    public List<VerifyJobInfoBean> buildJobBaseInfo(WorkDetailEntity mWorkDetailEntity) {
        List<VerifyJobInfoBean> list = new ArrayList<>();

        // 时间
        VerifyJobInfoBean termBean = new VerifyJobInfoBean();
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mWorkDetailEntity.getJobDateDesc())) {
            termBean.setTitle("工作时间");
            stringBuilder.append(mWorkDetailEntity.getJobDateDesc() + " ");
        }
        if (!StringUtil2.isEmpty(mWorkDetailEntity.getJobTime())) {
            termBean.setTitle("工作时间");
            stringBuilder.append(mWorkDetailEntity.getJobTime());
        }
        String term = stringBuilder.toString();
        if (!term.isEmpty()) {
            termBean.setContent(term);
            list.add(termBean);
        }

        // 工作地址
        VerifyJobInfoBean addressBean = new VerifyJobInfoBean();
        // The address row needs an address detail, and the publish town name is added as tips only
        // when the town is present.
        if (!StringUtil2.isEmpty(mWorkDetailEntity.getAddressDetail())) {
            addressBean.setTitle("工作地点");
            addressBean.setContent(mWorkDetailEntity.getAddressDetail());
            if (mWorkDetailEntity.getPublishTown() != null) {
                addressBean.setTips(mWorkDetailEntity.getPublishTown().getTownName());
            }
            list.add(addressBean);
        }
        return list;
    }

    /**
     * toChat(true) follows the server-checked chat path, toChat(false) follows the direct session
     * path, and onSign is called for status "6" when the member type is not 0.
     */
    public interface OnChatActionListener {
        void toChat(boolean isDetailChat);

        void onSign();
    }

    /**
     * With a non-PageActivity activity, a null view or a null entity, only a toast is shown. The
     * chat button is hidden first and shown only for status "2" or "6"; other statuses leave it
     * hidden.
     */
    public void initToChat(Activity activity, View view, WorkDetailEntity mWorkDetailEntity, OnChatActionListener listener) {
        if (!(activity instanceof PageActivity) || view == null || mWorkDetailEntity == null) {
            ToastUtil2.showShortStr("暂时无法进行在线聊天");
            return;
        }
        final String buttonStatus = mWorkDetailEntity.getButtonStatus();
        chatButton = view.findViewById(R.id.tv_chat);
        if (chatButton == null) {
            return;
        }
        chatButton.setVisibility(View.GONE);
        if ("2".equals(buttonStatus)) {
            chatButton.setVisibility(View.VISIBLE);
            chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Member type 0 goes through checkJumpCondition, which is asynchronous, so the
                    // listener is called before the server reply arrives.
                    if (mWorkDetailEntity.getMemberType() == 0) {
                        checkJumpCondition(mWorkDetailEntity);
                        if (listener != null) {
                            listener.toChat(true);
                        }
                    } else {
                        // A session starts only when both the job id and the apply id are
                        // positive, but the listener is notified either way.
                        if (mWorkDetailEntity.getPartJobId() > 0 && mWorkDetailEntity.getPartJobApplyId() > 0) {
                            new P2pSessionStarter((PageActivity) activity).
                                    startP2PSession(mWorkDetailEntity.getPartJobId(), mWorkDetailEntity.getPartJobApplyId());
                        }
                        if (listener != null) {
                            listener.toChat(false);
                        }
                    }
                }
            });
        } else if ("6".equals(buttonStatus)) {
            // The button is hidden when a customized apply button text exists, but the click
            // listener below is still attached.
            if (mWorkDetailEntity != null &&
                    mWorkDetailEntity.getCustomizeApplyProcess() != null
                    && !TextUtils.isEmpty(mWorkDetailEntity.getCustomizeApplyProcess().applyButtonText)) {
                chatButton.setVisibility(View.GONE);
            } else {
                chatButton.setVisibility(View.VISIBLE);
            }
            chatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (mWorkDetailEntity.getMemberType() == 0) {
                        checkJumpCondition(mWorkDetailEntity);
                        if (listener != null) {
                            listener.toChat(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSign();
                        }
                    }
                }
            });
        }
    }

    /**
     * A null scroll view changes nothing. Otherwise the scroll view becomes trackView and a
     * ScrollListener replaces any listener set earlier.
     */
    public void addTrackerScrollListener(NestedScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        BaseWorkDetailFragment.this.trackView = scrollView;
        scrollView.setOnScrollChangeListener(new ScrollListener());
    }

    /**
     * 校验定位
     */
    public void checkLocation(final WorkDetailEntity mWorkDetailEntity, final SparseArray selectedJobIds, final Map<String, Boolean> condition,
                              String currentCity, final JobDetailContract.JobDetailPresenter presenter, final boolean isSignUp) {
        // A logged-out user is sent to login and no validation runs.
        if (LoginUtil.isLogout(getContext())) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
            return;
        }
        String workCity = "";
        if (mWorkDetailEntity.getPublishTown() != null) {
            workCity = mWorkDetailEntity.getPublishTown().getTownName();
        }

        // The confirm dialog appears only when both cities are non-empty and differ, the town id
        // is non-zero and the work city is not "全国". A non-empty workCity already implies
        // getPublishTown is non-null. For example, workCity "X", currentCity "Y" and town id 5
        // show the dialog, while equal cities skip it.
        if (!TextUtils.isEmpty(workCity) && !TextUtils.isEmpty(currentCity) && !workCity.equals(currentCity) &&
                mWorkDetailEntity.getPublishTown().getTownId() != 0 && !"全国".equals(workCity)) {
            new CommonDialog.CommonDialogBuilder(getContext())
                    .withTitle("确认报名")
                    .withContent("该岗位工作地点在" + workCity + "，您当前定位在" + currentCity
                            + "，请确认报名？报名后因距离原因无法到岗可能降低您的信用分哦")
                    .withNegative("取消")
                    .withOnNegativeClickListener(new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onClick(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.NotNull AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .withPositive("确定")
                    .withOnPositiveClickListener(new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onClick(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.NotNull AlertDialog dialog) {
                            dialog.dismiss();
                            // The positive button runs the same validation as the direct path
                            // below, and the negative button only closes the dialog.
                            presenter.getApplyValidateState(selectedJobIds, condition, mWorkDetailEntity, null, isSignUp);
                        }
                    })
                    .show();
            return;
        }

        presenter.getApplyValidateState(selectedJobIds, condition, mWorkDetailEntity, null, isSignUp);

    }

    /**
     * Keeps job dates on or after today and joins them as "MM.dd" separated by "、"; jobTimes must
     * be non-null, and "" is returned when none qualify.
     */
    public static String getSimpleDate(String[] jobTimes) {
        String simpleDate = TimeUtils.formatDate("yyyy-MM-dd", new Date());
        List<String> timeList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (String jobTime : jobTimes) {
            //无空格
            String replace = jobTime.replace(" ", "");
            //大于等于当前时间
            if (replace.compareTo(simpleDate) >= 0) {
                timeList.add(replace);
                String currentDate = replace.replaceAll("-", ".");
                // After the hyphens become dots, substring(5) drops "yyyy." and keeps "MM.dd" plus
                // anything that followed the date.
                stringBuilder.append(currentDate.substring(5, currentDate.length())).append("、");
            }
        }
        String allDate = stringBuilder.toString();
        if (allDate.length() > 1) {
            // Removes the one-character separator left after the last date.
            allDate = allDate.substring(0, allDate.length() - 1);
        }
        return allDate;
    }

    public void showJobInfoDialog(View contentView, long partJobId, PartJobRecommend recommendList, List<VerifyJobInfoBean> list,
                                  ConfirmJobPopup.SubmitListener listener, boolean isShowVerifyFiled, TrackPositionIdEntity mPositionIdEntity, Bundle entityBundle, boolean isApply) {

        // Stored so onResume can reopen the popup at the same view.
        anchorView = contentView;
        if (entityBundle.containsKey("detail") && entityBundle.getSerializable("detail") != null && isCustomized((WorkDetailEntity) entityBundle.getSerializable("detail"))) {
            // The passed tracking entity itself is changed, so the caller's object carries 1010
            // afterwards.
            mPositionIdEntity.positionSec = 1010;
        }
        // Only the first call hands every argument to the popup; later calls pass just the
        // recommendations and the bundle through setMultiJobs.
        if (jobDetailPopup == null) {
            jobDetailPopup = new ConfirmJobPopup(getContext(), partJobId, recommendList,
                    list, listener, mPositionIdEntity, entityBundle, isApply);
            jobDetailPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        } else {
            jobDetailPopup.setMultiJobs(recommendList, entityBundle);
            jobDetailPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setMultiDialogEnabled(String entityKey, boolean isEnable) {
        // Does nothing unless the popup exists and is currently showing.
        if (jobDetailPopup != null && jobDetailPopup.isShowing()) {
            jobDetailPopup.setBtnEnabled(entityKey, isEnable);
        }
    }


    /**
     * Installed by addTrackerScrollListener; its override only calls up, so it behaves exactly
     * like OnCustomScrollViewListener.
     */
    public class ScrollListener extends OnCustomScrollViewListener {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            super.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
