/*
 * Shows the coin reward from a sign-in result in a popup and, unless a switch hides it, offers a
 * button that asks the presenter to play a video ad for that order. initView binds four views from
 * a root view and wires back and close to dismiss the popup and log a click. render must run after
 * initView, since it writes into those bound views and skips any that are still null. The
 * presenter is set once at construction and used only from the ad button's click.
 */
package point.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.point.R;
import com.obdatix.point.entity.SignResultResp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.tracking.ClickTracker;
import app.util.SwitchChecker;
import app.popup.base.BasePopup;
import kotlin.jvm.internal.Intrinsics;
import e.g0.l.contract.SignContract;

/**
 * Description：签到（金币）弹窗
 */
public final class SignResultDialog extends BasePopup {

    /**
     * Each view stays null until initView finds it in the root, and stays null if the root is null
     * or lacks the id; every use here checks for null first.
     */
    @Nullable public TextView iconView;
    @Nullable public TextView adButton;
    @Nullable public View closeView;
    @Nullable public View backView;

    @Nullable public final TextView getIconView() {
        return this.iconView;
    }

    public final void setIconView(@Nullable TextView iconView) {
        this.iconView = iconView;
    }

    @Nullable public final TextView getAdBt() {
        return this.adButton;
    }

    public final void setAdBt(@Nullable TextView adButton) {
        this.adButton = adButton;
    }

    @Nullable public final View getClose() {
        return this.closeView;
    }

    public final void setClose(@Nullable View closeView) {
        this.closeView = closeView;
    }

    @Nullable public final View getBack() {
        return this.backView;
    }

    public final void setBack(@Nullable View backView) {
        this.backView = backView;
    }

    public final SignContract.SignPresenter presenter;
    /**
     * Sent with the code 12 to the click trace whenever back or close dismisses the popup.
     */
    public TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(2030L, 1002L);

    /**
     * Does nothing when data is null. Otherwise the icon text shows data's coin count, and
     * SwitchChecker decides whether the ad button is hidden or shown. traceData is checked
     * non-null up front because the click listener captures it for later use.
     */
    public final void render(@Nullable SignResultResp data, int minAdCoinReward, @NotNull TraceData traceData) {
        Intrinsics.checkParameterIsNotNull(traceData, "traceData");
        TextView textView;
        if (null != data) {

            textView = this.iconView;
            if (textView != null) {
                textView.setText((CharSequence) ("获得" + data.getCoin() + "金币"));
            }

            // The hidden branch only sets GONE and attaches no listener, so a listener from an
            // earlier render call stays on the button.
            if (SwitchChecker.isHiddenSignInGold(getContext())) {
                TextView adButtonView = this.adButton;
                if (adButtonView != null) {
                    adButtonView.setVisibility(View.GONE);
                }
            } else {
                TextView adButtonView = this.adButton;
                if (adButtonView != null) {
                    adButtonView.setVisibility(View.VISIBLE);
                }

                TextView button = this.adButton;
                if (button != null) {
                    // minAdCoinReward is formatted into the string resource, so the label changes
                    // with each render call.
                    button.setText((CharSequence) this.getContext().getString(R.string.point_sign_success_bt_str, minAdCoinReward));
                }

                textView = this.adButton;
                if (textView != null) {
                    textView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        public final void onClick(View v) {
                            ClickTracker.onClick(v);
                            TraceDataUtil.Companion.traceClickEvent(traceData);
                            SignContract.SignPresenter signPresenter = SignResultDialog.this.presenter;
                            if (null != signPresenter) {
                                // data comes from the render call that set this listener; each
                                // render replaces the listener, so the latest order id is used.
                                signPresenter.performVideoAd(data.getOrderId(), false);
                            }

                        }
                    }));
                }
            }
        }
    }

    public int getLayoutId() {
        return R.layout.point_pop_sign_success;
    }

    /**
     * A null root leaves all four views null, so render then changes nothing and no dismiss
     * listener is attached.
     */
    public void initView(@Nullable View root) {

        this.iconView = root != null ? (TextView)root.findViewById(R.id.icon_value) : (TextView)null;
        this.adButton = root != null ? (TextView)root.findViewById(R.id.ad_bt) : (TextView)null;
        View view = root != null ? root.findViewById(R.id.close) : (View)null;
        this.closeView = view;
        view = root != null ? root.findViewById(R.id.back) : (View)null;
        this.backView = view;
        // Back and close behave the same: dismiss first, then trace the click.
        if (null != this.backView) {
            this.backView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    ClickTracker.onClick(it);
                    SignResultDialog.this.dismiss();
                    TraceDataUtil.Companion.traceClickEvent(trackPositionId, 12L);
                }
            }));
        }

        if (null != this.closeView) {
            this.closeView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    ClickTracker.onClick(it);
                    SignResultDialog.this.dismiss();
                    TraceDataUtil.Companion.traceClickEvent(trackPositionId, 12L);
                }
            }));
        }

    }

    /**
     * presenter must be non-null; the Kotlin check throws after the base popup is built but before
     * the field is set.
     */
    public SignResultDialog(@Nullable Context context, @NotNull SignContract.SignPresenter presenter) {
        super(context);
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        this.presenter = presenter;
    }
}
