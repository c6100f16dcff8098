/*
 * Drives a fixed set of eight bubble views, one per task type, from a server bubble list. The
 * constructor looks each view up in the given content view and attaches trace data. render() then
 * walks the list, hands each item to the bubble matching its task type and gives that bubble the
 * current click listener. Only the two energy bubbles are hidden when their type is missing; every
 * other bubble keeps whatever state it had. A listener set through setBubbleClickListener()
 * reaches the bubbles only on the next render().
 */
package point.popup;

import android.view.View;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.point.R;
import com.obdatix.point.entity.BubbleInfoResp;
import com.obdatix.point.entity.BubbleItemResp;
import com.obdatix.point.view.BubbleView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BubbleGroup {
    public static final Companion Companion = new Companion(null);
    /**
     * Task type codes, as render() switches on them.
     */
    public static final int TASK_SIGN_IN = 1;
    public static final int TASK_VIEW_JOB = 2;
    public static final int TASK_RED_BAG = 3;
    public static final int TASK_WATCH = 4;
    public static final int TASK_SIGN_IN_ENERGY = 5;
    public static final int TASK_VIEW_JOB_ENERGY = 6;
    public static final int TASK_NEWER_WITHDRAW = 7;
    public static final int TASK_GIFT_PACK = 8;
    /**
     * Bound once in the constructor and never reassigned, so each task type always maps to the
     * same view.
     */
    public final BubbleView giftPackBubble;
    public final BubbleView newerWithdrawBubble;
    public final BubbleView redBagBubble;
    public final BubbleView signInBubble;
    public final BubbleView signInEnergyBubble;
    public final BubbleView viewJobBubble;
    public final BubbleView viewJobEnergyBubble;
    public final BubbleView watchBubble;
    /**
     * Stored here and copied onto a bubble each time that bubble is rendered; a null value is
     * passed through as is.
     */
    @Nullable
    public BubbleView.BubbleClickListener bubbleClickListener;

    /**
     * Every lookup must find a BubbleView: a missing id fails the Intrinsics not-null check and a
     * view of another type fails the cast, so the layout must hold all eight ids.
     */
    public BubbleGroup(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "content");
        View findViewById = view.findViewById(R.id.daily_earn_money_bubble_sign_in);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "content.findViewById(R.i…arn_money_bubble_sign_in)");
        this.signInBubble = (BubbleView) findViewById;
        View findViewById2 = view.findViewById(R.id.daily_earn_money_bubble_sign_in_energy);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "content.findViewById(R.i…ey_bubble_sign_in_energy)");
        this.signInEnergyBubble = (BubbleView) findViewById2;
        View findViewById3 = view.findViewById(R.id.daily_earn_money_bubble_red_bag);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "content.findViewById(R.i…arn_money_bubble_red_bag)");
        this.redBagBubble = (BubbleView) findViewById3;
        View findViewById4 = view.findViewById(R.id.daily_earn_money_bubble_watch);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "content.findViewById(R.i…_earn_money_bubble_watch)");
        this.watchBubble = (BubbleView) findViewById4;
        View findViewById5 = view.findViewById(R.id.daily_earn_money_bubble_view_job);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "content.findViewById(R.i…rn_money_bubble_view_job)");
        this.viewJobBubble = (BubbleView) findViewById5;
        View findViewById6 = view.findViewById(R.id.daily_earn_money_bubble_newer_withdraw);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "content.findViewById(R.i…ey_bubble_newer_withdraw)");
        this.newerWithdrawBubble = (BubbleView) findViewById6;
        View findViewById7 = view.findViewById(R.id.daily_earn_money_bubble_view_job_energy);
        Intrinsics.checkExpressionValueIsNotNull(findViewById7, "content.findViewById(R.i…y_bubble_view_job_energy)");
        this.viewJobEnergyBubble = (BubbleView) findViewById7;
        View findViewById8 = view.findViewById(R.id.daily_earn_money_bubble_gift_pack);
        Intrinsics.checkExpressionValueIsNotNull(findViewById8, "content.findViewById(R.i…n_money_bubble_gift_pack)");
        this.giftPackBubble = (BubbleView) findViewById8;
        // Seven bubbles get trace data and newerWithdrawBubble gets none. The last argument runs 1
        // to 7 in this order, which does not follow the task type codes: redBagBubble has task
        // type 3 but value 2.
        this.signInBubble.setTraceData(new TraceData(1034L, 1024L, 1L));
        this.redBagBubble.setTraceData(new TraceData(1034L, 1024L, 2L));
        this.watchBubble.setTraceData(new TraceData(1034L, 1024L, 3L));
        this.viewJobBubble.setTraceData(new TraceData(1034L, 1024L, 4L));
        this.signInEnergyBubble.setTraceData(new TraceData(1034L, 1024L, 5L));
        this.viewJobEnergyBubble.setTraceData(new TraceData(1034L, 1024L, 6L));
        this.giftPackBubble.setTraceData(new TraceData(1034L, 1024L, 7L));
    }

    @Nullable
    public final BubbleView.BubbleClickListener getBubbleClickListener() {
        return this.bubbleClickListener;
    }

    /**
     * Each item is routed by task type; a type outside 1 to 8 is skipped, and a second item of the
     * same type renders the same bubble again after the first.
     */
    public final void render(@NotNull BubbleInfoResp bubbleInfoResp) {
        Intrinsics.checkParameterIsNotNull(bubbleInfoResp, "data");
        List<BubbleItemResp> bubbleList = bubbleInfoResp.getBubbleList();
        // A null list and, through the reset to null, an empty list both skip all work, so no
        // bubble is rendered or hidden.
        if (bubbleList != null) {
            if (bubbleList.isEmpty()) {
                bubbleList = null;
            }
            if (bubbleList != null) {
                // signInEnergySeen and viewJobEnergySeen become 1 once a type 5 or type 6 item is seen.
                int signInEnergySeen = 0;
                int viewJobEnergySeen = 0;
                // Each element is cast back to BubbleItemResp before its task type is read.
                for (Object item : bubbleList) {
                    BubbleItemResp bubbleItemResp = (BubbleItemResp) item;
                    switch (bubbleItemResp.getTaskType()) {
                        case TASK_SIGN_IN:
                            this.signInBubble.render(bubbleItemResp);
                            // The listener is applied after render, from the field's value at this
                            // moment.
                            this.signInBubble.setBubbleClickListener(this.bubbleClickListener);
                            break;
                        case TASK_VIEW_JOB:
                            this.viewJobBubble.render(bubbleItemResp);
                            this.viewJobBubble.setBubbleClickListener(this.bubbleClickListener);
                            break;
                        case TASK_RED_BAG:
                            this.redBagBubble.render(bubbleItemResp);
                            this.redBagBubble.setBubbleClickListener(this.bubbleClickListener);
                            break;
                        case TASK_WATCH:
                            this.watchBubble.render(bubbleItemResp);
                            this.watchBubble.setBubbleClickListener(this.bubbleClickListener);
                            break;
                        case TASK_SIGN_IN_ENERGY:
                            this.signInEnergyBubble.render(bubbleItemResp);
                            this.signInEnergyBubble.setBubbleClickListener(this.bubbleClickListener);
                            // Marks that this response carried a sign-in energy item, so the check
                            // after the loop keeps its bubble.
                            signInEnergySeen = 1;
                            break;
                        case TASK_VIEW_JOB_ENERGY:
                            this.viewJobEnergyBubble.render(bubbleItemResp);
                            this.viewJobEnergyBubble.setBubbleClickListener(this.bubbleClickListener);
                            // Same marker for the view-job energy bubble.
                            viewJobEnergySeen = 1;
                            break;
                        case TASK_NEWER_WITHDRAW:
                            this.newerWithdrawBubble.render(bubbleItemResp);
                            this.newerWithdrawBubble.setBubbleClickListener(this.bubbleClickListener);
                            break;
                        case TASK_GIFT_PACK:
                            this.giftPackBubble.render(bubbleItemResp);
                            this.giftPackBubble.setBubbleClickListener(this.bubbleClickListener);
                            break;
                        // Unknown task types leave every bubble untouched.
                        default:
                            break;
                    }
                }
                // Hide energy bubbles that are absent from this response
                if ((this.signInEnergyBubble.getVisibility() == View.VISIBLE) && signInEnergySeen == 0) {
                    // The hidden bubble is GONE, so it also gives up its layout space.
                    this.signInEnergyBubble.setVisibility(View.GONE);
                }
                // Example: a list with types 1 and 5 only leaves viewJobEnergySeen at 0, so a
                // visible viewJobEnergyBubble becomes GONE while signInEnergyBubble stays as
                // render left it. A bubble already INVISIBLE or GONE is left alone.
                if ((this.viewJobEnergyBubble.getVisibility() == View.VISIBLE) && viewJobEnergySeen == 0) {
                    this.viewJobEnergyBubble.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Bubbles keep the old listener until render() runs again, since only render() copies this
     * field onto them.
     */
    public final void setBubbleClickListener(@Nullable BubbleView.BubbleClickListener bubbleClickListener2) {
        this.bubbleClickListener = bubbleClickListener2;
    }

    /**
     * Has no members; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
