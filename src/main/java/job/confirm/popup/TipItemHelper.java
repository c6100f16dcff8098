/*
 * Inflates one tip row holding a message and appends it to a given LinearLayout, picking its
 * margins by whether the tip belongs to a part task.
 */
package job.confirm.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

import app.util.ScreenUtil2;

/**
 * 弹窗TipItem 生成类
 */
public class TipItemHelper {

    public void createTipItemView(Activity activity, LinearLayout rootLl, boolean isPartTask, String msg) {
        // Does nothing for a null, destroyed or finishing activity or an empty message, so no row
        // is added for a closing screen or blank text.
        boolean isLegal = activity != null && !activity.isDestroyed() && !activity.isFinishing() && !TextUtils.isEmpty(msg);
        if(isLegal) {
            // Inflated with no parent, so the params below alone set the row's width and margins
            // when added.
            View view = LayoutInflater.from(activity).inflate(R.layout.tuantuan_tip_first, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if(isPartTask) {
                layoutParams.setMargins(0, 0, ScreenUtil2.dp2px(activity, 50), 0);
            }else {
                layoutParams.setMargins(0, ScreenUtil2.dp2px(activity, 6), ScreenUtil2.dp2px(activity, 80), 0);
            }

            TextView tipTv = view.findViewById(R.id.tuantuan_tip);
            tipTv.setText(msg);

            rootLl.addView(view, layoutParams);
        }
    }

}
