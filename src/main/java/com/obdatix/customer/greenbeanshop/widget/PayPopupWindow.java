/*
 * A full-width popup for paying. It shows a price, a number text, an optional cash section holding
 * a PayChooseItemView, and a pay button. Showing it with showAsDropDown or showAtLocation dims the
 * host activity to alpha 0.5, sets a dismiss listener that restores alpha 1, and logs a view
 * event. The pay button passes getChooseItem to the PayListener, then logs a click event. The
 * context must be an Activity because initPopupStyle casts it. Events are logged only after
 * setTrackPositionIdEntity has supplied a non-null entity.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.util.TrackEventUtil;
import app.tracking.ClickTracker;

public class PayPopupWindow extends PopupWindow{

    public PayChooseItemView chooseItemView;
    public LinearLayout castLayout;
    public TextView bririVioText;
    public TextView costPriceText;
    public TextView payButton;
    public PayListener payListener;
    public Context context;
    public TrackPositionIdEntity trackPositionIdEntity;
    /**
     * Passed as the first argument of every tracking event.
     */
    public int trackPosition;

    public PayPopupWindow(Context context) {
        this(context, null);
    }

    public PayPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // With a null root, the layout's root params are ignored. The size comes from setWidth and
        // setHeight below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.meldelio_pay_popupwindow, null);
        chooseItemView = contentView.findViewById(R.id.pay_choose_item);
        castLayout = contentView.findViewById(R.id.ll_cast_pay);
        bririVioText = contentView.findViewById(R.id.tv_bririvio);
        costPriceText = contentView.findViewById(R.id.tv_price);
        payButton = contentView.findViewById(R.id.btn_pay);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A focusable popup takes key input, so the back key dismisses it.
        setFocusable(true);
        setAnimationStyle(R.style.meldelio_pop_animation);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if(payListener != null){
                    // Gets -1 when the cash section is hidden.
                    payListener.onPay(getChooseItem());
                }
                // Same object id as onReShow, so show and click events for the pay button share
                // one key.
                onViewClick(1002);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Styling runs after every show, so the dismiss listener is set again each time.
        initPopupStyle();

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        initPopupStyle();
    }

    // Dims the activity while shown and restores it on dismiss.
    private void initPopupStyle() {
        backgroundAlpha((Activity)context,0.5f);
        // This replaces any dismiss listener a caller set before showing.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity)context,1f);
            }
        });
        onReShow();
    }



    /**
     * Sets the window alpha and the dim-behind flag. The flag stays on after alpha goes back to 1.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public interface PayListener{
        void onPay(int type);
    }

    // -1 when the cash payment part is hidden
    public int getChooseItem(){
        // Whether the cash section is visible decides the result. A null chooseItemView also gives
        // -1.
        if(chooseItemView != null && castLayout.getVisibility() == View.VISIBLE){
            return chooseItemView.getItemChecked();
        }
        return -1;
    }

    public void onReShow(){
        onViewShow(1002);
    }

    public void onViewShow(long objectId){
        if(trackPositionIdEntity != null){
            // The key joins positionFir, positionSec and objectId as text, for example 3, 7 and
            // 1002 give 371002. The fourth argument is 1 here and 2 in onViewClick.
            TrackEventUtil.statisticNewEventAction(this.trackPosition, 11, String.valueOf(this.trackPositionIdEntity.positionFir) + this.trackPositionIdEntity.positionSec + String.valueOf(objectId), 1, "");
        }
    }

    public void onViewClick(long objectId){
        if(trackPositionIdEntity != null){
            TrackEventUtil.statisticNewEventAction(this.trackPosition, 11, String.valueOf(this.trackPositionIdEntity.positionFir) + this.trackPositionIdEntity.positionSec + String.valueOf(objectId), 2, "");
        }
    }

    public void setCostPrice(String price){
        if(costPriceText != null){
            // A null or empty price shows the fixed default text.
            costPriceText.setText(TextUtils.isEmpty(price) ? "0元" : price);
        }
    }

    public void setBririVio(String num){
        if(bririVioText != null){
            bririVioText.setText(num);
        }
    }

    public void setNeedCast(String needCast){
        // needCast must not be null. Example: "12元" shows the cash section, while "0元" and "12"
        // hide it.
        if(needCast.contains("元") && !"0元".equals(needCast)){
            castLayout.setVisibility(View.VISIBLE);
        } else {
            castLayout.setVisibility(View.GONE);
        }
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity, int trackPosition) {
        this.trackPositionIdEntity = trackPositionIdEntity;
        this.trackPosition = trackPosition;
    }
}
