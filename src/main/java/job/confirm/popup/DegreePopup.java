/*
 * Shows a full-screen popup with a single non-cyclic wheel of degree names read from a
 * string-array resource, under a fixed title prompt. The wheel starts on the fourth entry unless
 * selectedDegree exactly matches an entry, in which case that entry is shown. Confirming reads the
 * wheel's current entry, dismisses, and then passes the name to the listener if one is set. Cancel
 * and taps on the background view only dismiss.
 */
package job.confirm.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.component.wheel.WheelVerticalView;
import com.obdatix.customer.jobs.R;

import app.dialog.share.wheel.adapter.StringWheelAdapter;
import app.tracking.ClickTracker;

import java.util.ArrayList;

public class DegreePopup extends PopupWindow implements View.OnClickListener {
    public Context context;
    public LayoutInflater inflater;

    public View contentView;
    public View bgView;
    public TextView sureText;
    public TextView cancelText;

    //学历
    public WheelVerticalView wheel;
    /**
     * Copy of the resource array, indexed by wheel position in onClick.
     */
    public ArrayList<String> degrees;

    public OnDegreeSelectedListener listener;

    public DegreePopup(Context context, String selectedDegree) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        String[] degreeArray = this.context.getResources().getStringArray(R.array.me_degrees);
        degrees = new ArrayList<>();
        for (String degree : degreeArray) {
            degrees.add(degree);
        }

        contentView = inflater.inflate(R.layout.popup_degree, null);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv);
        tvTitle.setText("请选择学历");

        bgView = contentView.findViewById(R.id.view_degree_bg);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        wheel = (WheelVerticalView) contentView.findViewById(R.id.wheel);
        wheel.setViewAdapter(new StringWheelAdapter(context, degrees));
        // Default choice; the search at the end of the constructor replaces it when a given value
        // matches.
        wheel.setCurrentItem(3);
        wheel.setCyclic(false);

        cancelText = (TextView) contentView.findViewById(R.id.tv_date_cancel);
        sureText = (TextView) contentView.findViewById(R.id.tv_date_sure);

        cancelText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        bgView.setOnClickListener(this);

        // Empty or null input keeps the default. The first exact, case-sensitive match wins, and
        // return ends the constructor, which works because this search is its last step. If
        // nothing matches, the wheel stays on index 3.
        if (!TextUtils.isEmpty(selectedDegree)) {
            for (int i = 0, size = degrees.size(); i < size; i++) {
                String degree = degrees.get(i);
                if (selectedDegree.equals(degree)) {
                    wheel.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == cancelText) {
            dismiss();
        } else if (v == sureText) {
            // The value is read before dismiss, so it reflects the wheel as the user left it; the
            // listener is called after the popup is gone.
            String degree = degrees.get(wheel.getCurrentItem());
            dismiss();
            if (listener != null) {
                listener.onClickSure(degree);
            }
        } else if (v == bgView) {
            dismiss();
        }
    }

    public void setListener(OnDegreeSelectedListener onDegreeSelectedListener) {
        listener = onDegreeSelectedListener;
    }

    public interface OnDegreeSelectedListener {
        void onClickSure(String degree);
    }
}
