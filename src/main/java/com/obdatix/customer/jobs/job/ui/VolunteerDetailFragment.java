/*
 * Shows one volunteer job in a collapsing-header detail screen and drives its apply, favourite,
 * share, company, map and diary actions. onViewCreated binds the views, reads the job entity and
 * flags from the arguments, fills the header, photos and bottom bar, then asks the presenter for
 * the diary list. The presenter calls back through the view methods here (showDiaryList,
 * showMoreDiaryList, noMore, setCollection, showNotice, checkApplyStatus and others) to update the
 * screen. Applying goes from sign() through either the store chooser, whose result lands in
 * onActivityResultSelf under request code 100, or presenter.getMultiJobItems, which leads to the
 * confirm dialog. Exposure events are started in onResume, and the matching end events are sent by
 * the click handlers.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.view.MyCircleImageView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.FamousPhotosAdapter;
import com.obdatix.customer.jobs.job.adapter.VolunteerDiaryAdapter;
import com.obdatix.customer.jobs.job.entity.ApplyResponse;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.CompanyEntity;
import com.obdatix.customer.jobs.job.entity.DiaryItemResp;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.share.entity.ShareType;
import com.umeng.socialize.UMShareAPI;

import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.ServerConfig;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.NetworkUtils;
import job.confirm.popup.ConfirmJobPopup;
import app.jobs.contract.DiaryContract;
import app.jobs.contract.JobDetailContract;
import app.jobs.dialog.CommonDialog;
import app.velreno.popup.EnterpriseSrcPopup;
import app.jobs.presenter.DiaryPresenter;
import e.g0.d.e.c.support.JobDetailUtils;
import e.g0.d.e.c.support.P2pSessionStarter;
import app.core.sharekit.media.ShareImage;
import app.remoteconfig.RemoteConfig;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;
import router.util.BundleUtils;
import app.share.ShareHelper;
import app.share.ShareJobListener;
import app.lib.image.ImageLoaderHolder;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Many of the helpers used here (initToChat, showJobInfoDialog, checkLocation, setupMoreView,
 * isCustomized, chatButton, isVisibleToUser, jobDetailPopup) come from BaseWorkDetailFragment.
 * Handler.Callback lets the handler field use this object as its callback.
 */
public class VolunteerDetailFragment extends BaseWorkDetailFragment<DiaryContract.DiaryPresenter> implements DiaryContract.DiaryView, View.OnClickListener,Handler.Callback {
    /**
     * Request code for the login screen opened from the generic branch of sign().
     */
    public static final int REQUEST_LOGIN = 1;
    public RelativeLayout collectLayout;
    public TextView signButton;
    public TextView countText;
    public TextView workTimeText;
    public TextView workDateText;
    public TextView contentText;

    public LoadMoreRecyclerView detailRecycler;//详情列表
    public VolunteerDiaryAdapter diaryAdapter;
    public TextView mainTitle;//标题
    public TextView subTitle;
    public View companyLayout;//公司信息
    public TextView joinCountText;//已报名人数
    public ImageView companyIcon;//公司图标
    public TextView companyTitle;//公司名称
    public RecyclerView photosRecycler;//照片列表
    public FamousPhotosAdapter photosAdapter;//照片列表适配
    public TextView safetyTips;//提示信息
    public ImageView safetyLogo;//提示图标
    public Group tipsGroup;//提示信息显示
    public View companyAuthView;//企业认证
    public View personalAuthView;//个人认证

    public EnterpriseSrcPopup enterpriseSrcPopup;//企业认证弹出
    public FrameLayout signUserLayout;//已经报名人数
    public TextView titleText;//标题
    /**
     * The share title, share content, icon URL, target URL and mini-app path are filled by
     * showMainInfo. They are passed on to the share sheet, the sign-detail page and the
     * sign-success page.
     */
    public String shareTitle;
    public String shareContent;
    public String iconUrl = "";
    public String targetUrl = "";
    public String miniAppShare = "";
    /**
     * Sent as applySourceType with every bundle that leads into the apply flow.
     */
    public String applySourceType = "OTHER";
    public View moreLayout;
    public PartJobRecommend partJobRecommend;
    public TrackPositionIdEntity positionEntity;
    public WorkDetailEntity workDetail;
    /**
     * Comes from the job entity in setupBottomBar; the favourite icon is drawn filled only while
     * this is above zero and the job reports a favourite.
     */
    public int favoriteId;//收藏Id
    /**
     * Read from the arguments; when true, onViewCreated schedules a one-time scroll down to the
     * diary list.
     */
    public boolean toVolunteer;//是否滚动到日志列表
    public String qtsRemark;
    public CoordinatorLayout rootLayout;
    public ImageView titleImage;
    public AppBarChangeListener appBarListener;
    public View titleLine;
    public ImageView backView;
    public ImageView shareView;
    public ImageView moreView;
    public NestedScrollView scrollView;
    public ImageView collectIcon;
    public ImageView collectView;
    public CommonDialog complaintDialog;

    /**
     * Set from the store chooser's result; when it is not null, showApplyOutDialog runs and reads
     * its resume and auth counts.
     */
    public ApplyResponseParam applyResponseParam;
    /**
     * Comes from the "id" argument and is what presenter.collect receives, separate from
     * favoriteId.
     */
    public long collectId;//收藏Id
    public Group countGroup;
    public Group photosGroup;//照片
    public Group diaryGroup;//日记

    public LinearLayout submitLayout;
    /**
     * Copied into the job entity by sign() before the entity is bundled for the apply flow.
     */
    public long activityId;
    public Calendar calendar;
    public PopupWindow noticePopup;
    /**
     * When it is non-zero, the favourite button is hidden, the location row opens the store
     * chooser instead of the map, and the value is added to the store chooser bundle.
     */
    public long partJobTypeId;
    public int applyTypeId;
    public Map<String, String[]> paramsMap;
    /**
     * Created in onCreateView with this fragment as callback and cleared in onDestroyView;
     * handleMessage returns false, so any message falls through to Handler's own handling.
     */
    public Handler handler;

