/*
 * Shows a bottom sheet where the user picks how many bets to place. Each bet costs 10 beans, and
 * the count can range from 1 to maxCount, further limited by beanCount. The up and down arrows
 * change the count field and refresh the labels through updateDownButton and refreshCountViews.
 * Confirming passes the count to the listener, dismisses the sheet and logs a click event, and
 * show logs an exposure event. setCount may be called before or after onCreate; it rebinds views
 * only once they exist.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanshop.R;

import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.tracking.ClickTracker;

public class TenBetCommitSheetDialog extends BottomSheetDialog{
    /**
     * Selected number of bets. It starts at 1, the down arrow never takes it lower, and the up
     * arrow never takes it past maxCount.
     */
    public int count = 1;
    public int maxCount;
    /**
     * Bean balance. Since each bet costs 10, the up arrow stops once another bet would cost more
     * than this.
     */
    public long beanCount;
    /**
     * Position ids sent with both the exposure event in show and the click event on confirm.
     */
    public TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1405L, 1004L);
    public long activityId;

    public ImageView closeButton;
    public ImageView upButton;
    public ImageView downButton;
    public TextView countText;
    public Button betButton;
    public TextView beanCountTipsText;
    public TextView tipsText;

    public BetConfirmListener betConfirmListener;

    public TenBetCommitSheetDialog(@NonNull Context context, int maxCount, long beanCount, long activityId) {
        super(context);
        this.beanCount = beanCount;
        this.activityId = activityId;
        this.maxCount = maxCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.meldelio_dialog_ten_bet_commit);
        super.onCreate(savedInstanceState);

        // design_bottom_sheet is the Material library's sheet container. Clearing its background
        // lets only the inflated layout's own background show.
        View bottomSheet = getWindow().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        // Runs after setContentView, because initViews looks up views in the content that call
        // installs.
        initViews();
    }

    private void initViews(){
        closeButton = findViewById(R.id.close);
        upButton = findViewById(R.id.up);
        downButton = findViewById(R.id.down);
        countText = findViewById(R.id.count);
        betButton = findViewById(R.id.button);
        beanCountTipsText = findViewById(R.id.bean_count_tips);
        tipsText = findViewById(R.id.tips);
        bindListeners();
    }

    /**
     * setCount also reruns this once views exist, which rewrites every label and replaces each
     * listener with a new one.
     */
    private void bindListeners() {
        countText.setText(count + "");
        tipsText.setText(getContext().getString(R.string.meldelio_sheet_tips,3));
        beanCountTipsText.setText(getContext().getString(R.string.meldelio_bean_count_tips,beanCount));
        // This cost text is provisional; refreshCountViews at the end of this method overwrites it
        // with count * 10.
        betButton.setText(getContext().getString(R.string.meldelio_bet_tips,10));
        betButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // The listener receives the count before the sheet closes. With no listener, the
                // sheet still closes and the click is still logged.
                if (betConfirmListener!= null){
                    betConfirmListener.onConfirmClick(count);
                }
                dismiss();
                TrackEventUtil.statisticMallEventActionC(trackEntity,
                        3L, activityId);
            }
        });
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // The limit is checked before the balance. For example, with maxCount 3, beanCount
                // 25 and count 2, the limit passes, but (2+1)*10 = 30 > 25, so count stays 2 and a
                // toast shows.
                if (count>=maxCount){
                    ToastUtil2.showShortStr("每日限拍3次哦~");
                }else {
                    // each bet costs 10 beans
                    if ((count+1)*10>beanCount){
                        ToastUtil2.showShortStr("青豆不足，最多投注"+count+"个");
                    }else {
                        count++;
                    }
                }
                updateDownButton();
                refreshCountViews();
            }
        });
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Keeps the count at 1 or above, so repeated taps at 1 change nothing.
                if (count>1){
                    count--;
                }
                downButton.setBackground(ContextCompat.getDrawable(getContext(),count==1? R.drawable.down_disable : R.drawable.down_enable));
                updateDownButton();
                refreshCountViews();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                dismiss();
            }
        });
        updateDownButton();
        refreshCountViews();
    }

    private void updateDownButton() {
        // At a count of 1 the down arrow stops taking clicks and shows its disabled drawable. Any
        // other count re-enables it.
        downButton.setClickable(count != 1);
        downButton.setBackground(ContextCompat.getDrawable(getContext(), count == 1 ? R.drawable.down_disable : R.drawable.down_enable));
    }

    private void refreshCountViews() {
        countText.setText(count + "");
        // The button shows the total cost, so a count of 3 gives 30.
        betButton.setText(getContext().getString(R.string.meldelio_bet_tips, count * 10));
    }

    public void setBetConfirmListener(BetConfirmListener betConfirmListener) {
        this.betConfirmListener = betConfirmListener;
    }

    public void setCount(int maxCount, int beanCount) {
        // Resets the selection to 1 while replacing both limits. The int bean count widens to the
        // long field.
        setCount(maxCount, beanCount, 1);
    }

    @Override
    public void show() {
        super.show();
        // Logs exposure after super.show, once for every call to show.
        TrackEventUtil.statisticMallEventActionP(trackEntity,
                3L, activityId);
    }

    /**
     * Stores all three values as given, without checking count against the limits. Before
     * onCreate, countText is null, so nothing is rebound here and initViews later reads the stored
     * values.
     */
    public void setCount(int maxCount, int beanCount, int count) {
        this.maxCount = maxCount;
        this.beanCount = beanCount;
        this.count = count;
        if (countText!=null){
            bindListeners();
        }
    }

    public interface BetConfirmListener {
        void onConfirmClick(int count);
    }
}
