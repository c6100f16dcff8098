/*
 * Shows a full-screen popup that lists lottery rewards in a vertical RecyclerView, with a close
 * button that dismisses it. The reward list passed to the constructor goes straight to an
 * AwardAdapter. A confirm listener set later is handed on to that adapter rather than being called
 * by this window.
 */
package app.meldelio.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.AwardAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryRewardInfoEntity;

import app.tracking.ClickTracker;

import java.util.List;

public class LotteryAwardListWindow extends PopupWindow {

    // inner classes
    public interface AwardConfirmListener {
        public void onConfirmClick(int position);
    }

    public View contentView;
    public RecyclerView awardList;
    public ImageView closeButton;

    public List<LotteryRewardInfoEntity> awards;
    public AwardAdapter adapter;
    public AwardConfirmListener confirmListener;

    public LotteryAwardListWindow(Context context, List<LotteryRewardInfoEntity> awards) {
        this.awards = awards;

        // Inflated with a null parent, so the root's own layout params are dropped; the
        // MATCH_PARENT width and height set below size the window instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.lottery_award_list_window, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        // Must run after setContentView, because it looks up the list and close button inside the
        // inflated content view.
        initViews(context);
    }

    private void initViews(Context context) {
        awardList = contentView.findViewById(R.id.rv_award_list);
        awardList.setLayoutManager(new LinearLayoutManager(context));

        adapter = new AwardAdapter(awards);
        awardList.setAdapter(adapter);

        closeButton = contentView.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                dismiss();
            }
        });
    }

    /**
     * Only a non-null listener is forwarded. Passing null clears the field here but leaves the
     * adapter with whatever listener it had before.
     */
    public void setConfirmListener(AwardConfirmListener listener) {
        confirmListener = listener;
        if (confirmListener != null) {
            adapter.setConfirmListener(confirmListener);
        }
    }
}
