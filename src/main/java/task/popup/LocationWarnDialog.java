/*
 * A popup that asks the user to turn on location services. initView builds the message by joining
 * plain text with two red-highlighted parts, the stored city name and the words for location
 * service. Both buttons log a click trace with the same two ids plus a button code, 1 for open and
 * 2 for close, and then dismiss. The open button also calls AppUtil.toLocation. Both show
 * overrides call an optional ShowListener after the popup is shown, and traceDialogShow logs
 * exposure for both button codes only while the popup is showing.
 */
package task.popup;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obdatix.common.R;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.util.DBUtil;

import app.tracking.ClickTracker;
import app.util.AppUtil;
import app.popup.base.BasePopup;

public class LocationWarnDialog extends BasePopup {

    public TextView toOpenView,contentView;
    public ImageView closeView;
    public ShowListener showListener;
    public Activity activity;

    /**
     * The Activity is kept because the open button passes it to AppUtil.toLocation.
     */
    public LocationWarnDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_location_warn;
    }

    @Override
    public void initView(View view) {
        toOpenView = view.findViewById(R.id.to_open);

        contentView = view.findViewById(R.id.content);
        closeView = view.findViewById(R.id.close);
        // Close: track the click, log trace code 2, then dismiss.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TraceDataUtil.instance.traceClickEvent(new TraceData(1007L, 1002L, 2L));
                dismiss();

            }
        });
        toOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Open: log trace code 1, call AppUtil.toLocation with the activity and 301, then
                // dismiss.
                TraceDataUtil.instance.traceClickEvent(new TraceData(1007L, 1002L, 1L));
                AppUtil.toLocation(activity, 301);
                dismiss();

            }
        });

        // The message is built in pieces so that only the city name and the location-service words
        // carry a color span, while the joining text keeps the view's default color.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        String firstText = "Hi～你正在浏览";
        spanBuilder.append(firstText);

        SpannableString spanCityName = new SpannableString(DBUtil.getCityName(view.getContext()));
        // The span covers the whole city string; INCLUSIVE_EXCLUSIVE means text inserted at its
        // start would take the color and text added after its end would not.
        spanCityName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.c_fa5555)),
                0, spanCityName.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The suffix and newline are appended after the span ends, so they stay in the default
        // color.
        spanBuilder.append(spanCityName).append("兼职\n");

        String secondText = "开启";
        spanBuilder.append(secondText);
        SpannableString spanLocationService = new SpannableString("定位服务");
        spanLocationService.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.c_fa5555)),
                0, spanLocationService.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.append(spanLocationService);

        String thirdText = "，为你推荐附近高薪兼职";
        spanBuilder.append(thirdText);
        contentView.setText(spanBuilder);
    }

    /**
     * Replaces the spanned message with a plain string, which drops both highlights.
     */
    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // The listener runs only after super has shown the popup, so isShowing is already true
        // inside onShow.
        if (showListener != null) {
            showListener.onShow();
        }
    }

    @Override
    public  void  showAtLocation(View parent, int gravity, int x, int y)  {
        super.showAtLocation(parent, gravity, x, y);
        if (showListener != null) {
            showListener.onShow();
        }
    }

    public void traceDialogShow() {
        // Both exposures are logged only while showing, with codes 1 and 2 matching the open and
        // close click traces.
        if (isShowing()) {
            TraceDataUtil.instance.traceExposureEvent(new TraceData(1007L, 1002L, 1L));
            TraceDataUtil.instance.traceExposureEvent(new TraceData(1007L, 1002L, 2L));
        }
    }
    public  interface ShowListener {
        void onShow();
    }
}
