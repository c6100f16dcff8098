/*
 * Shows toasts through CustomToast, either with a text view built in code on the stored
 * application context or with an inflated layout on a caller-given context. init must run before
 * createToastView, showToast, shortToast or the string-id overloads, because they all read
 * appContext. Only shortToast keeps its toast in the static field and cancels the one before it,
 * so its calls replace each other. The other methods create a fresh toast each time.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdatix.common.R;

import app.toast.CustomToast;

public class ToastUtil2 {
    /**
     * Null until init runs; holds the application context, not the context passed to init.
     */
    public static Context appContext;
    /**
     * Last toast made by shortToast; the next shortToast call cancels it.
     */
    public static CustomToast toast;


    /**
     * Builds a white, 16 sp, centred label with 10 dp padding on all four sides over the
     * toast_shape drawable.
     */
    public static View createToastView() {
        TextView tv = new TextView(appContext);
        tv.setId(android.R.id.message);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        // Caps the width at about 14 ems, so longer text wraps onto further lines.
        tv.setMaxEms(14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(ScreenUtil2.dp2px(appContext, 10), ScreenUtil2.dp2px(appContext, 10), ScreenUtil2.dp2px(appContext, 10), ScreenUtil2.dp2px(appContext, 10));
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setBackgroundResource(R.drawable.toast_shape);
        return tv;
    }

    /**
     * Makes a new toast on each call and does not store it in the toast field, so shortToast
     * cannot cancel toasts shown from here.
     */
    public static void showToast(CharSequence text, int duration) {
        CustomToast toast = new CustomToast(appContext);
        toast.setView(createToastView());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(text);
        toast.setDuration(duration);
        toast.show();
    }

    public static void init(Context context) {
        // Keeps only the application context, so the static field does not hold on to an activity
        // passed in.
        appContext = context.getApplicationContext();
    }

    public static void shortToast(String toast) {
        // Cancelling first means rapid calls replace the shown toast instead of queueing behind
        // it.
        if (ToastUtil2.toast != null) {
            ToastUtil2.toast.cancel();
        }
        ToastUtil2.toast = new CustomToast(appContext);
        ToastUtil2.toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtil2.toast.setDuration(Toast.LENGTH_SHORT);
        ToastUtil2.toast.setView(createToastView());
        ToastUtil2.toast.setText(toast);
        ToastUtil2.toast.show();
    }

    public static void showCustomizeImgToast(Context context, String content, int imgId) {
        // For an Application context the method returns without showing anything; only other
        // contexts reach the inflate.
        if (context instanceof Application) {
            return;
        }
        // A null parent means the root's layout parameters from the XML are not applied.
        View layout = LayoutInflater.from(context).inflate(R.layout.universal_toast_view, null);
        TextView toast_tv = (TextView) layout.findViewById(R.id.toast_tv);
        toast_tv.setText(content);
        // The image view is filled and made visible only for a positive resource id; otherwise it
        // keeps the layout's own visibility.
        if (imgId > 0) {
            ImageView iv_toast_img = (ImageView) layout.findViewById(R.id.iv_toast_img);
            iv_toast_img.setImageResource(imgId);
            iv_toast_img.setVisibility(View.VISIBLE);
        }
        CustomToast toast = new CustomToast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same as showCustomizeImgToast without the image step, including the early return for an
     * Application context.
     */
    @Deprecated
    public static void showCustomizeToast(Context context, String content) {

        if (context instanceof Application) {
            return;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.universal_toast_view, null);
        TextView toast_tv = (TextView) layout.findViewById(R.id.toast_tv);
        toast_tv.setText(content);
        CustomToast toast = new CustomToast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * The string overloads pass text through with no empty check, unlike the resource-id overloads
     * below.
     */
    public static void showLongStr(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showShortStr(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongStr(int strId) {
        String msg = appContext.getResources().getString(strId);
        // An empty string resource shows nothing; an unknown id makes getString throw before this
        // check.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static void showShortStr(int strId) {
        String msg = appContext.getResources().getString(strId);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToast(msg, Toast.LENGTH_SHORT);
    }
}
