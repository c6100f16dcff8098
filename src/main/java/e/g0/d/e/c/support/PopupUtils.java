/*
 * Shows and animates PopupWindows. showPopwindow anchors a popup below a view, sizing it to the
 * space left on newer platforms, then fades its content background in through fadeInBackground,
 * which drives ProgressAnimator from 0 to 1 and feeds each value to updateBackgroundColor.
 * showWindow builds a full-screen focusable popup and shows it on the parent view's next message
 * pass; the two sign-up dialogs inflate their layouts into such a popup and wire a close icon to
 * dismiss it.
 */
package e.g0.d.e.c.support;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

public class PopupUtils {

    public static void applyBackgroundAlpha(float value, PopupWindow popupWindow, Activity activity) {
        updateBackgroundColor(value, popupWindow, activity);
    }

    public static void updateBackgroundColor(float value, PopupWindow popupWindow, Activity activity) {
        int start = activity.getResources().getColor(R.color.transparent);
        int end = activity.getResources().getColor(R.color.transparent_30);
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // Blends channel by channel from the R.color.transparent resource to
        // R.color.transparent_30: 0 gives the start colour, 1 the end, 0.5 the midpoint of each
        // ARGB channel.
        int color = (int) evaluator.evaluate(value, start, end);
        popupWindow.getContentView().setBackgroundColor(color);
    }

    public static void fadeInBackground(PopupWindow popupWindow, Activity activity) {
        ProgressAnimator progressAnimator = new ProgressAnimator();
        // Runs 600 ms from 0 to 1 with an ease-in curve (factor 1 is quadratic), so the colour
        // changes slowly at first.
        progressAnimator.setValueAnimator(0.0f, 1.0f, 600L);
        progressAnimator.setInterpolator(new AccelerateInterpolator(1.0f));
        progressAnimator.addUpdateListener(new ProgressAnimator.ProgressListener() {
            @Override
            public void progress(float value) {
                applyBackgroundAlpha(value, popupWindow, activity);
            }
        });
        progressAnimator.startAnimator();
    }

    public static void showPopwindow(PopupWindow popupWindow, View parentView, Context context) {
        // On API 23 and below the popup is shown at its own size below the anchor; later versions
        // first set its height to the space beneath the anchor.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            popupWindow.showAsDropDown(parentView);

        } else if (context != null) {
            Rect visibleFrame = new Rect();
            parentView.getGlobalVisibleRect(visibleFrame);
            int height;
            if (context instanceof Activity) {
                Rect rect = new Rect();
                ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Height is the window's visible frame height minus the anchor's bottom edge: a
                // 1920 frame with the anchor ending at 400 leaves 1520.
                height = rect.height() - visibleFrame.bottom;

            } else {
                // Without an Activity the full screen height from display metrics is used instead.
                height = parentView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            }
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(parentView);

        }
        popupWindow.update();

        // the fade-in reads colours through an Activity, so only run it for one
        if (context instanceof Activity) {
            fadeInBackground(popupWindow, (Activity) context);
        }
    }

    public static PopupWindow showWindow(Activity activity, View contentView, View parentView) {
        final PopupWindow popupWindowTmp = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowTmp.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.common_popup_bg)));
        popupWindowTmp.setFocusable(true);
        popupWindowTmp.setOutsideTouchable(true);
        popupWindowTmp.update();
        // Showing is posted to the parent view so it runs after the current message, when the view
        // can supply a window token; the popup is returned before it appears, so callers can hold
        // it to dismiss later.
        parentView.post(() -> popupWindowTmp.showAtLocation(parentView, Gravity.TOP, 0, 0));
        return popupWindowTmp;
    }

    public static void showSignUpAwardDialog(final Activity activity, final View parentView, String awardText, View.OnClickListener onClickListener, boolean needResume){
        // Returns without showing anything when the anchor or Activity is null or the Activity is
        // finishing.
        if(parentView == null || activity == null || activity.isFinishing()){
            return;
        }

        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_sign_up_award, null, false);
        final PopupWindow popupWindowTmp = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowTmp.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.common_popup_bg)));
        popupWindowTmp.setFocusable(true);
        popupWindowTmp.setOutsideTouchable(true);
        popupWindowTmp.update();
        parentView.post(() -> popupWindowTmp.showAtLocation(parentView, Gravity.TOP, 0, 0));

        TextView awardTxtView = contentView.findViewById(R.id.tv_green_bean_txt);
        awardTxtView.setText(awardText);

        TextView continueBtn = contentView.findViewById(R.id.tv_more_sign_up);
        // The continue button runs only the caller's listener; this method does not dismiss the
        // popup on that click.
        continueBtn.setOnClickListener(onClickListener);

        TextView resumeTipTxt = contentView.findViewById(R.id.tvResumeTip);
        if (needResume) {
            resumeTipTxt.setVisibility(View.VISIBLE);
            continueBtn.setText("完善简历");
        } else {
            // INVISIBLE keeps the tip's layout space, so the button does not shift between the two
            // modes.
            resumeTipTxt.setVisibility(View.INVISIBLE);
            continueBtn.setText("前往青豆商城");
        }

        ImageView closeView = contentView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> {
            if(popupWindowTmp != null && popupWindowTmp.isShowing()){
                popupWindowTmp.dismiss();
            }
        });
    }

    public static void showOnClickSignUpSuccessDialog(final Activity activity, final View parentView) {
        if (parentView == null || activity == null || activity.isFinishing()) {
            return;
        }
        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_oneclick_sign_success, null, false);
        final PopupWindow popupWindowTmp = showWindow(activity, contentView, parentView);
        ImageView closeView = contentView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> {
            if (popupWindowTmp != null && popupWindowTmp.isShowing()) {
                popupWindowTmp.dismiss();
            }
        });
    }
}
