/*
 * A stop-clock-in dialog that puts its own content view into the base ClockInDialog and lets
 * callers set the message text, its color and a background image.
 */
package clockin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.obdatix.customer.clockIn.R;

import app.util.StringUtil2;

public class StopClockInDialog extends ClockInDialog {
    public TextView contentTv;
    public ImageView bgIv;

    public StopClockInDialog(@NonNull Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.clockin_stop_clockin_content, null, false);
        contentTv = v.findViewById(R.id.tv_content);
        bgIv = v.findViewById(R.id.iv_dialog_bg);
        replaceContentView(v);
        setBtnDouble(false);
    }

    public void setContentColor(@ColorInt int color) {
        contentTv.setTextColor(color);
    }

    public void setContentDrawable(@DrawableRes int resId) {
        bgIv.setImageResource(resId);
    }

    public void setContentString(String content, String string) {
        // Passes the fixed orange color, then the second argument, then the content to
        // StringUtil2.changeKeywordColor, which is the reverse of this method's parameter order,
        // and shows what it returns.
        contentTv.setText(StringUtil2.changeKeywordColor(Color.parseColor("#FF8000"), string, content));
    }

    public void setContentString(String content) {
        contentTv.setText(content);
    }
}
