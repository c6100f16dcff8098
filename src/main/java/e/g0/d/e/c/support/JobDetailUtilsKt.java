/*
 * Builds the time and place rows shown on a job's detail page, and gates sign-up by comparing the
 * job's city with the user's saved location city. buildJobBaseInfo turns a WorkDetailEntity into
 * at most two VerifyJobInfoBean rows. checkLocation first sends logged-out users to the login
 * route. It then runs the caller's completion callback either at once or after a confirmation
 * dialog when the cities differ.
 */
package e.g0.d.e.c.support;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obdatix.common.entity.TownVO;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.job.entity.VerifyJobInfoBean;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

import app.util.LoginUtil;
import app.util.StringUtil2;
import router.navigation.NavigationBuilderImpl;
import app.dialog.bottomlist.CommonDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 兼职详情相关的工具方法
 */
public final class JobDetailUtilsKt {

    @NotNull
    public static final List<VerifyJobInfoBean> buildJobBaseInfo(@NotNull WorkDetailEntity workDetailEntity) {
        // Kotlin runtime check that throws at once when the entity is null.
        Intrinsics.checkParameterIsNotNull(workDetailEntity, "workDetailEntity");
        // Rows are added in a fixed order, time first and then place; the list comes back empty
        // when neither field has text.
        List labelArray = (new ArrayList());
        VerifyJobInfoBean jobTimeLabel = new VerifyJobInfoBean();
        StringBuilder builder = new StringBuilder();
        // Both the date and time branches set the same title, so the title is correct when only
        // one of the two fields is present; education entries get the course wording instead of
        // the work wording.
        if (!android.text.TextUtils.isEmpty(workDetailEntity.getJobDateDesc())) {
            if (workDetailEntity.isEducation()) {
                jobTimeLabel.setTitle("课程时间");
            } else {
                jobTimeLabel.setTitle("工作时间");
            }
            // The trailing space separates date from time, e.g. date "Mon-Fri" plus time
            // "9:00-18:00" gives "Mon-Fri 9:00-18:00"; with a date alone the content keeps that
            // trailing space.
            builder.append(workDetailEntity.getJobDateDesc()+" ");
        }

        if (!StringUtil2.isEmpty(workDetailEntity.getJobTime())) {
            if (workDetailEntity.isEducation()) {
                jobTimeLabel.setTitle("课程时间");
            } else {
                jobTimeLabel.setTitle("工作时间");
            }
            builder.append(workDetailEntity.getJobTime());
        }
        // The time row is added only when some text was appended, so a job with neither date nor
        // time gets no time row.
        if (builder.toString().length() != 0) {
            jobTimeLabel.setContent(builder.toString());
            labelArray.add(jobTimeLabel);
        }
        VerifyJobInfoBean jobPositionLabel = new VerifyJobInfoBean();

        // The place row needs a non-empty address detail; the town name goes into the tips only
        // when a publish town exists.
        if (!StringUtil2.isEmpty(workDetailEntity.getAddressDetail())) {
            if (workDetailEntity.isEducation()) {
                jobPositionLabel.setTitle("课程地点");
            } else {
                jobPositionLabel.setTitle("工作地点");
            }
            jobPositionLabel.setContent(workDetailEntity.getAddressDetail());
            if (workDetailEntity.getPublishTown() != null)
                jobPositionLabel.setTips(workDetailEntity.getPublishTown().getTownName());
            labelArray.add(jobPositionLabel);
        }

        return labelArray;
    }

    /**
     * @param context             上下文
     * @param mDetailEntity       兼职详情Data
     * @param completionCallBack 检查通过或点击确定后的处理函数
     *                            兼职报名前定位检查
     */
    public static final void checkLocation(@NotNull Context context, @NotNull WorkDetailEntity mDetailEntity, @Nullable Function0<Unit> completionCallBack) {
        // Both checks throw on null before any navigation or dialog work.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(mDetailEntity, "mDetailEntity");
        // A logged-out user is sent to login and the callback is never run.
        if (LoginUtil.isLogout(context)) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(context);
            return;
        }
        //兼职定位城市
        String jobCity = mDetailEntity.getPublishTown() != null ? mDetailEntity.getPublishTown().getTownName() == null ? "" : mDetailEntity.getPublishTown().getTownName() : "";
        //用户定位城市
        String userLocation = SPUtil.getLocationCity(context);

        // If either city is unknown, the check cannot compare them and the callback runs directly.
        if (!android.text.TextUtils.isEmpty(jobCity) && !android.text.TextUtils.isEmpty(userLocation)) {
            // The null-safe equality is an exact string match, so two spellings of the same city
            // count as different.
            if (!Intrinsics.areEqual(jobCity, userLocation)) {
                // A town id of 0 or the name meaning nationwide marks a job open everywhere, so no
                // dialog is shown; this is only reached when the names differ.
                if (((mDetailEntity.getPublishTown() != null) && (mDetailEntity.getPublishTown().getTownId() == 0)) || Intrinsics.areEqual("全国", jobCity)) {
                    //全国兼职直接报名
                    if (completionCallBack != null) {
                        completionCallBack.invoke();
                    }

                } else {
                    // On a city mismatch the user must confirm. Cancel only dismisses the dialog,
                    // and only the confirm button goes on to run the callback.
                    new CommonDialog.CommonDialogBuilder(context)
                            .withTitle("确认报名")
                            .withContent("该岗位工作地点在" + jobCity + "，您当前定位在" + userLocation + "，请确认报名？报名后因距离原因无法到岗可能降低您的信用分哦")
                            .withNegative("取消")
                            .withOnNegativeClickListener(new CommonDialog.ButtonClickListener() {
                                @Override
                                public void onClick(@Nullable View v, @Nullable AlertDialog dialog) {

                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }

                                }
                            })
                            .withPositive("确定")
                            .withOnPositiveClickListener(new CommonDialog.ButtonClickListener() {
                                @Override
                                public void onClick(@Nullable View v, @Nullable AlertDialog dialog) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }

                                    if (completionCallBack != null) {
                                        completionCallBack.invoke();
                                    }
                                }
                            })
                            .show();

                }
            } else {
                //定位城市相等
                if (completionCallBack!=null){
                    completionCallBack.invoke();
                }
            }
        } else {
            //工作城市无法获取到，或者用户的位置无法获取到
            if (completionCallBack!=null){
                completionCallBack.invoke();
            }
        }
    }


}
