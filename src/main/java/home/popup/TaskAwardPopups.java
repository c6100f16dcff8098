/*
 * Static factory for a full-screen award popup that the caller must show itself; create returns
 * null when the anchor or activity is null or the activity is finishing. The money, bottom text
 * and button text replace the layout's defaults only when non-empty, and the button gets a click
 * handler only when its text is given. Both handlers check the activity and popup state, call the
 * listener, then dismiss.
 */
package home.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.homepage.R;

import app.tracking.ClickTracker;

public class TaskAwardPopups {

    public static final String RATIO_HIGH = "0.88";
    public static final String RATIO_MID = "0.40";
    public static final String RATIO_LOW = "0.30";

    /**
     * Leaves the layout's own text in place for null or empty input, since TextUtils.isEmpty
     * covers both.
     */
    public static void setTextIfNotEmpty(TextView textView, String txt) {
        if (!TextUtils.isEmpty(txt)) {
            textView.setText(txt);
        }
    }

    public static PopupWindow create(Activity activity, View anchor, String money, String bottomTxt, String btnTxt, TaskAwardListener listener) {
        PopupWindow popup = null;
        if (anchor != null && activity != null && !activity.isFinishing()) {
            View root = activity.getLayoutInflater().inflate(R.layout.home_popup_n_new_people_task_award, null, false);
            popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.common_popup_bg)));
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            popup.update();

            TextView moneyView = root.findViewById(R.id.tv_money);
            setTextIfNotEmpty(moneyView, money);

            TextView bottomTxtView = root.findViewById(R.id.tv_bottom_txt);
            if (!TextUtils.isEmpty(bottomTxt)) {
                bottomTxtView.setText(bottomTxt);
            }

            TextView bottomBtnTxtView = root.findViewById(R.id.tv_bottom_btn);

            if (!TextUtils.isEmpty(btnTxt)) {
                bottomBtnTxtView.setText(btnTxt);
                // Copied into an effectively final local because popup is reassigned, and
                // anonymous classes and lambdas may capture only effectively final variables.
                PopupWindow finalPopup = popup;
                bottomBtnTxtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClick(view);
                        // Clicks after the activity starts finishing or after the popup is gone
                        // are ignored, so the listener never fires for a hidden popup.
                        if (activity != null && !activity.isFinishing() && finalPopup != null
                                && finalPopup.isShowing()) {
                            if (listener != null) {
                                listener.onClick();
                            }
                            finalPopup.dismiss();
                        }
                    }
                });
            }


            PopupWindow finalPopup1 = popup;
            root.findViewById(R.id.iv_close).setOnClickListener(v -> {
                // Same guard as the button but calls onClose; unlike the button, the close view
                // always gets a handler.
                if (activity != null && !activity.isFinishing() && finalPopup1 != null && finalPopup1.isShowing()) {
                    if (listener != null) {
                        listener.onClose();
                    }
                    finalPopup1.dismiss();
                }
            });
        }

        return popup;
    }


    public interface TaskAwardListener {
        void onClick();

        void onClose();
    }
}