    /**
     * Builds the event key by string concatenation, so trackStatusEnd(1001, 1003) sends
     * "106810011003" with phase 2. Nothing is sent while workDetail is null.
     */
    private void trackStatusEnd(long sourceId, long positionId) {
        if(workDetail != null)
            TrackEventUtil.statisticNewEventAction(workDetail.getPartJobId(), 1,"1068"+ sourceId + positionId, 2, qtsRemark);
    }

    /**
     * Same key as trackStatusEnd but with phase 1. onResume sends these start events, and the
     * click paths send the matching end events.
     */
    private void trackStatusStart(long sourceId, long positionId) {
        if(workDetail != null)
            TrackEventUtil.statisticNewEventAction(workDetail.getPartJobId(), 1,"1068"+ sourceId + positionId, 1, qtsRemark);
    }


    /**
     * Null or empty text hides the view entirely rather than leaving an empty line. Any non-empty
     * text shows the view and sets it.
     */
    private void setTextOrGone(TextView view, @Nullable String txt) {
        if (!TextUtils.isEmpty(txt)) {
            view.setVisibility(View.VISIBLE);
            view.setText(txt);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after rootLayout and the bottom-bar views are bound, because it registers click
     * listeners and hands rootLayout to initToChat.
     */
    private void setupBottomBar(WorkDetailEntity workDetail) {
        favoriteId = workDetail.getPartJobFavoriteId();
        // Store-based jobs hide the favourite button. Its click listener is still set below, but a
        // hidden view receives no taps.
        if (partJobTypeId != 0) {
            collectLayout.setVisibility(View.GONE);
        }
        collectLayout.setOnClickListener(this);
        signButton.setOnClickListener(this);

        String buttonStatus = workDetail.getButtonStatus();
        // The custom button text wins only when all three hold: a custom apply process exists, its
        // text is non-empty, and the status is "6". In any other case JobDetailUtils picks the
        // label from the status.
        if (workDetail.getCustomizeApplyProcess() == null || TextUtils.isEmpty(workDetail.getCustomizeApplyProcess().applyButtonText) || !"6".equals(buttonStatus)) {//定制岗位
            JobDetailUtils.setWorkDetailSignButtonStatus(buttonStatus, signButton);
        }else{
            signButton.setText(workDetail.getCustomizeApplyProcess().applyButtonText);
        }
        signButton.setVisibility(View.VISIBLE);
        // The chat helper calls back here. onSign applies with the chat flag set, and toChat sends
        // end event 1003 when opened from the floating entry or 1002 otherwise.
        initToChat(getActivity(), rootLayout, workDetail, new OnChatActionListener() {
            @Override
            public void onSign() {
                sign(true);
            }

            @Override
            public void toChat(boolean fromFloat) {
                if (fromFloat) {
                    trackStatusEnd(1001, 1003);
                } else {
                    trackStatusEnd(1001, 1002);
                }
            }
        });

        // Asks the presenter for the floating-entry state of this job, keyed by its id as a
        // string.
        presenter.fetchFloatState(workDetail.getPartJobId() + "");
        // Both conditions are needed for the filled icon; a job flagged as favourite but with
        // favoriteId 0 shows the outline icons.
        if (workDetail.isHasFavorite() && favoriteId > 0) {
            collectIcon.setImageResource(R.drawable.collect_do);
            collectView.setImageResource(R.drawable.collect_do);
        } else {
            collectIcon.setImageResource(R.drawable.collect_none);
            collectView.setImageResource(R.drawable.collect_none_whithe);
        }
    }

    /**
     * Shown when the store chooser returns an ApplyResponseParam. It lists ways to gain more
     * applications: completing the resume and passing real-name auth.
     */
    private void showApplyOutDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.TranslucentDialog);
        // The dialog is 269/375 of the screen width, so a 1080 px screen gives 1080 * 269 / 375 =
        // 774 px after integer division. Height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil2.getScreenWidth(getContext()) * 269 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_apply_use_out, null);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            dialogWindow.setGravity(Gravity.CENTER);
            // Negative y lifts the centred window by 40 dp.
            lp.y = -ScreenUtil2.dp2px(getContext(), 40);// 新位置Y坐标
            dialogWindow.setAttributes(lp);
        }
        dialog.setContentView(contentView, params);
        TextView addChangeTitleTv = contentView.findViewById(R.id.add_chance_title);
        RelativeLayout ApplyOutResumeItemRl = contentView.findViewById(R.id.apply_out_resume_item);
        RelativeLayout ApplyOutAuthItemRl = contentView.findViewById(R.id.apply_out_auth_item);
        TextView RsumeNumTv = contentView.findViewById(R.id.apply_out_resume_text);
        TextView AuthNumTv = contentView.findViewById(R.id.apply_out_auth_text);
        TextView GotoResumeTv = contentView.findViewById(R.id.go_resume_tv);
        TextView GotoAuthTv = contentView.findViewById(R.id.go_auth_tv);
        TextView SubTv = contentView.findViewById(R.id.sure_tv);
        // Both counts default to 2 when no param came back. The count text is only rewritten when
        // a count is above zero, so 0 leaves the layout's own text in place.
        int resumeApplyNum = 2;
        int authApplyNum = 2;
        if (applyResponseParam != null) {
            resumeApplyNum = applyResponseParam.getResumrApply();
            authApplyNum = applyResponseParam.getAuthApply();
        }
        boolean perfectResume = SPUtil.getPerfectResume(getContext());
        String authStatus = SPUtil.getAuthStatus(getContext());
        // The heading is hidden only when the resume is complete and the auth status equals
        // "SUCCESS" ignoring case. Each row below is hidden on its own condition.
        if (perfectResume && authStatus.equalsIgnoreCase("SUCCESS")) {
            addChangeTitleTv.setVisibility(View.GONE);
        }
        if (perfectResume) {
            ApplyOutResumeItemRl.setVisibility(View.GONE);
        } else {
            if (resumeApplyNum > 0) {
                RsumeNumTv.setText("完善简历 +" + resumeApplyNum + " 次");
            }
            ApplyOutResumeItemRl.setVisibility(View.VISIBLE);
        }
        if (authStatus.equalsIgnoreCase("SUCCESS")) {
            ApplyOutAuthItemRl.setVisibility(View.GONE);
        } else {
            if (authApplyNum > 0) {
                AuthNumTv.setText("实名认证 +" + authApplyNum + " 次");
            }
            ApplyOutAuthItemRl.setVisibility(View.VISIBLE);
        }
        // Both buttons check the stored token first; without one they open login and finish the
        // host activity rather than continuing.
        GotoResumeTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(DBUtil.getToken(getContext()))) {
                //未登录
                NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
                getActivity().finish();
                return;
            }
            NavigationBuilderImpl.newInstance("/me/resume_step_one").navigation(getContext());
        });
        GotoAuthTv.setOnClickListener(v -> {
            if (TextUtils.isEmpty(DBUtil.getToken(getContext()))) {
                //未登录
                NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
                getActivity().finish();
                return;
            }
            Bundle extras = new Bundle();
            // The auth page URL is the remote-config value, with ServerConfig.authUrl as fallback,
            // and the raw token appended. It is opened for result with request code 500.
            extras.putString("prdUrl", RemoteConfig.getValue("AuthCredit", ServerConfig.authUrl) + DBUtil.getToken(getContext()));
            extras.putString("from", "homeme_qtbao");
            NavigationBuilderImpl.newInstance("/common/baseweb").withBundle(extras).navigation(getActivity(), 500);
        });
        SubTv.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Builds one head for the row of applicants. The last slot becomes a "+num" counter when num
     * is non-zero; otherwise a missing logo shows the first character of the name, and an avatar
     * image is used when a logo exists.
     */
    private View createUserHeadView(String logo, String name, boolean last, int num) {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.signuserhlistview_item, null);
        MyCircleImageView userFaceImg = headView.findViewById(R.id.img_userface);
        TextView userNameTv = headView.findViewById(R.id.sub_name_tv);
        // num is 0 whenever every listed user fits, so in that case the last slot still shows a
        // normal head.
        if (last && num != 0) {
            userNameTv.setVisibility(View.VISIBLE);
            userFaceImg.setVisibility(View.GONE);
            userNameTv.setText("+" + num);
            userNameTv.setTextColor(getContext().getResources().getColor(R.color.gray9));
            userNameTv.setBackgroundResource(R.drawable.no_user_head_num_sign_bg);
        } else if (StringUtil2.isEmpty(logo)) {
            userNameTv.setVisibility(View.VISIBLE);
            userFaceImg.setVisibility(View.GONE);
            // substring(0, 1) takes the first character of the name, and an empty name falls back
            // to a fixed single character.
            userNameTv.setText(StringUtil2.isEmpty(name)? "青": name.substring(0, 1));
        } else {
            userNameTv.setVisibility(View.GONE);
            userFaceImg.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getLoader().displayImageWithoutTransition(userFaceImg, logo);
        }
        return headView;
    }

    /**
     * Opens the shared job-info popup with the recommendations from setMultiJobItems, which may be
     * null. The last argument is true only when jobLineType is 2.
     */
    private void showConfirmJobDialog(Bundle bundle) {

        showJobInfoDialog(rootLayout, workDetail.getPartJobId(), partJobRecommend == null ? null : partJobRecommend, buildJobBaseInfo(workDetail), new ConfirmJobPopup.SubmitListener() {
            @Override
            public void submit(SparseArray array, Map<String, Boolean> radioStatusMap) {
                // Submitting hands the choices and the stored location city to checkLocation. The
                // presenter is passed cast to JobDetailPresenter, along with the current chat
                // flag.
                checkLocation(workDetail, array, radioStatusMap, SPUtil.getLocationCity(getContext()), (JobDetailContract.JobDetailPresenter) presenter, isVisibleToUser);
            }
        }, false, positionEntity, bundle,workDetail.getJobLineType() == 2);
    }

    /**
     * Fills "Location" with the address and "Request" with requirement labels, each label ending
     * in a comma. For example, sex key "1", diploma 4 and a health certificate give the male
     * label, the undergraduate string and the certificate label, all comma-terminated.
     */
    public void fillSignExtras(Bundle extras) {
        extras.putString("Location", workDetail.getAddressDetail());
        StringBuilder stringBuilder = new StringBuilder();
        // Only keys "2" and "1" add a label; any other key adds nothing.
        if (workDetail.getSexRequire().getKey().equals("2")) {
            stringBuilder.append("女,");
        } else if (workDetail.getSexRequire().getKey().equals("1")) {
            stringBuilder.append("男,");
        }
        // Only diploma codes 2, 3, 4, 6 and 7 map to a string resource; other values, such as 1 or
        // 5, add nothing.
        if (workDetail.getDiploma() == 2) {
            stringBuilder.append(getString(R.string.partime_detail_diploma_high));
            stringBuilder.append(",");
        } else if (workDetail.getDiploma() == 3) {
            stringBuilder.append(getString(R.string.partime_detail_diploma_college));
            stringBuilder.append(",");
        } else if (workDetail.getDiploma() == 4) {
            stringBuilder.append(getString(R.string.partime_detail_diploma_undergraduate));
            stringBuilder.append(",");
        } else if (workDetail.getDiploma() == 6) {
            stringBuilder.append(getString(R.string.partime_detail_diploma_master));
            stringBuilder.append(",");
        } else if (workDetail.getDiploma() == 7) {
            stringBuilder.append(getString(R.string.partime_detail_diploma_phd));
            stringBuilder.append(",");
        }
        // getHeightRequire() is appended as returned, with no unit or label added here.
        if (workDetail.isNeedHeight()) {
            stringBuilder.append(workDetail.getHeightRequire());
            stringBuilder.append(",");
        }
        if (workDetail.isNeedHealth()) {
            stringBuilder.append("健康证,");
        }
        // The trailing comma is kept, and when no requirement applies the value is an empty
        // string.
        extras.putString("Request", stringBuilder.toString());
    }

    @Override
    public void checkApplyStatus(Bundle bundle) {
        showConfirmJobDialog(bundle);
    }

    /**
     * Start and end events are sent back to back. Position 1001 is used when the job is not yet a
     * favourite and 1002 when it is.
     */
    public void collect() {
        if (!workDetail.isHasFavorite()) {
            trackStatusStart(1003, 1001);
            trackStatusEnd(1003, 1001);
        } else {
            trackStatusStart(1003, 1002);
            trackStatusEnd(1003, 1002);
        }
        // The presenter toggles the favourite using collectId; the new state comes back through
        // setCollection.
        presenter.collect(workDetail, collectId);
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Returns null when the host activity is not a BaseActivity, so callers have to handle
        // null.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    @Override
    public void hideNoticePop() {
        if(noticePopup != null) noticePopup.dismiss();
    }

    @Override
    public void noMore() {
        // Posting defers the change until the current message has finished, instead of changing
        // the recycler inside the presenter callback.
        new Handler().post(() -> {
            detailRecycler.setLoadMore(false);
        });
    }

    /**
     * Does nothing unless the result is RESULT_OK. Request 100 is the store chooser, started from
     * sign() and showLocation(); every other code goes to the share API's result handler.
     */
    @Override
    public void onActivityResultSelf(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The extras are checked in a fixed order: blocked, then the sex limit, then an
            // apply-limit param, then missing profile data. Only when none of these apply is the
            // result treated as a successful application.
            if (requestCode == 100) {//报名选择门店
                Bundle extras = data.getExtras();
                if (extras != null) {
                    boolean blocked = extras.getBoolean("blocked", false);
                    boolean sexualLimited = extras.getBoolean("sexualLimited", false);
                    boolean userInfoNotFilled = extras.getBoolean("userInfoNotFilled", false);
                    applyResponseParam = (ApplyResponseParam) extras.getSerializable("param");
                    // Blocked applications show the complaint dialog, with a default message if
                    // none was sent.
                    if (blocked) {
                        String message = extras.getString("message", "报名受限");
                        showOnComplaint(message);
                    } else if (sexualLimited) {//性别限制
                        String message = extras.getString("message");
                        ToastUtil2.showCustomizeToast(getContext(), message);
                    } else if (applyResponseParam != null) {
                        showApplyOutDialog();
                    } else if (userInfoNotFilled) {//资料完善
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", new ApplyResponse());
                        bundle.putSerializable("detail", workDetail);
                        NavigationBuilderImpl.newInstance("/jobs/register_edit").withBundle(bundle).navigation(getContext());
                    } else {//报名成功
                        extras.putString("title", shareTitle);
                        extras.putString("jobContent", shareContent);
                        extras.putString("targetUrl", targetUrl);
                        extras.putString("miniAppShare", miniAppShare);
                        extras.putString("iconUrl", iconUrl);
                        if(workDetail != null) {
                            extras.putString("sharePicture", workDetail.getShareImgAfter());
                            if (workDetail.getCompany() != null) {
                                extras.putBoolean("whiteCompany", workDetail.getCompany().companyWhite);
                                extras.putString("companyName", workDetail.getCompany().getName());
                                extras.putString("companyLogo", workDetail.getCompany().getLogo());
                            }
                        }
                        SignSuccessActivity.uploadSignSuccessEvent(workDetail.getPartJobId());
                        String buttonStatus = workDetail.getButtonStatus();
                        // Counts as customised only with a custom process, contactWay 0 and a
                        // status other than "7".
                        boolean isCustomize = workDetail.getCustomizeApplyProcess() != null && workDetail.getContactWay() == 0 && !"7".equals(buttonStatus);//定制岗
                        // isVisibleToUser is the chat flag stored by sign(). When it is set, or
                        // the job is customised, a chat session opens with the employer; otherwise
                        // the success page opens with the extras built above.
                        if (isVisibleToUser || isCustomize) {
                            P2pSessionStarter p2pSessionStarter = new P2pSessionStarter((PageActivity) getViewActivity());
                            //拉起会话
                            p2pSessionStarter.startP2PSession(workDetail.getPartJobId(), workDetail.getPartJobApplyId());
                        } else {
                            extras.putBoolean("isCustomized",workDetail.getCustomizeApplyProcess()!=null);
                            extras.putLong("mainPartJobApplyId",workDetail.getPartJobApplyId());
                            extras.putLong("mainPartJobId",workDetail.getPartJobId());
                            extras.putLong("jobLineType",workDetail.getJobLineType());
                            NavigationBuilderImpl.newInstance("/jobs/sign_success").withBundle(extras).navigation(getContext());
                        }
                    }
                }
            } else {
                // The share SDK only receives the result while the fragment is still attached to
                // an activity.
                if (getActivity() != null) {
                    UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        int id = view.getId();
        // Both the bottom-bar favourite and the header favourite lead to the same collect() call.
        if (id == R.id.work_detail_collect_rl || id == R.id.perfect_collect_ll) {
            collect();
        } else if (id == R.id.to_sign) {
            sign(false);
        } else if (id == R.id.lay_workdetail_company) {
            to_company(view);
        } else if (id == R.id.work_detail_location_item) {
            showLocation(view);
        } else if (id == R.id.tv_company_auth) {
            // The image popup is created once and reused; each auth badge only swaps its image
            // before showing it at the bottom of the root layout.
            if (enterpriseSrcPopup == null) {
                enterpriseSrcPopup = new EnterpriseSrcPopup(getContext());
            }
            enterpriseSrcPopup.setSrcId(R.drawable.enterprise_auth);
            enterpriseSrcPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.iv_p_auth) {
            if (enterpriseSrcPopup == null) {
                enterpriseSrcPopup = new EnterpriseSrcPopup(getContext());
            }
            enterpriseSrcPopup.setSrcId(R.drawable.p_auth_bg);
            enterpriseSrcPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking position used by the confirm dialog in showConfirmJobDialog.
        positionEntity = new TrackPositionIdEntity(1068, 1004);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here rather than in onCreate so its lifetime matches the view; onDestroyView
        // clears it.
        handler = new Handler(this);
        return inflater.inflate(R.layout.fragment_volunteer_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed and pending handler messages are dropped before the view goes
        // away, so late callbacks don't reach destroyed views.
        presenter.destroy();
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onGetModulesSuccess(SparseArray<Object> modules) {
    }

    /**
     * Sends start events for the apply button, the chat button when it is visible, the favourite
     * and the share. The apply-button position is chosen the same way as in sign(): customised
     * 1004, status "6" or "7" 1001, otherwise 1010.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(workDetail != null) {
            if (isCustomized(workDetail)) {//定制岗位
                trackStatusStart(1001, 1004);
            } else if ("6".equals(workDetail.getButtonStatus()) || "7".equals(workDetail.getButtonStatus())) {
                trackStatusStart(1001, 1001);
            } else {
                trackStatusStart(1001, 1010);
            }
            // The chat position depends on memberType: 0 uses 1003 and any other value uses 1002.
            if (chatButton != null && chatButton.getVisibility() == View.VISIBLE) {
                if (workDetail.getMemberType() == 0) {
                    trackStatusStart(1001, 1003);
                } else {
                    trackStatusStart(1001, 1002);
                }
            }
            // Uses the same favourite test as setupBottomBar, so the start event matches the icon
            // on screen.
            if (workDetail.isHasFavorite() && favoriteId > 0) {
                trackStatusStart(1003, 1002);//收藏
            } else {
                trackStatusStart(1003, 1001);//收藏
            }
            trackStatusStart(1003, 1003);//分享
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is constructed with this view before any presenter call below, including
        // setBundle and fetchDiaryList.
        new DiaryPresenter(this);
        rootLayout = view.findViewById(R.id.lay_root);
        titleImage = view.findViewById(R.id.title_image);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);
        titleText = view.findViewById(R.id.work_title);
        backView = view.findViewById(R.id.perfect_back);
        shareView = view.findViewById(R.id.perfect_share);
        moreView = view.findViewById(R.id.perfect_more);
        collectView = view.findViewById(R.id.perfect_collect);
        moreLayout = view.findViewById(R.id.perfect_more_ll);
        titleLine = view.findViewById(R.id.perfect_title_line);
        submitLayout = view.findViewById(R.id.ll_submit);
        mainTitle = view.findViewById(R.id.tv_title);
        subTitle = view.findViewById(R.id.tv_sub_title);
        joinCountText = view.findViewById(R.id.join_count);
        companyIcon = view.findViewById(R.id.icon);
        companyTitle = view.findViewById(R.id.company_title);
        photosRecycler = view.findViewById(R.id.rv_photos);
        safetyTips = view.findViewById(R.id.safety_tips);
        safetyLogo = view.findViewById(R.id.safety_logo);
        tipsGroup = view.findViewById(R.id.group_tips);
        detailRecycler = view.findViewById(R.id.detail_rv);
        companyLayout = view.findViewById(R.id.lay_workdetail_company);
        companyAuthView = view.findViewById(R.id.tv_company_auth);
        personalAuthView = view.findViewById(R.id.iv_p_auth);
        photosGroup = view.findViewById(R.id.group_photos);
        diaryGroup = view.findViewById(R.id.group_diary);
        countGroup = view.findViewById(R.id.count_group);
        signUserLayout = view.findViewById(R.id.hlistview_signuser);
        collectIcon = view.findViewById(R.id.work_collect_icon);
        collectLayout = view.findViewById(R.id.work_detail_collect_rl);
        signButton = view.findViewById(R.id.to_sign);
        countText = view.findViewById(R.id.count);
        workTimeText = view.findViewById(R.id.work_time);
        workDateText = view.findViewById(R.id.work_date);
        contentText = view.findViewById(R.id.content);
        scrollView = view.findViewById(R.id.nested_scroll);
        // Back and share use method references; the other clickable views go through onClick.
        backView.setOnClickListener(this::to_back);
        shareView.setOnClickListener(this::to_share);
        view.findViewById(R.id.perfect_collect_ll).setOnClickListener(this);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setVisibility(View.VISIBLE);
        companyLayout.setOnClickListener(this);
        companyAuthView.setOnClickListener(this);
        personalAuthView.setOnClickListener(this);
        submitLayout.setVisibility(View.VISIBLE);
        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view does all the scrolling.
        photosRecycler.setNestedScrollingEnabled(false);
        detailRecycler.setNestedScrollingEnabled(false);
        setupMoreView(moreLayout, rootLayout);
        // The listener is kept in appBarListener so that setCollection can read the current
        // collapse state later.
        appBarLayout.addOnOffsetChangedListener(appBarListener = new AppBarChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Collapsed shows dark icons, a black title and the divider; idle switches to
                // white icons. The favourite image here depends only on isHasFavorite, not on
                // favoriteId.
                if (state == State.COLLAPSED) {
                    titleLine.setVisibility(View.VISIBLE);
                    backView.setImageResource(R.drawable.back_dark);
                    shareView.setImageResource(R.drawable.share_dark);
                    moreView.setImageResource(R.drawable.more_navigation_black);
                    titleText.setTextColor(getResources().getColor(R.color.black));
                    if (workDetail != null && workDetail.isHasFavorite()) {
                        collectView.setImageResource(R.drawable.collect_do);
                    } else {
                        collectView.setImageResource(R.drawable.collect_none);
                    }
                } else if (state == State.IDLE) {
                    titleLine.setVisibility(View.INVISIBLE);
                    backView.setImageResource(R.drawable.back_white);
                    shareView.setImageResource(R.drawable.jobs_ic_share_white);
                    moreView.setImageResource(R.drawable.more_navigation);
                    titleText.setTextColor(getResources().getColor(R.color.white));
                    if (workDetail != null && workDetail.isHasFavorite()) {
                        collectView.setImageResource(R.drawable.collect_do);
                    } else {
                        collectView.setImageResource(R.drawable.collect_none_whithe);
                    }
                } else if (state == State.EXPANDED) {
                }
            }
        });
        // The arguments must be read before the show and setup calls below, because all of them
        // read workDetail.
        Bundle arguments = getArguments();
        presenter.setBundle(arguments);
        if (arguments != null) {
            partJobTypeId = arguments.getLong("partJobTypeId");
            workDetail = (WorkDetailEntity) arguments.getSerializable("workDetailBean");
            collectId = arguments.getLong("id");
            qtsRemark = arguments.getString("qtsRemark", "");
            toVolunteer = arguments.getBoolean("toVolunteer");
        } else {
            ToastUtil2.showShortStr("数据异常");
        }
        // The idle handler runs once the message queue has nothing to do, which is after the first
        // layout, so the recycler's screen position is real by then.
        if (toVolunteer) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                    if (behavior != null) {
                        int height = 0;
                        int[] location = new int[2];
                        detailRecycler.getLocationOnScreen(location);
                        height = location[1];
                        // The app bar behaviour is fed the recycler's screen Y as a pre-scroll,
                        // which collapses the header. The scroll view then moves so the list sits
                        // just under the bar.
                        behavior.onNestedPreScroll(rootLayout, appBarLayout, scrollView, 0, height, new int[]{0, 0}, 0);
                        // For example, a list at screen Y 1500 with a 600 px app bar scrolls the
                        // content to 900.
                        scrollView.scrollTo(0, height - appBarLayout.getHeight());
                    }
                    // Returning false removes the idle handler, so the scroll happens only once.
                    return false;
                }
            });

        }
        // BundleUtils.parse falls back to 0 when the key is missing.
        activityId = BundleUtils.parse(arguments, "activityId", 0);
        applyTypeId = BundleUtils.parse(arguments, "applyTypeId", 0);
        // The three setup calls receive the field read from the arguments, then the diary list is
        // requested by job id.
        showMainInfo(workDetail);
        showPhotos(workDetail);
        setupBottomBar(workDetail);
        presenter.fetchDiaryList(workDetail.getPartJobId() + "");
    }

    @Override
    public void setCollection(boolean collected) {
        if (collected) {
            collectIcon.setImageResource(R.drawable.collect_do);
            collectView.setImageResource(R.drawable.collect_do);
        } else {
            collectIcon.setImageResource(R.drawable.collect_none);
            if (appBarListener != null && appBarListener.getCurrentState() == AppBarChangeListener.State.COLLAPSED) {
                collectView.setImageResource(R.drawable.collect_none);
            } else {
                collectView.setImageResource(R.drawable.collect_none_whithe);
            }
        }
    }

    @Override
    public void setDialogDismiss() {
        if(jobDetailPopup != null) jobDetailPopup.dismiss();
    }

    @Override
    public void setDialogEnabled(String name, boolean enabled) {
        setMultiDialogEnabled(name, enabled);
    }

    @Override
    public void setMultiJobItems(PartJobRecommend partJobRecommend) {
        this.partJobRecommend = partJobRecommend;
    }

    @Override
    public void showDiaryList(List<DiaryItemResp> diaryList) {
        // A null or empty first page hides the diary section and leaves the recycler without an
        // adapter.
        if (diaryList == null || diaryList.size() == 0) {
            diaryGroup.setVisibility(View.GONE);
            return;
        }
        diaryGroup.setVisibility(View.VISIBLE);
        // A new adapter and layout manager are set on each call with the full first page.
        diaryAdapter = new VolunteerDiaryAdapter(getActivity());
        diaryAdapter.updateDataSet(diaryList);
        detailRecycler.setAdapter(diaryAdapter);
        // The diary list is laid out as two vertical staggered columns.
        detailRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Each load-more request asks the presenter for the next page. The presenter answers
        // through showMoreDiaryList, or through noMore when there are no pages left.
        detailRecycler.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.fetchMoreDiaryList(workDetail.getPartJobId() + "");
            }
        });
    }

    public void showLocation(View view) {
        // Returns early when no detail was loaded.
        if (workDetail == null) return;
        Bundle bn = new Bundle();
        bn.putSerializable("detail", workDetail);
        bn.putString("jobTitle", workDetail.getTitle());
        bn.putDouble("latitude", workDetail.getLatitude());
        bn.putDouble("longitude", workDetail.getLongitude());
        // The address is the building and the detail joined by a space, or the detail alone when
        // the building is empty; building "Block A" with detail "5 Main St" gives "Block A 5 Main
        // St".
        bn.putString("adr", StringUtil2.isEmpty(workDetail.getAddressBuilding()) ? workDetail.getAddressDetail() : workDetail.getAddressBuilding() + " " + workDetail.getAddressDetail());
        // Store-based jobs open the store chooser for result 100, which is the same path that
        // sign() uses for status "1".
        if (partJobTypeId != 0) {
            NavigationBuilderImpl.newInstance("/jobs/choose_store").withLong("partJobTypeId", partJobTypeId).withString("applySourceType", applySourceType).navigation(getActivity(), 100);
        } else if (workDetail.getLatitude() != 0 && workDetail.getLongitude() != 0) {
            NavigationBuilderImpl.newInstance("/jobs/work_map").withBundle(bn).navigation(getContext());
        } else {
            ToastUtil2.showShortStr("我们还未收录该单位位置信息");
        }
    }

    @Override
    public void showMainInfo(WorkDetailEntity workDetail) {
        shareTitle = this.workDetail.getTitle();
        shareContent = "工作日期：" + this.workDetail.getJobDateDesc() + "\n工作时间：" + this.workDetail.getJobTime() + "\n工作地点:" + this.workDetail.getAddressBuilding();

        CompanyEntity company = this.workDetail.getCompany();

        // The job's own logo is preferred. The company logo is used only when the job logo is
        // empty and a company exists; otherwise iconUrl keeps the job logo, even if it is empty.
        if (StringUtil2.isEmpty(this.workDetail.getLogo()) && company != null) {
            iconUrl = company.getLogo();
        } else {
            iconUrl = this.workDetail.getLogo();
        }
        // A fixed default share URL is used when the job gives none.
        if (StringUtil2.isEmpty(this.workDetail.getShareUrl())) {
            targetUrl = "https://www.parttime.example";
        } else {
            targetUrl = this.workDetail.getShareUrl();
        }

        // miniAppShare keeps its previous value, initially empty, when the job's value is empty.
        if (!StringUtil2.isEmpty(this.workDetail.getMiniAppShare())) {
            miniAppShare = this.workDetail.getMiniAppShare();
        }

        if (workDetail.getTemplate() != null && !TextUtils.isEmpty(workDetail.getTemplate().getBackgroundUrl())) {
            ImageLoaderHolder.getLoader().displayImage(titleImage,workDetail.getTemplate().getBackgroundUrl(), R.drawable.place_holder);
        }

        mainTitle.setText(workDetail.getTitle());

        if (workDetail.getTemplate() != null && !TextUtils.isEmpty(workDetail.getTemplate().getSubTitle())) {
            subTitle.setText(workDetail.getTemplate().getSubTitle());
        }

        if (workDetail.getCompany() != null && !TextUtils.isEmpty(workDetail.getCompany().getLogo())) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(companyIcon, workDetail.getCompany().getLogo(), ScreenUtil2.dp2px(getContext(), 4), 0);
        }
        companyTitle.setText(workDetail.getCompany() != null ? workDetail.getCompany().getName() : "");
        tipsGroup.setVisibility(TextUtils.isEmpty(workDetail.getSecureTips()) ? View.GONE : View.VISIBLE);
        safetyTips.setText(workDetail.getSecureTips());

        // The applicant row and count are shown only when the users list is non-empty.
        if (!ListUtils.isEmpty(workDetail.getUsers())) {
            joinCountText.setText(this.workDetail.getEntryCount() + "人已报名");
            countGroup.setVisibility(View.VISIBLE);
            // The number of heads that fit is the screen width minus 148 dp, divided by the 28 dp
            // step. On a 1080 px screen at density 3 that is (1080 - 444) / 84 = 7.
            int max = (ScreenUtil2.getScreenWidth(getContext()) - ScreenUtil2.dp2px(getContext(), 148)) / ScreenUtil2.dp2px(getContext(), 28);
            int columnCount = max;
            int more = 0;
            boolean isLast = false;
            // With fewer users than slots, every user is drawn and more stays 0. Otherwise the
            // last slot shows a counter: with 7 slots and an entry count of 25, more = 25 - 7 + 1
            // = 19, so six faces are followed by "+19".
            if (workDetail.getUsers().size() < columnCount) {
                columnCount = workDetail.getUsers().size();
            } else {
                // The counter uses the total entry count, not the size of the users list, and the
                // +1 covers the user replaced by the counter.
                more = this.workDetail.getEntryCount() - columnCount + 1;
            }
            signUserLayout.removeAllViews();
            for (int i = 0; i < columnCount; i++) {
                // Only the final slot gets isLast, so at most one counter is drawn.
                if (i == columnCount - 1) {
                    isLast = true;
                }
                View headView = createUserHeadView(
                        workDetail.getUsers().get(i).getLogo(),
                        workDetail.getUsers().get(i).getName(),
                        isLast, more);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                // Each head is offset by i * 28 dp inside the FrameLayout, which places them in a
                // row at a fixed step.
                params.setMargins(i * ScreenUtil2.dp2px(getContext(), 28), 0, 0, 0);
                headView.setLayoutParams(params);
                signUserLayout.addView(headView);
            }
        } else {
            countGroup.setVisibility(View.GONE);
        }

        if (company != null && company.getCompanyType() == 2) {//个人认证
            personalAuthView.setVisibility(View.VISIBLE);
            companyAuthView.setVisibility(View.GONE);
        } else if (company != null && company.getCompanyType() == 1) {//企业认证
            personalAuthView.setVisibility(View.GONE);
            companyAuthView.setVisibility(View.VISIBLE);
        } else {
            personalAuthView.setVisibility(View.GONE);
            companyAuthView.setVisibility(View.GONE);
        }
        // The prefix makes this text non-empty, so the recruit count line is always visible, even
        // when the count is 0.
        setTextOrGone(countText, "招聘人数：" + this.workDetail.getJobCount() + "人");
        if (!TextUtils.isEmpty(this.workDetail.getJobTime())) {
            setTextOrGone(workTimeText, "工作时间：" + this.workDetail.getJobTime());
        } else {
            setTextOrGone(workTimeText, null);
        }
        if (!TextUtils.isEmpty(this.workDetail.getJobDate())) {
            setTextOrGone(workDateText, "工作日期：" + this.workDetail.getJobDate());
        } else {
            setTextOrGone(workDateText, null);
        }
        contentText.setText(String.format("工作内容：%s", workDetail.getJobDesc()));
    }

    /**
     * Null or empty pages are ignored; other pages are appended to the adapter created in
     * showDiaryList.
     */
    @Override
    public void showMoreDiaryList(List<DiaryItemResp> diaryList) {
        if (diaryList != null && diaryList.size() != 0) {
            // The position passed is the adapter's item count before the new items are added.
            detailRecycler.notifyItemRangeChanged(diaryAdapter.getItemCount(), diaryList.size());
            diaryAdapter.addDataSet(diaryList);
        }
    }

    @Override
    public void showNotice() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.jobs_work_detail_notice_pop_layout, null);
        // The popup is built only on the first call, with that call's content view; later calls
        // reuse it.
        if (noticePopup == null) {
            noticePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            noticePopup.setOutsideTouchable(false);
            noticePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            contentView.findViewById(R.id.popRootView).setOnClickListener(v -> {
                noticePopup.dismiss();
            });
            TextView title = contentView.findViewById(R.id.title);
            title.setText("写优质义工日志奖励最高666青豆");
        }
        // Measuring with an unspecified spec gives the content's natural size, which is needed to
        // centre it over the button.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (noticePopup.isShowing()) {
                    noticePopup.dismiss();
                }
            }
        });
        // The popup is centred above the sign button: with the button at x 600, width 400, and a
        // popup of 300 by 120 placed above a button top at y 2000, it lands at (650, 1880).
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();

        int[] location = new int[2];
        signButton.getLocationOnScreen(location);
        // A popup that is already showing is left where it is.
        if(noticePopup.isShowing()) return;
        //显示在报名按钮正上方
        noticePopup.showAtLocation(signButton, Gravity.NO_GRAVITY, location[0] + signButton.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);

    }

    @Override
    public void showOnComplaint(String message) {
        // The dialog is built once with a single button and no cancel; each call only replaces the
        // message before showing it.
        if (complaintDialog == null) {
            complaintDialog = new CommonDialog(getContext());
            complaintDialog.setPositiveText("知道了");
            complaintDialog.setTitle("提示");
            complaintDialog.hideCancel();
        }
        complaintDialog.setMsg(message);
        complaintDialog.show();
    }

    @Override
    public void showPhotos(WorkDetailEntity workDetail) {
        // A null or empty photo list hides the photo section. Otherwise the photos are shown as a
        // horizontal list.
        if (!ListUtils.isEmpty(workDetail.getJobPhotos())) {
            if (workDetail.getJobPhotos().size() > 0) {
                photosGroup.setVisibility(View.VISIBLE);
                photosAdapter = new FamousPhotosAdapter(workDetail.getJobPhotos());
                photosRecycler.setAdapter(photosAdapter);
                photosRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                photosGroup.setVisibility(View.GONE);
            }
        } else {
            photosGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String message) {
       ToastUtil2.showShortStr(message);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * The argument is stored in the inherited isVisibleToUser field and marks a chat-initiated
     * apply. onActivityResultSelf reads that field later to decide between opening a chat and
     * opening the success page.
     */
    public void sign(boolean isVisibleToUser) {
        if(workDetail == null) return;
        hideNoticePop();

        // Status "2" opens the existing application's detail page with the share data instead of
        // applying again.
        if ("2".equals(workDetail.getButtonStatus())) {
            Bundle bn = new Bundle();
            bn.putString("title", shareTitle);
            bn.putString("jobContent", shareContent);
            bn.putString("targetUrl", targetUrl);
            bn.putString("miniAppShare", miniAppShare);
            bn.putString("iconUrl", iconUrl);
            bn.putLong("partJobApplyId", workDetail.getPartJobApplyId());
            NavigationBuilderImpl.newInstance("/jobs/sign_detail").withBundle(bn).navigation(getContext());
        } else {
            // activityId is copied into the entity so that the bundled detail carries it into the
            // apply flow.
            this.isVisibleToUser = isVisibleToUser;
            workDetail.setActivityId(activityId);
            Bundle bn = new Bundle();
            bn.putSerializable("detail", workDetail);
            bn.putString("applySourceType", applySourceType);
            bn.putBoolean("isChat", this.isVisibleToUser);
            // Status "1" needs a store choice; the chooser is opened for result 100 and its
            // outcome is handled in onActivityResultSelf.
            if ("1".equals(workDetail.getButtonStatus())) {
                // The loading dialog is shown and dismissed within this branch, around the
                // navigation call.
                showLoadingDialog();
                if (StringUtil2.isEmpty(DBUtil.getToken(getContext()))) {
                    NavigationBuilderImpl.newInstance("/login/login").navigation(getContext());
                } else {
                    bn.putLong("partJobTypeId", partJobTypeId);
                    NavigationBuilderImpl.newInstance("/jobs/choose_store").withBundle(bn).navigation((Activity) getContext(), 100);
                }
                dismissLoadingDialog();
            } else if ("3".equals(workDetail.getButtonStatus())) {
                showToast("该岗位已结束，看看其他岗位吧");
            } else if ("4".equals(workDetail.getButtonStatus())) {
                showToast("该岗位已暂停，看看其他岗位吧");
            } else {
                // Without a token, login is opened for REQUEST_LOGIN, but only while the host
                // activity is alive. The end event is sent either way.
                if (StringUtil2.isEmpty(DBUtil.getToken(getContext()))) {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        NavigationBuilderImpl.newInstance("/login/login").navigation(getActivity(), REQUEST_LOGIN);
                    }
                    // The end position is 1002 for chat-initiated applies; otherwise it is chosen
                    // as in onResume, so each start event has a matching end.
                    if (this.isVisibleToUser) {
                        trackStatusEnd(1001, 1002);
                    } else {
                        if (isCustomized(workDetail)) {
                            trackStatusEnd(1001, 1004);
                        } else if ("6".equals(workDetail.getButtonStatus()) || "7".equals(workDetail.getButtonStatus())) {
                            trackStatusEnd(1001, 1001);
                        } else {
                            trackStatusEnd(1001, 1010);
                        }
                    }
                } else {
                    // With a token, the presenter loads related jobs with the prepared bundle.
                    // That leads to setMultiJobItems and checkApplyStatus, which opens the confirm
                    // dialog.
                    presenter.getMultiJobItems(String.valueOf(workDetail.getPartJobId()), bn);
                    if (this.isVisibleToUser) {
                        trackStatusEnd(1001, 1002);
                    } else {
                        if (isCustomized(workDetail)) {
                            trackStatusEnd(1001, 1004);
                        } else if ("6".equals(workDetail.getButtonStatus()) || "7".equals(workDetail.getButtonStatus())) {
                            trackStatusEnd(1001, 1001);
                        } else {
                            trackStatusEnd(1001, 1010);
                        }
                    }
                }
            }
        }
    }

    
    /**
     * Finishes the host activity with RESULT_OK, whether or not anything changed.
     */
    public void to_back(View view) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    
    public void to_company(View view) {
        // The network check comes first, so offline taps show the network message even before the
        // detail is checked.
        if (!NetworkUtils.isNetWork(getContext())) {
            showToast(getString(R.string.net_work_msg));
            return;
        }
        if(workDetail == null) return;
        CompanyEntity companyEntity = workDetail.getCompany();
        // A company with id 0 is treated as missing and shows the extras error toast.
        if (companyEntity != null && companyEntity.getCompanyId() != 0) {
            NavigationBuilderImpl.newInstance("/jobs/rpo_company_home").withLong("companyId", companyEntity.getCompanyId()).navigation(getContext());
        } else {
            showToast(getString(R.string.extras_error));
        }
    }

    /**
     * The share title is the job title plus the salary. The mini-app path falls back to an empty
     * string, and the mini-app image is a fixed URL.
     */
    public void to_share(View view) {
        if(workDetail == null) return;
        String iconpath = workDetail.getSharePicture();
        String path = "";
        if (!StringUtil2.isEmpty(workDetail.getMiniAppShare())) {
            path = workDetail.getMiniAppShare();
        }
        ShareHelper.getInstance()
                .withType(ShareType.NORMAL)
                .withTitle(shareTitle + " , " + workDetail.getSalary())
                .withPath(path)
                .withDesc(shareContent)
                .withTargetUrl(targetUrl)
                .withAddLink(true)
                .withQmImage(new ShareImage(iconUrl))
                .withMiniImage(new ShareImage("https://images.parttime.example/mini_app_share_img.jpg"))
                .withDescEntity(workDetail.getShareContentClassifys())
                .withAction(new ShareJobListener(getContext(), String.valueOf(workDetail.getPartJobId()))).withTrackerSecId(1010)
                .build(getContext());
        // Ends the share exposure event that onResume started, once the share sheet has been
        // built.
        trackStatusEnd(1003, 1003);
    }
}
