/*
 * A popup that shows a clock-in reward amount, with a badge shown only for the best reward type,
 * and reports exposure and click events to TraceDataUtil. initView looks up the views and wires
 * both buttons to onClick. render sets isBest and the money text and records an exposure. onClick
 * dismisses the popup and, for the commit button only, records a click tagged with the value
 * render chose.
 */
package clockin.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.clockIn.R;

import app.popup.base.BasePopup;
import app.tracking.ClickTracker;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardPopup extends BasePopup implements View.OnClickListener {

    public TextView closeTv;
    public TextView commitTv;
    public TextView bestTv;
    public TextView moneyTv;

    public boolean isBest;
    /**
     * One position id pair is used for both the exposure in render and the click in onClick, so
     * the two events report under the same position.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1039L, 1007L);

    @Override
    public int getLayoutId() {
        return R.layout.clockin_pop_reward;
    }

    @Override
    public void initView(@Nullable View contentView) {
        setOutsideTouchable(false);
        // Views are found through mContentView from the base class, not the contentView argument;
        // each checkExpressionValueIsNotNull throws, with the given message, if an id is missing
        // from the layout.
        View closeView = this.mContentView.findViewById(R.id.clockin_pop_reward_close_tv);
        Intrinsics.checkExpressionValueIsNotNull(closeView, "mContentView.findViewByI…ckin_pop_reward_close_tv)");
        this.closeTv = (TextView) closeView;
        View commitView = this.mContentView.findViewById(R.id.clockin_pop_reward_commit_tv);
        Intrinsics.checkExpressionValueIsNotNull(commitView, "mContentView.findViewByI…kin_pop_reward_commit_tv)");
        this.commitTv = (TextView) commitView;
        View bestView = this.mContentView.findViewById(R.id.clockin_pop_reward_best_tv);
        Intrinsics.checkExpressionValueIsNotNull(bestView, "mContentView.findViewByI…ockin_pop_reward_best_tv)");
        this.bestTv = (TextView) bestView;
        View moneyView = this.mContentView.findViewById(R.id.clockin_pop_reward_money_tv);
        Intrinsics.checkExpressionValueIsNotNull(moneyView, "mContentView.findViewByI…ckin_pop_reward_money_tv)");
        this.moneyTv = (TextView) moneyView;
        TextView closeTextView = this.closeTv;
        // These checks throw if a field is still unset; after the casts above they cannot be null,
        // because a missing view would already have thrown.
        if (closeTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeTv");
        }
        closeTextView.setOnClickListener(this);
        TextView commitTextView = this.commitTv;
        if (commitTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commitTv");
        }
        commitTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(@Nullable View v) {
        // Every click goes to ClickTracker first, for either button.
        ClickTracker.onClick(v);
        TextView closeTextView = this.closeTv;
        if (closeTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeTv");
        }
        if (Intrinsics.areEqual(v, closeTextView)) {
            dismiss();
        } else {
            TextView commitTextView = this.commitTv;
            if (commitTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commitTv");
            }
            if (Intrinsics.areEqual(v, commitTextView)) {
                dismiss();
                // Reports 1 for the best reward and 2 otherwise; if render was never called,
                // isBest is still false and 2 is sent.
                TraceDataUtil.instance.traceClickEvent(trackPosition, isBest ? 1L : 2L);
            }
        }
    }

    public final void render(int money, int type) {
        boolean best = true;
        // Only type 1 counts as best; any other value, for example 0 or 2, gives a normal reward.
        if (type != 1) {
            best = false;
        }
        this.isBest = best;
        if (best) {
            TextView bestTextView = this.bestTv;
            if (bestTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bestTv");
            }
            // A non-best reward is GONE below, so it takes no space.
            bestTextView.setVisibility(View.VISIBLE);
            TraceDataUtil.instance.traceExposureEvent(trackPosition, 1L);
        } else {
            TextView bestTextView = this.bestTv;
            if (bestTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bestTv");
            }
            bestTextView.setVisibility(View.GONE);
            TraceDataUtil.instance.traceExposureEvent(trackPosition, 2L);
        }
        TextView moneyTextView = this.moneyTv;
        if (moneyTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moneyTv");
        }
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The amount is turned into a string and passed as the format argument of the resource
        // text, so money 20 fills its placeholder with "20".
        moneyTextView.setText(context.getResources().getString(R.string.clockin_pop_reward_money, new Object[]{String.valueOf(money)}));
    }

    public RewardPopup(@NotNull Context mContext) {
        super(mContext);
        // This null check runs only after super has already received mContext.
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
    }
}
