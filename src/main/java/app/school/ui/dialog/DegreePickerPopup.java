/*
 * Shows a full-screen popup with one non-cyclic wheel of degree names loaded from a string array
 * resource. Confirm reads the wheel's current item, passes that string to the DegreeListener if
 * one is set, and dismisses; cancel and a tap on the root view only dismiss. While it is shown the
 * host window is dimmed, and dismiss restores it.
 */
package app.school.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.component.wheel.WheelVerticalView;

import app.dialog.share.wheel.ArrayWheelAdapter;

public class DegreePickerPopup extends PopupWindow {
    public WheelVerticalView degreeWheel;
    public Context context;
    public String[] degrees;
    public TextView cancelText;
    public TextView confirmText;

    public Window window;

    public DegreeListener listener;

    public DegreePickerPopup(Context context, Window window) {
        super(context);
        this.context = context;
        this.window = window;

        initView();
    }

    /**
     * A null window means there is nothing to dim, so the call does nothing.
     */
    private void setWindowAlpha(float alpha) {
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    private void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.me_select_degree, null);
        setContentView(root);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        if (window == null) {
            setBackgroundDrawable(new ColorDrawable(0x66000000));
        } else {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The wheel adapter and the confirm handler both index this array, so each wheel position
        // maps to the entry at the same index.
        degrees = context.getResources().getStringArray(R.array.me_degrees);

        cancelText = root.findViewById(R.id.tvCancel);
        confirmText = root.findViewById(R.id.tvConfirm);
        degreeWheel = root.findViewById(R.id.wheel);

        degreeWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, degrees));
        degreeWheel.setCurrentItem(0);
        degreeWheel.setCyclic(false);
        // The root view fills the screen, so tapping it closes the popup without a selection.
        root.setOnClickListener(v -> dismiss());

        bindListeners();
    }

    private void bindListeners() {
        cancelText.setOnClickListener(v -> dismiss());
        // The listener is called before dismiss; without a listener the choice is dropped and the
        // popup still closes.
        confirmText.setOnClickListener(v -> {
            if (degreeWheel != null) {
                String degree = degrees[degreeWheel.getCurrentItem()];
                if (listener != null) {
                    listener.onSelectDegree(degree);
                }
            }
            dismiss();
        });
    }

    public void setListener(DegreeListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming only takes effect when a host window was given.
        setWindowAlpha(0.4f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    /**
     * Receives the confirmed degree string exactly as stored in the resource array.
     */
    public interface DegreeListener {
        void onSelectDegree(String degree);
    }
}
