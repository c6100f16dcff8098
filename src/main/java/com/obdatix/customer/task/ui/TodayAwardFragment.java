/*
 * Shows one sign-in reward card, built from a serialized SignInResp, a tracking entity and the
 * card's index in the sign list, all carried in the argument bundle that newInstance fills.
 * onCreateView inflates the card, finds its views and only then calls bindArguments, which picks
 * the list entry, fills the amount and prompt lines and hands off to refreshAwardState. That
 * method sets the title, button text, mask drawable and enabled state from the entry's signDay,
 * and attaches a click listener that posts one of two event-bus events with a matching click
 * statistic.
 */
package com.obdatix.customer.task.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.SignInResp;
import com.obdatix.customer.task.entity.SignListItemEntity;
import com.obdatix.lib.base.BaseFragment;

import app.util.PriceUtils;
import app.util.TrackEventUtil;
import sign.task.tag.EmptyEntity;
import sign.task.tag.TypedEntity;
import app.tracking.ClickTracker;
import app.eventbus.EventBus2;

public class TodayAwardFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and bindArguments, which reads them
     * back; both sides must use the same key.
     */
    public static String ARG_ENTITY_KEY = "argEntity";
    public static String POSITION_KEY = "position";
    public static String TRACK_KEY = "track";

    public String extraText;
    public ConstraintLayout itemRootLayout;
    public TextView titleText;
    public TextView moneyText;
    public TextView promptText;
    public TextView acceptText;
    public FrameLayout maskLayout;

    public SignInResp signInResp;
    public SignListItemEntity signItem;
    public TrackPositionIdEntity trackEntity;
    public int signPosition;
    /**
     * Read only when the button is clicked, so the value last assigned by refreshAwardState
     * decides which event is posted; only the signDay 0 and 1 branches assign it.
     */
    public int awardType = 0;//0：收今日的红包   1：提升明日的红包

    /**
     * Needs the view fields already found, which is why onCreateView calls it only after every
     * findViewById; without a SignInResp in the arguments the card is left unfilled.
     */
    private void bindArguments() {
        if (getArguments() != null) {
            signInResp = (SignInResp) getArguments().getSerializable(ARG_ENTITY_KEY);
            trackEntity = (TrackPositionIdEntity) getArguments().getSerializable(TRACK_KEY);
            if (signInResp != null) {
                signPosition = getArguments().getInt(POSITION_KEY);
                // signPosition must be a valid index into the sign list, otherwise get throws
                // here.
                signItem = signInResp.getSignList().get(signPosition);
                // The shown amount combines the base sign amount and the extra upgrade amount
                // through PriceUtils.addDouble, so an upgraded card displays the raised total.
                moneyText.setText("¥" + PriceUtils.addDouble(signItem.getSignAmount(), signItem.getExtraUpgradeAmount()) + "元");
                // The prompt appears only on today's card and only when an upgrade amount exists;
                // its wording depends on whether extraBagNum is zero.
                if (signItem.getExtraUpgradeAmount() != 0 && getTodayIndex() == signPosition) {
                    promptText.setVisibility(View.VISIBLE);
                    if (signInResp.getExtraBagNum() == 0) {
                        promptText.setText("昨日已提升" + signItem.getExtraUpgradeAmount() + "元");
                    } else {
                        promptText.setText("已提升" + signItem.getExtraUpgradeAmount() + "元");
                    }
                } else {
                    promptText.setVisibility(View.GONE);
                }
                refreshAwardState();
            }
        }
    }

    /**
     * Today's card index is inferred from the list size alone: with two entries today is at index
     * 0, with any other size it is at index 1, for example a three-entry list of yesterday, today
     * and tomorrow.
     */
    private int getTodayIndex() {
        return (signInResp.getSignList().size() == 2 ? 0 : 1);
    }

    /**
     * Exposure statistic; refreshAwardState sends id 1 for the claim-today state, 2 for the
     * upgrade state and 3 when no extra bag is left.
     */
    private void statisticClick(int positionId) {
        TrackEventUtil.statisticEventActionP(trackEntity, positionId);
    }

    private void refreshAwardState() {
        // Enabled state and mask are reset first because each branch below only changes what
        // differs; a signDay outside -1 to 2 leaves empty title and button text, though the
        // listener is still attached.
        acceptText.setEnabled(true);
        maskLayout.setBackgroundColor(Color.TRANSPARENT);
        String title = "", acceptString = "";

        switch (signItem.getSignDay()) {
            //昨日红包，已领取
            case -1:
                acceptText.setEnabled(false);
                maskLayout.setBackgroundResource(R.drawable.sign_in_past_bg);
                title = "昨日红包";
                acceptString = "昨日已领";
                break;
            //今日红包
            case 0:
                awardType = 0;
                // A today entry that is not at today's index has already been claimed, so it gets
                // the past mask but stays enabled.
                if (signPosition != getTodayIndex()) {
                    maskLayout.setBackgroundResource(R.drawable.sign_in_past_bg);
                    acceptString = "今日已领";
                } else {
                    statisticClick(1);
                    acceptString = "领取今日红包";
                }
                title = "今日红包";
                break;
            //明日红包
            case 1:
                // At today's index the tomorrow entry offers an upgrade only while bagCountSurplus
                // is nonzero; elsewhere it is a future card that cannot be claimed yet.
                if (signPosition != getTodayIndex()) {
                    acceptText.setEnabled(false);
                    maskLayout.setBackgroundResource(R.drawable.sign_in_not_arrived_bg);
                    acceptString = "明日可领";
                } else if (signInResp.getBagCountSurplus() == 0) {
                    //没有可用的额外红包
                    acceptText.setEnabled(false);
                    statisticClick(3);
                    acceptString = "明日来领红包哦";
                } else {
                    awardType = 1;
                    statisticClick(2);
                    acceptString = "提升明日奖励";
                }
                title = "明日红包";
                break;
            //后天红包
            case 2:
                acceptText.setEnabled(false);
                maskLayout.setBackgroundResource(R.drawable.sign_in_not_arrived_bg);
                title = "后天红包";
                acceptString = "后天可领";
                break;
        }
        titleText.setText(title);
        acceptText.setText(acceptString);
        // Branches that disabled the button still attach this listener, but a disabled view does
        // not deliver clicks, so only enabled states reach the event posts.
        acceptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (awardType == 0) {
                    // 领取当日红包
                    EventBus2.getInstance().post(new EmptyEntity());
                    TrackEventUtil.statisticEventActionC(trackEntity, 1L);
                } else if (awardType == 1) {
                    // 提升明日红包
                    EventBus2.getInstance().post(new TypedEntity());
                    TrackEventUtil.statisticEventActionC(trackEntity, 2L);
                }
            }
        });
    }

    /**
     * Arguments go through a Bundle, so SignInResp and TrackPositionIdEntity must be Serializable
     * and are restored by bindArguments when the view is created.
     */
    public static TodayAwardFragment newInstance(SignInResp signInResp, TrackPositionIdEntity trackEntity, int signPosition) {
        TodayAwardFragment fragment = new TodayAwardFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_ENTITY_KEY, signInResp);
        arguments.putSerializable(TRACK_KEY, trackEntity);
        arguments.putInt(POSITION_KEY, signPosition);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Inflates with a null parent, so the card root gets no layout params from the container.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.sign_in_top_award_card_item, null, false);
        itemRootLayout = view.findViewById(R.id.cl_item_root);
        maskLayout = view.findViewById(R.id.fl_masking);
        titleText = view.findViewById(R.id.tv_title);
        moneyText = view.findViewById(R.id.tv_money);
        promptText = view.findViewById(R.id.tv_prompt);
        acceptText = view.findViewById(R.id.tv_accept_award);
        bindArguments();
        return view;
    }
}
