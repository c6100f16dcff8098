/*
 * Compound countdown view that inflates a layout holding three text fields and fills them from an
 * hours:minutes:seconds string. Each constructor stores the context and calls initView, which sets
 * the three view references that setTime needs. setTime leaves the display unchanged on any input
 * it cannot split into exactly three parts.
 */
package com.obdatix.customer.homepage.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdatix.customer.homepage.R;

public class QtsCountdownView extends LinearLayout {
    public Context context;
    public TextView hoursView;
    public TextView minutesView;
    public TextView secondsView;

    public QtsCountdownView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public QtsCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public QtsCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating with attach set to true makes the text views children of this layout, so
     * findViewById on this view finds them.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.home_hotwork_countdown_view, this, true);
        this.hoursView = findViewById(R.id.tv_hours);
        this.minutesView = findViewById(R.id.tv_minutes);
        this.secondsView = findViewById(R.id.tv_seconds);

    }

    /**
     * 设置倒计时:00:01:02固定格式，00指小时， 01指分钟， 02指秒
     */
    public void setTime(String time) {
        // Null, empty, or colon-free input such as "120" is ignored and the previous text stays.
        if(TextUtils.isEmpty(time) || !time.contains(":")) {
            return;
        }

        // "00:01:02" splits into three parts, while "01:02" or "1:2:3:4" is ignored; parts are
        // shown as given, without padding or range checks.
        String[] times = time.split(":");
        if(times.length != 3) {
            return;
        }

        // Returns early if the layout lacks any of the three ids, in which case findViewById gave
        // null.
        if (hoursView == null || minutesView == null || secondsView == null) {
            return;
        }

        hoursView.setText(times[0]);
        minutesView.setText(times[1]);
        secondsView.setText(times[2]);
    }
}
