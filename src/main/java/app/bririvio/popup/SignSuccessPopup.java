/*
 * Shows the sign-in success popup with the bean count, a button that requests the red bag through
 * a callback, and a close icon. The constructor chooses an ad slot id once from a switch config.
 * That same id is sent with the exposure event when the popup is shown and with the click event
 * from the button. getLayoutId and initView override BasePopup to supply the layout and bind its
 * views. render and setSignPopupClick then fill in the text and the listener.
 */
package app.bririvio.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.entity.RedBagSignResp;

import app.util.SwitchConfig;
import app.util.TrackEventUtil;
import app.popup.base.BasePopup;
import app.bririvio.callback.RedBagCallback;
import app.bririvio.ids.BeanTaskAdIds;
import app.tracking.ClickTracker;

/**
 * 签到成功明细弹框
 */
public class SignSuccessPopup extends BasePopup {
    /**
     * A single tracking position shared by this popup's exposure and click events.
     */
    public static final TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1480L, 1015L);

    public ImageView closeView;

    public TextView beanCountView;
    public TextView beanTaskTipsView;
    public TextView bindButtonView;

    public RedBagCallback signListener;
    /**
     * Holds an ad slot id, not a sign-in state. It is fixed in the constructor and reported with
     * every tracking event from this popup.
     */
    public long signState;

    public SignSuccessPopup(Context mContext) {
        super(mContext);
        // When the full sign-in switch is on, the red bag slot is used; otherwise the sign-in slot
        // is used.
        signState = SwitchConfig.isSignInForFull(mContext) 
            ? BeanTaskAdIds.redBagAdSlot
            : BeanTaskAdIds.signInAdSlot;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bean_layout_sign_success;
    }

    @Override
    public void initView(View view) {
        closeView = view.findViewById(R.id.close);
        beanCountView = view.findViewById(R.id.bean_count);
        beanTaskTipsView = view.findViewById(R.id.bean_task_tips);
        bindButtonView = view.findViewById(R.id.bean_button);
        bindButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // If no listener is set, a tap neither requests the red bag nor logs a click
                // event, so tracking only counts taps that do something.
                if (signListener != null) {
                    signListener.getRedBag();
                    TrackEventUtil.statisticADEventActionC(trackEntity, 1L, signState);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });
    }

    public void render(String beanCount, RedBagSignResp item) {
        // The count is shown exactly as passed in, with no formatting.
        beanCountView.setText(beanCount);
    }

    public void setSignPopupClick(RedBagCallback signListener) {
        this.signListener = signListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Exposure is logged after the window is shown, so each showAtLocation call records
        // exactly one exposure.
        TrackEventUtil.statisticADEventActionP(trackEntity, 1L, signState);
    }
}
