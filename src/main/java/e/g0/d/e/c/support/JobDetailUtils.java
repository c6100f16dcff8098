/*
 * Static helpers for a job detail screen: hiding the soft keyboard, styling the sign-up button and
 * the queue button from status values, copying text to the clipboard, and opening the
 * register-edit page with the job and application data. Each method works only on the views,
 * Activity or Context passed in and keeps no state of its own.
 */
package e.g0.d.e.c.support;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponse;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;

import app.util.StringUtil2;
import router.navigation.NavigationBuilderImpl;

public class JobDetailUtils {
    /**
     * 隐藏手机键盘
     */
    public static void hintKeyBoard(@NonNull Activity activity) {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && activity.getCurrentFocus()!= null) {
            // Hiding needs the focused view's window token, so nothing happens when no view has
            // focus or the token is missing.
            if (activity.getCurrentFocus().getWindowToken()!= null) {
                //拿到view的token 不为空
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 设置查看详情按钮状态
     */
    public static void setWorkDetailSignButtonStatus(String signButtonStatus, TextView buttonContent) {
        // A null status returns before anything changes, including the text colour.
        if (signButtonStatus == null) {
            return;
        }
        // The dark text colour is set before the switch; only status "7" replaces it with white,
        // and a status with no case (for example "5") keeps this colour but leaves the text and
        // background untouched.
        buttonContent.setTextColor(Color.parseColor("#FF111E38"));
            switch (signButtonStatus){
                case "1":
                    buttonContent.setText("选择门店报名");
                    buttonContent.setBackgroundResource(R.drawable.job_bg_cyan_r12);
                    break;
                case "2":
                    buttonContent.setText("查看报名");
                    buttonContent.setBackgroundResource(R.drawable.job_bg_cyan_r12);
                    break;
                case "3":
                    buttonContent.setText("已结束");
                    buttonContent.setBackgroundResource(R.drawable.workdetail_gray_shape);
                    break;
                case "4":
                    buttonContent.setText("已暂停");
                    buttonContent.setBackgroundResource(R.drawable.workdetail_grey_shape);
                    break;
                case "6":
                    buttonContent.setText(R.string.sign_now);
                    buttonContent.setBackgroundResource(R.drawable.job_bg_cyan_r12);
                    break;
                case "7":
                    buttonContent.setTextColor(Color.parseColor("#ffffff"));
                    buttonContent.setText(R.string.sign_line);
                    buttonContent.setBackgroundResource(R.drawable.base_orange_btn_bg_shape);
                    break;
                case "8":
                    buttonContent.setText(R.string.partime_detail_view_queue_progress);
                    buttonContent.setBackgroundResource(R.drawable.job_bg_cyan_r12);
                    break;
            }
    }


    /**
     * 排队中显示文案
     */
    public static void setLineStatus(String content, TextView textView, int queueCount) {
        textView.setTextSize(14);
        // For a queue count of 3 this gives a first line and "(前面有3人在排队)" below it; the bracketed
        // part is passed as the keyword with size 10 to StringUtil2.changeKeywordSize, after the
        // view's own size is set to 14.
        String signNowText = "排队报名\n(前面有" + queueCount + "人在排队)";
        String  specialSubStr = "(前面有" + queueCount + "人在排队)";
        int keywordSize = 10;
        textView.setText(StringUtil2.changeKeywordSize(signNowText, specialSubStr, keywordSize));
        textView.setBackgroundResource(R.drawable.base_orange_btn_bg_shape);
    }

    /**
     * 复制文本到粘切板
     */
    public static void CopyToClipboard(Context context, String content) {
        // Null or empty text returns without touching the clipboard; otherwise the text replaces
        // the primary clip under a fixed label.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Qts", content));
    }

    /**
     * Returns without navigating when the activity or the job detail is null; the apply response
     * is stored even if null, and the chosen and unchosen job id strings only when non-empty.
     */
    public static void jump2CompleteInfo(Activity activity, WorkDetailEntity workDetailEntity, ApplyResponse attributeEntity,  SparseArray jobList, String chooseJobIds, String unChooseJobIds, boolean isChat) {
        if (activity == null || workDetailEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", attributeEntity);
        bundle.putSerializable("detail", workDetailEntity);
        if (jobList != null) {
            // putSparseParcelableArray expects Parcelable values, so the raw SparseArray must hold
            // only Parcelables.
            bundle.putSparseParcelableArray("jobList", jobList);
        }

        if (!TextUtils.isEmpty(chooseJobIds)) {
            bundle.putString("chooseJobIds", chooseJobIds);
        }

        if (!TextUtils.isEmpty(unChooseJobIds)) {
            bundle.putString("unChooseJobIds", unChooseJobIds);
        }
        //是否是聊天入口填写资料
        bundle.putBoolean("isChat", isChat);

        //是否强制上传图片
        boolean forceUploadPicture = workDetailEntity.getNeedPicture() == 1;
        // Picture upload is forced only when getNeedPicture returns exactly 1.
        bundle.putBoolean("forceUploadPicture", forceUploadPicture);

        // Navigates to the register-edit route with this bundle and request code 100.
        NavigationBuilderImpl.newInstance("/jobs/register_edit")
                .withBundle(bundle)
                .navigation(activity, 100);
    }

    /**
     * Builds the same bundle as jump2CompleteInfo, adds back set to true, and uses the same route
     * and request code 100; keeping the two bundles in step means editing both methods.
     */
    public static void jump2CompleteInfoAndBack(Activity activity, WorkDetailEntity workDetailEntity, ApplyResponse attributeEntity,  SparseArray jobList, String chooseJobIds, String unChooseJobIds, boolean isChat) {
        if (activity == null || workDetailEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", attributeEntity);
        bundle.putSerializable("detail", workDetailEntity);
        if (jobList != null) {
            bundle.putSparseParcelableArray("jobList", jobList);
        }

        if (!TextUtils.isEmpty(chooseJobIds)) {
            bundle.putString("chooseJobIds", chooseJobIds);
        }

        if (!TextUtils.isEmpty(unChooseJobIds)) {
            bundle.putString("unChooseJobIds", unChooseJobIds);
        }
        //是否是聊天入口填写资料
        bundle.putBoolean("isChat", isChat);

        //是否强制上传图片
        boolean forceUploadPicture = workDetailEntity.getNeedPicture() == 1;
        bundle.putBoolean("forceUploadPicture", forceUploadPicture);
        bundle.putBoolean("back", true);
        NavigationBuilderImpl.newInstance("/jobs/register_edit")
                .withBundle(bundle)
                .navigation(activity, 100);
    }
}
