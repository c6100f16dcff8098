/*
 * Drives the job sign-up screen. The constructor reads the job detail and apply settings from a
 * Bundle into the public fields. task() shows the remaining-apply and offline tips, and location()
 * compares the server's city for the stored coordinates with the job's town. toSave() checks the
 * job, consent and network, optionally sends the remark through a filter request, then signJob()
 * posts either the evaluation or the regular sign-up request. handleSignResponse() turns the reply
 * into an activity result bundle and finishes the screen. Fields carry state between these steps:
 * userRemark is set by toSave and address by getAdressInfo, and both are read when the request map
 * is built.
 */
package app.jobs.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.SchoolEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.jobs.contract.AddressContract;
import app.model.entity.JobModel;
import app.eventbus.EventBus2;
import app.tracker.EventTracker;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import com.obdatix.common.http.HttpResponseTransformer;
import api.jobdetail.JobApi;
import api.jobdetail.NullCodeResponseSubscriber;
import router.util.BundleUtils;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SignJobPresenter extends BasePresenter<AddressContract.AddressView> implements AddressContract.AddressPresenter {

    public WorkDetailEntity workDetail;
    /**
     * Filled from DBUtil in parseBundle, not from the bundle, and sent as schoolId with every
     * sign-up request.
     */
    public int schoolId = 0;
    /**
     * Handed to the view's validation in task() together with expendApplyNum; defaults to an empty
     * string when the bundle lacks "count".
     */
    public String applyCount;
    /**
     * When false, initData leaves the remaining-count display alone; parseBundle defaults it to
     * true.
     */
    public boolean expendApplyNum;
    /**
     * Sent as applySourceType with the sign-up; stays "OTHER" unless the bundle supplies another
     * value.
     */
    public String applySourceType = "OTHER";
    public int applyTypeId = 0;
    /**
     * Passed as the remark argument of both tracking events: the click in toSave and the success
     * in handleSignResponse.
     */
    public String qtsRemark;
    /**
     * Overwritten by every toSave call before signJob reads it, so the request always carries the
     * latest typed remark.
     */
    public String userRemark = "";
    /**
     * Default address loaded by getAdressInfo; only the evaluation sign-up sends its id, and only
     * once it has been loaded.
     */
    public AddressDetailResp address;
    /**
     * Consent flag: 1 means agreed and 0 means not. It starts agreed, toAgree flips it, and toSave
     * does nothing while it is 0.
     */
    public int agreed = 1;

    public SignJobPresenter(AddressContract.AddressView view, Bundle bundle) {
        super(view);
        // Parsing runs inside the constructor, so a missing bundle or job detail finishes the view
        // before any other presenter call.
        parseBundle(bundle);
    }

    private void initData() {
        ApplyResponseParam param = workDetail.getApplyResponseParam();
        // The count line changes only when the reply param exists, its count is not -1, and this
        // launch allows spending an apply. Otherwise the view is left as it is.
        if (param != null && workDetail.getApplyResponseParam().getRemainingApplyCount() != -1 && expendApplyNum) {
            // The param's own isExpendApplyNum chooses between showing the real count and hiding
            // it, which is signalled with false and 0.
            if (workDetail.getApplyResponseParam().isExpendApplyNum()) {
                view.setRemainingApplyCount(true, workDetail.getApplyResponseParam().getRemainingApplyCount());
            } else {
                view.setRemainingApplyCount(false, 0);
            }
        }

        // Channel 1 always shows the offline tip. Other channels show it unless the company is
        // flagged companyWhite, and a null company counts as not flagged.
        if (workDetail.getChannelId() == 1) {
            view.showOfflineTip(true);
        } else {
            boolean companyWhite = workDetail.getCompany() != null && workDetail.getCompany().companyWhite;
            view.showOfflineTip(!companyWhite);
        }

    }


    /**
     * Fallback used when the city lookup fails or returns nothing. A town id of 0 hides the tip by
     * passing null, and any other id shows the location error with the town name. With no publish
     * town the view is left unchanged.
     */
    private void showTownLocation() {
        if (workDetail.getPublishTown() != null) {
            if (workDetail.getPublishTown().getTownId() == 0) {
                view.showLocationTip(null);
            } else {
                view.showLocationError(workDetail.getPublishTown().getTownName());
            }
        }

    }

    @Override
    public void location(Context context) {//定位

        // Coordinates come from values saved in SPUtil, not from a fresh fix. They are turned into
        // strings by concatenation with an empty string.
        final Map<String, String> map = new HashMap<>();
        map.put("lng", "" + SPUtil.getLongitude(context));
        map.put("lat", "" + SPUtil.getLatitude(context));
        ApiFactory.create(JobApi.class)
                .requestCityIdByLocation(map)
                .compose(new HttpResponseTransformer<BaseResponse<CityClass>>(view.getViewActivity()))
                .map(BaseResponse::getData)
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<CityClass>(view.getViewActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed lookup still gives the user a town-based message through the
                        // fallback.
                        showTownLocation();

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(CityClass cityClass) {

                        // A matching city id, or a job town id of 0, hides the tip. Otherwise a
                        // tip is built from the located city name and the job's town name. If the
                        // city name is empty, nothing is shown.
                        if (cityClass != null && workDetail.getPublishTown() != null) {
                            //定位的ID是否等于城镇ID
                            if (cityClass.getId() == workDetail.getPublishTown().getTownId() || workDetail.getPublishTown().getTownId() == 0) {
                                view.showLocationTip(null);
                            } else {
                                if (!TextUtils.isEmpty(cityClass.getName())) {
                                    SpannableStringBuilder builder = new SpannableStringBuilder();

                                    builder.append("当前定位您在");
                                    SpannableString townName = new SpannableString("【" + cityClass.getName() + "】");
                                    // The span runs from 0 to the full length, so the brackets are
                                    // colored too. For example, a 2-character city gives a
                                    // 4-character red span.
                                    townName.setSpan(new ForegroundColorSpan(view.getViewActivity().getResources().getColor(R.color.red)), 0, townName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    builder.append(townName);
                                    builder.append("，确认报名");
                                    SpannableString workTownName = new SpannableString("【" + workDetail.getPublishTown().getTownName() + "】");
                                    workTownName.setSpan(new ForegroundColorSpan(view.getViewActivity().getResources().getColor(R.color.red)), 0, workTownName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    builder.append(workTownName);
                                    builder.append("的兼职");

                                    view.showLocationTip(builder);
                                }
                            }


                        } else {
                            // A null city or a job without a publish town uses the same fallback
                            // as an error.
                            showTownLocation();
                        }
                    }
                });


    }

    /**
     * Location SDK listener that does the same check as location() but by city name. Location
     * types 61 and 161 go to the name comparison, and every other type goes to the error branch.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (61 == location.getLocType() || 161 == location.getLocType()) {
                if (workDetail.getPublishTown() != null) {
                    if (!TextUtils.isEmpty(workDetail.getPublishTown().getTownName())) {
                        // The last character of the reported city is dropped before comparing it
                        // with the town name, so a 3-character city string is compared by its
                        // first 2 characters. An empty city falls through both branches and shows
                        // nothing.
                        if (!TextUtils.isEmpty(location.getCity()) && workDetail.getPublishTown().getTownName().equals(location.getCity().substring(0, location.getCity().length() - 1))) {
                            view.showLocationTip(null);
                        } else if (!TextUtils.isEmpty(location.getCity())) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();

                            builder.append("当前定位您在");
                            SpannableString townName = new SpannableString("【" + location.getCity().substring(0, location.getCity().length() - 1) + "】");
                            townName.setSpan(new ForegroundColorSpan(view.getViewActivity().getResources().getColor(R.color.red)), 0, townName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.append(townName);
                            builder.append("，确认报名");
                            SpannableString workTownName = new SpannableString("【" + workDetail.getPublishTown().getTownName() + "】");
                            workTownName.setSpan(new ForegroundColorSpan(view.getViewActivity().getResources().getColor(R.color.red)), 0, workTownName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.append(workTownName);
                            builder.append("的兼职");
                            view.showLocationTip(builder);
                        }

                    }
                }

            } else {
                // Any other location type shows the error, but only when the job has a non-empty
                // town name.
                if (workDetail.getPublishTown() != null) {
                    if (!TextUtils.isEmpty(workDetail.getPublishTown().getTownName())) {
                        view.showLocationError(workDetail.getPublishTown().getTownName());
                    }
                }

            }

        }

    }

    @Override
    public WorkDetailEntity getDetailClass() {
        return workDetail;
    }

    @Override
    public void task() {
        //申请数量验证
        view.getApplyValidateState(applyCount, expendApplyNum);
        initData();
    }

    //1同意  0不同意
    @Override
    public void toAgree() {
        // Flips between 1 and 0 and mirrors the new state to the view, so the field and the
        // checkbox stay in step.
        if (agreed == 1) {
            agreed = 0;
            view.setAgreen(false);
        } else {
            agreed = 1;
            view.setAgreen(true);
        }
    }

    //点击报名
    @Override
    public void toSave(String userRemark, final ChooseDialogInfoEntity dialogInfo) {
        // The remark is stored before the checks because signJob reads the field rather than a
        // parameter. A missing job, a job id of 0 or withheld consent returns silently, while no
        // network shows a toast.
        this.userRemark = userRemark;
        if (workDetail == null || workDetail.getPartJobId() == 0) {
            return;
        } else if (agreed == 0) {
            return;
        } else if (!NetworkUtils.isNetWork(view.getViewActivity())) {
            view.showToast("网络异常，请检查网络后重试");
            return;
        } else {
            // An empty remark skips the filter request and signs up directly.
            if (TextUtils.isEmpty(userRemark)) {
                signJob(dialogInfo);
            } else {
                remarkFilterAndSave(userRemark, dialogInfo);
            }
        }
        // Every earlier branch returns, so this click event is recorded only when a submission was
        // started, before its reply arrives.
        TrackEventUtil.statisticNewEventAction(workDetail.getPartJobId(), 1, "106410011001", 2, qtsRemark);
    }

    //过滤不合法字符
    public void remarkFilterAndSave(final String userRemark, final ChooseDialogInfoEntity dialogInfo) {
        // signJob runs only from onNext, so the sign-up is sent only after the filter request has
        // delivered a response.
        Map<String, String> map = new HashMap<>();
        map.put("words", userRemark);
        ApiFactory.create(JobApi.class)
                .getFilterStates(map)
                .compose(new HttpResponseTransformer<BaseResponse<Object>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<Object>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse<Object> stringBaseResponse) {
                        signJob(dialogInfo);
                    }
                });
    }

    //点击报名
    public void signJob(final ChooseDialogInfoEntity dialogInfo) {
        // name and sex are sent as empty strings and modifyUserInfo as "false", so the sign-up
        // does not change profile data.
        Map<String, String> map = new HashMap<>();
        SchoolEntity schoolEntity = new SchoolEntity();//学校
        // With the type fixed to COLLEGE just above, the else branch below is the one taken, which
        // sends schoolId.
        schoolEntity.setSchoolType("COLLEGE");
        map.put("activityId", String.valueOf(workDetail.getActivityId()));
        map.put("partJobId", String.valueOf(workDetail.getPartJobId()));
        map.put("userRemark", userRemark);
        map.put("applySourceType", applySourceType);
        map.put("applyTypeId", String.valueOf(applyTypeId));
        map.put("modifyUserInfo", String.valueOf(false));
        map.put("name", "");
        map.put("sex", "");
        if (schoolEntity.getSchoolType().equals("HIGH_SCHOOL")) {
            map.put("schoolTownId", String.valueOf(schoolEntity.getSchoolTownId()));
        } else {
            map.put("schoolId", String.valueOf(schoolId));
        }

        //投放渠道
        if (EventTracker.getInstance() != null && EventTracker.getInstance().getBuilder() != null
                && EventTracker.getInstance().getBuilder().getStartPosition() != null
                && !TextUtils.isEmpty(EventTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
            // eventId is added only when the tracker, its builder, its start position and a
            // non-empty event id all exist.
            map.put("eventId", EventTracker.getInstance().getBuilder().getStartPosition().getEventId());
        }

        // The view chooses between the evaluation and the regular endpoint. Both replies go
        // through handleSignResponse.
        if (view.getIsEvaluation()) {
            if (address != null) {
                // addressId is sent only if getAdressInfo has already stored an address.
                map.put("addressId", String.valueOf(address.getAddressId()));
            }
            ApiFactory.create(JobApi.class)
                    .signEvaluationJob(map)
                    .compose(new NullCodeResponseSubscriber<>(view.getViewActivity()))
                    .compose(view.bindToLifecycle())
                    .doOnSubscribe(disposable -> view.showProgress("提交报名中..."))
                    .subscribe(new BaseObserver<BaseResponse<ApplyResponseParam>>(view.getViewActivity()) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Progress is hidden on error here, on completion below, and again at
                            // the start of handleSignResponse.
                            view.hideProgress();
                        }

                        @Override
                        public void onComplete() {
                            view.hideProgress();
                        }

                        @Override
                        public void onNext(BaseResponse<ApplyResponseParam> response) {
                            handleSignResponse(response, dialogInfo);
                        }
                    });
        } else {
            ApiFactory.create(JobApi.class)
                    .signForJob(map)
                    .compose(new NullCodeResponseSubscriber<>(view.getViewActivity()))
                    .compose(view.bindToLifecycle())
                    .doOnSubscribe(disposable -> view.showProgress("提交报名中..."))
                    .subscribe(new BaseObserver<BaseResponse<ApplyResponseParam>>(view.getViewActivity()) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // This branch hides progress on error and inside handleSignResponse,
                            // and leaves onComplete empty.
                            view.hideProgress();
                        }

                        @Override
                        public void onNext(BaseResponse<ApplyResponseParam> response) {
                            handleSignResponse(response, dialogInfo);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }


    //处理Signresponse
    private void handleSignResponse(BaseResponse<ApplyResponseParam> response, ChooseDialogInfoEntity dialogInfo) {
        // Progress is hidden first because the regular sign-up's onComplete does not hide it.
        view.hideProgress();
        Intent intent;
        Context context = view.getViewActivity();
        //判断报名是否成功
        if (response.getSuccess()) {

            TrackEventUtil.statisticNewEventAction(workDetail.getPartJobId(), 1, "106410011002", 2, qtsRemark);
            // On success the result carries the job detail, the apply reply, the job id, the
            // second status and the contact details back to the caller. A JobModel event is also
            // posted on EventBus2.
            ApplyResponseParam hotWorkSign = response.getData();

            intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromSign", true);   //是否从报名界面返回的
            bundle.putSerializable("workdetail", workDetail);
            bundle.putSerializable("hotWorkSign", hotWorkSign);
            // partJobApplyId is added only when it is non-zero, so the caller finds the key
            // missing rather than 0.
            if (hotWorkSign.getPartJobApplyId() != 0) {
                bundle.putLong("partJobApplyId", hotWorkSign.getPartJobApplyId());
            }
            bundle.putLong("partJobId", workDetail.getPartJobId());
            bundle.putInt("secondStatus", hotWorkSign.getSecondStatus());
            // The resume reminder is passed only when the reply says the user has no resume.
            if (!hotWorkSign.isHasRemuse()) {
                bundle.putString("remindAddResume", hotWorkSign.getRemindAddResume());
            }
            EventBus2.getInstance().post(new JobModel());
            bundle.putBoolean("refreshNum", true);
            bundle.putInt("contactWay", hotWorkSign.contactWay);
            bundle.putString("contactNo", hotWorkSign.contactNo);
            bundle.putString("tips", hotWorkSign.tips);
            // dialogInfo is passed as null when it has no choose items, so the caller needs only a
            // null check.
            if(ListUtils.isEmpty(dialogInfo.getChooseItems())){
                bundle.putSerializable("dialogInfo", null);
            }else{
                bundle.putSerializable("dialogInfo", dialogInfo);
            }
            intent.putExtras(bundle);
            view.setResult(Activity.RESULT_OK, intent);
            view.finish();

        } else {
            intent = new Intent();
            // Failures with a non-null errCode go straight to the return without touching the
            // view, so the screen stays open.
            if (response.getErrCode() == null) {
                Integer code = response.getCode();
                if (code != null) {
                    // Code 4015 saves the resume and authentication flags from the reply into
                    // SPUtil, with auth as SUCCESS or FAIL, and returns the param. Code 4009
                    // returns blocked with the black time as the message, and 4046 returns
                    // sexualLimited with the server message. Each of these ends with RESULT_OK and
                    // finish.
                    if (code == 4015) {
                        ApplyResponseParam param = response.getData();
                        SPUtil.setPerfectResume(context, param.isHasRemuse());
                        SPUtil.setPerfectInternResume(context, param.isPracticeRemuse());
                        if (param.isUserAuthenticate()) {
                            SPUtil.setAuthStatus(context, "SUCCESS");
                        } else {
                            SPUtil.setAuthStatus(context, "FAIL");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("param", param);
                        intent.putExtras(bundle);
                        view.setResult(Activity.RESULT_OK, intent);
                        view.finish();
                    } else if (code == 4009) {
                        ApplyResponseParam param = response.getData();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("blocked", true);
                        bundle.putString("message", "" + param.getBlackTime());
                        intent.putExtras(bundle);
                        view.setResult(Activity.RESULT_OK, intent);
                        view.finish();
                    } else if (code == 4046) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("sexualLimited", true);
                        bundle.putString("message", response.getMsg());
                        intent.putExtras(bundle);
                        view.setResult(Activity.RESULT_OK, intent);
                        view.finish();
                    } else {
                        // Any other code shows the message as a toast and finishes without setting
                        // a result.
                        view.showToast(response.getMsg());
                        view.finish();
                    }
                } else {
                    // With no code at all, the screen finishes only when there is a message to
                    // show; otherwise it stays open.
                    if (!StringUtil2.isEmpty(response.getMsg())) {
                        view.showToast(response.getMsg());
                        view.finish();
                    }
                }
            }
            return;
        }
    }

    //获取默认地址
    @Override
    public void getAdressInfo() {
        // The request takes no parameters. The reply data is shown and also kept in address for
        // the evaluation sign-up.
        Map<String, String> map = new HashMap<>();

        ApiFactory.create(JobApi.class)
                .getDefaultAddress(map)
                .compose(new HttpResponseTransformer<BaseResponse<AddressDetailResp>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<AddressDetailResp>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<AddressDetailResp> response) {
                        view.setAdress2View(response.getData());
                        address = response.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void destroy(Context context) {

    }

    //初始化数据
    public void parseBundle(Bundle bundle) {
        // A null bundle or a missing "detail" entry shows a toast and finishes, leaving the other
        // fields at their defaults. Later calls that read workDetail rely on this parse having
        // succeeded; toSave also checks for null itself.
        if (bundle == null) {
            view.showToast("参数错误");
            view.finish();
            return;
        }

        workDetail = (WorkDetailEntity) bundle.getSerializable("detail");
        if (workDetail == null) {
            view.showToast("参数错误");
            view.finish();
            return;
        }
        applyCount = bundle.getString("count", "");
        // Missing keys fall back to an empty count, expendApplyNum true, source "OTHER", type id 0
        // from getInt and an empty qtsRemark.
        expendApplyNum = bundle.getBoolean("expendApplyNum", true);
        schoolId = DBUtil.getSchoolId(view.getViewActivity());
        applySourceType = bundle.getString("applySourceType", "OTHER");
        applyTypeId = bundle.getInt("applyTypeId");
        qtsRemark = BundleUtils.parse(bundle, "qtsRemark", "");

    }
}
