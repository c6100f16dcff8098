/*
 * A clock-in confirmation dialog that swaps its own inflated content into the base ClockInDialog
 * and has setters for the user's bean count, the required count and a rule line.
 */
package clockin.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.customer.clockIn.R;

public class ConfirmClockInDialog extends ClockInDialog {
    public TextView userBeanNumTv;
    public TextView needCountTv;
    public TextView ruleTv;

    public ConfirmClockInDialog(@NonNull Context context) {
        super(context);

        View v = LayoutInflater.from(context).inflate(R.layout.clockin_confirm_dialog, null, false);
        userBeanNumTv = v.findViewById(R.id.tv_user_bean_num);
        needCountTv = v.findViewById(R.id.tv_need_count);
        ruleTv = v.findViewById(R.id.tv_rule);

        replaceContentView(v);
        setBtnDouble(false);
    }

    public void setNeedCount(String needCount) {
        needCountTv.setText(needCount);
    }

    public void setTvRules(String rule) {
        String rulesStr = getContext().getResources().getText(R.string.clockin_early_getup_rule_bottom).toString();
        // String.replace swaps every "{$beanNum}" in the resource text for the argument; if the
        // text lacks that token, it is shown unchanged.
        rulesStr = rulesStr.replace("{$beanNum}", rule);
        ruleTv.setText(rulesStr);
    }

    public void setUserBeanNum(String userBeanNum) {
        userBeanNumTv.setText(userBeanNum);
    }
}
