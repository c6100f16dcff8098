/*
 * Shows a full-screen prize-win dialog with a ribbon animation, date and treasure text, a close
 * icon and a confirm button that opens the treasure detail page. Ribbons start as soon as the
 * dialog is constructed, because initViews posts the runnable at once. The runnable keeps adding
 * ribbons every 200 ms until the view reports at least 50. Dismissing cancels pending posts and
 * stops the view. Display and click events go to TrackEventUtil with jumpEntity.
 */
package app.meldelio.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.widget.ColorRibbonView;

import app.tracking.ClickTracker;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;

/**
 * 中奖弹窗
 */
public class PrizeWinDialog extends Dialog {
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * dialog.
     */
    public Handler handler = new Handler();
    public ImageView closeView;
    public TextView dateView, treasureView, confirmView;
    public long treasureId;
    public TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1400L, 1008L);
    public JumpEntity jumpEntity = new JumpEntity();
    public FrameLayout rootLayout;
    public ColorRibbonView ribbonView;
    public Runnable ribbonRunnable = new Runnable() {
        @Override
        public void run() {
            if (!ribbonView.isRunning()) {
                ribbonView.start();
            }
            ribbonView.addRibbon(25);
            // The next run is posted before the count check, so removeCallbacksAndMessages below
            // also cancels that just-posted run once the limit is hit.
            handler.postDelayed(ribbonRunnable, 200);

            // 如果彩带数量达到 50，停止定时触发
            if (ribbonView.getRibbonNum() >= 50) {
                handler.removeCallbacksAndMessages(null); // 移除所有未处理的回调和消息
            }
        }
    };


    public PrizeWinDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.meldelio_has_win_dialog);
        // These jumpEntity values are sent only with the tracking events in this class.
        jumpEntity.businessId = (long) 14001008;
        jumpEntity.businessType = 14;
        initViews();
        bindClickListeners();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void bindClickListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // TRACK
                TrackEventUtil.statisticNewEventActionC(trackEntity, 1, jumpEntity);
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // 跳转到当前宝藏
                NavigationBuilderImpl.newInstance("/shop/precious/detail").withString("robActivityId", treasureId + "").navigation();
                // TRACK
                TrackEventUtil.statisticNewEventActionC(trackEntity, 2, jumpEntity);
                dismiss();
            }
        });
    }

    private void initViews() {
        rootLayout = findViewById(R.id.fl_root);
        ribbonView = new ColorRibbonView(getContext());
        rootLayout.addView(ribbonView);
        // A delay of 0 still posts the start of the animation instead of running it inline.
        handler.postDelayed(ribbonRunnable, 0);
        closeView = findViewById(R.id.iv_close);
        dateView = findViewById(R.id.tv_date);
        treasureView = findViewById(R.id.tv_treasure);
        confirmView = findViewById(R.id.tv_confirm);
    }

    public void setDate(String date) {
        if (dateView != null) {
            dateView.setText(date);
        }
    }

    public void setTreasure(String treasure) {
        if (treasureView != null) {
            treasureView.setText(treasure);
        }
    }

    public void setTreasureId(long id) {
        this.treasureId = id;
        String.valueOf(id);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears every pending ribbon post after the dialog closes, then stops the view so no
        // ribbons are added later.
        handler.removeCallbacksAndMessages(null);
        ribbonView.stop();
    }

    @Override
    public void show() {
        super.show();
         //TRACK
        TrackEventUtil.statisticNewEventActionPWithoutCheckMultiShow(trackEntity, 2, jumpEntity);
    }
}
