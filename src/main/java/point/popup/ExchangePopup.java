/*
 * Shows a popup for choosing how many coins to exchange, in steps of 1000, where 10000 coins are
 * shown as 1 yuan. initView() binds the views and click handlers, setupExchange() sets the owned
 * coins and the cap and derives the starting amount, and updateExchangeText() writes the amount
 * and its value to the screen. showAtLocation() records an exposure event and starts a looping
 * pulse on the confirm button, and dismiss() cancels it. setOnClickListener() must be called
 * before the confirm button is tapped, because that handler throws while the listener is unset.
 */
package point.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.point.R;

import app.tracking.ClickTracker;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.popup.base.BasePopup;
import e.g0.b.interpolator.ElasticOutInterpolator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExchangePopup extends BasePopup {
    /**
     * Built lazily by startConfirmAnimation() and reused; dismiss() cancels it and sets it to null
     * so the next show builds a new one.
     */
    public AnimatorSet animatorSet;
    public TextView confirmView;
    public TextView closeView;
    /**
     * Coins chosen for exchange; setupExchange() and the stepper handlers keep it a multiple of
     * 1000, but setExchangeCount() writes any value.
     */
    public int exchangeCount;
    public TextView exchangeCountView;
    public TextView exchangeTipView;
    /**
     * Upper bound the increase handler compares exchangeCount against.
     */
    public int limitCount;
    public ExchangeDialogListener onClickListener;
    /**
     * Coins the user owns; the increase handler only adds 1000 when this covers the new amount.
     */
    public int ownCount;
    public TextView reduceView;
    public TextView increaseView;

    /**
     * Shared by the exposure event in showAtLocation() and the action event on confirm.
     */
    public TrackPositionIdEntity trackerEntity;

    /**
     * Defaults describe 1000 owned coins, a cap of 10000 and 1000 chosen, which matches the 0.1
     * yuan tip initView() writes. Both stepper views must already be assigned when this body runs,
     * or the Intrinsics check throws UninitializedPropertyAccessException.
     */
    public ExchangePopup(@NotNull Context context, @Nullable Boolean bool) {
        super(context);
        this.ownCount = 1000;
        this.limitCount = 10000;
        this.exchangeCount = 1000;
        Intrinsics.checkParameterIsNotNull(context, "context");
        TextView textView = this.reduceView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvReduce");
        }
        // INVISIBLE: the stepper buttons are hidden but keep their space, and this class
        // never shows them again.
        textView.setVisibility(View.INVISIBLE);
        TextView textView2 = this.increaseView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvIncrease");
        }
        textView2.setVisibility(View.INVISIBLE);
        this.trackerEntity = new TrackPositionIdEntity(1035L, 1004L);
    }

    // Default-argument constructor: bool falls back to TRUE when bit 2 of the mask is set
    public ExchangePopup(Context context, Boolean bool, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 or 3 passes TRUE, mask 0 passes bool unchanged; marker is ignored.
        this(context, (mask & 2) != 0 ? Boolean.TRUE : bool);
    }

    /**
     * Example: count 3000 sets the count text to 3000 and the tip to 可兑换红包0.3元 with 0.3元 in
     * #FF8000; the value is count / 10000 as a float, so 10000 gives 1.0元 and 0 gives 0.0元.
     */
    private final void updateExchangeText(int count) {
        TextView textView = this.exchangeCountView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvExchangeCount");
        }
        textView.setText(String.valueOf(count));
        // The keyword is built from the same float as the full text, so it always appears inside
        // it.
        SpannableString changeKeywordColor = StringUtil2.changeKeywordColor(Color.parseColor("#FF8000"), "可兑换红包" + (((float) count) / 10000.0f) + "元", String.valueOf(((float) count) / 10000.0f) + "元");
        Intrinsics.checkExpressionValueIsNotNull(changeKeywordColor, "QTStringUtils.changeKeyw\u202610000f).toString() + \"元\")");
        TextView textView2 = this.exchangeTipView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvExchangeTip");
        }
        textView2.setText(changeKeywordColor);
    }

    /**
     * Builds the set on first use: shrink the confirm button to 0.93 over 400 ms, then spring back
     * to full size over 817 ms with an elastic interpolator, after a 100 ms start delay. The end
     * listener starts the set again, so it loops about every 1317 ms; later calls restart the
     * existing set.
     */
    private final void startConfirmAnimation() {
        if (this.animatorSet == null) {
            this.animatorSet = new AnimatorSet();
            PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.93f);
            PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.93f);
            TextView textView = this.confirmView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvConfirm");
            }
            ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(textView, ofFloat, ofFloat2);
            ofPropertyValuesHolder.setDuration(400);
            Intrinsics.checkExpressionValueIsNotNull(ofPropertyValuesHolder, "ObjectAnimator.ofPropert\u2026ation = 400\n            }");
            PropertyValuesHolder ofFloat3 = PropertyValuesHolder.ofFloat("scaleX", 0.93f, 1.0f);
            PropertyValuesHolder ofFloat4 = PropertyValuesHolder.ofFloat("scaleY", 0.93f, 1.0f);
            TextView textView2 = this.confirmView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvConfirm");
            }
            ObjectAnimator ofPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(textView2, ofFloat3, ofFloat4);
            ofPropertyValuesHolder2.setInterpolator(new ElasticOutInterpolator(0.52f));
            ofPropertyValuesHolder2.setDuration(817);
            Intrinsics.checkExpressionValueIsNotNull(ofPropertyValuesHolder2, "ObjectAnimator.ofPropert\u2026ation = 817\n            }");
            AnimatorSet animatorSet2 = this.animatorSet;
            if (animatorSet2 != null) {
                // play(...).before(...) makes the spring-back start only after the shrink ends.
                AnimatorSet.Builder play = animatorSet2.play(ofPropertyValuesHolder);
                if (play != null) {
                    play.before(ofPropertyValuesHolder2);
                }
            }
            AnimatorSet animatorSet3 = this.animatorSet;
            if (animatorSet3 != null) {
                animatorSet3.setStartDelay(100);
            }
            AnimatorSet animatorSet4 = this.animatorSet;
            if (animatorSet4 != null) {
                // Restarting from onAnimationEnd is what makes the pulse repeat.
                animatorSet4.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationEnd(@Nullable Animator animator) {
                        AnimatorSet animatorSet5 = ExchangePopup.this.animatorSet;
                        if (animatorSet5 != null) {
                            animatorSet5.start();
                        }
                    }

                    @Override
                    public void onAnimationCancel(@Nullable Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(@Nullable Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(@Nullable Animator animator) {
                    }
                });
            }
        }
        AnimatorSet animatorSet5 = this.animatorSet;
        if (animatorSet5 != null) {
            animatorSet5.start();
        }
    }

    /**
     * Cancels the pulse after the window closes and clears the field, so a later showAtLocation()
     * builds a fresh set.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        this.animatorSet = null;
    }

    public final int getExchangeCount() {
        return this.exchangeCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gold_coin_exchange_pop;
    }

    public final int getLimitCount() {
        return this.limitCount;
    }

    public final int getOwnCount() {
        return this.ownCount;
    }

    /**
     * Binds all six views before wiring them, so every handler below can reach them.
     * setClippingEnabled(false) lets the window extend past the screen bounds.
     */
    @Override
    public void initView(@Nullable View view) {
        setClippingEnabled(false);
        View findViewById = getContentView().findViewById(R.id.tv_close);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "contentView.findViewById(R.id.tv_close)");
        this.closeView = (TextView) findViewById;
        View findViewById2 = getContentView().findViewById(R.id.tv_reduce);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "contentView.findViewById(R.id.tv_reduce)");
        this.reduceView = (TextView) findViewById2;
        View findViewById3 = getContentView().findViewById(R.id.tv_exchange_count);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "contentView.findViewById(R.id.tv_exchange_count)");
        this.exchangeCountView = (TextView) findViewById3;
        View findViewById4 = getContentView().findViewById(R.id.tv_increase);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "contentView.findViewById(R.id.tv_increase)");
        this.increaseView = (TextView) findViewById4;
        View findViewById5 = getContentView().findViewById(R.id.tv_exchange_tip);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "contentView.findViewById(R.id.tv_exchange_tip)");
        this.exchangeTipView = (TextView) findViewById5;
        View findViewById6 = getContentView().findViewById(R.id.tv_confirm);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "contentView.findViewById(R.id.tv_confirm)");
        this.confirmView = (TextView) findViewById6;
        TextView textView = this.closeView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvClose");
        }
        // Close only dismisses; it does not call the dialog listener.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClickTracker.onClick(view);
                ExchangePopup.this.dismiss();
            }
        });
        TextView textView2 = this.confirmView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvConfirm");
        }
        // Confirm passes the tapped view and this popup to the listener, then records an action
        // event with trackerEntity; acting on the amount is left to the listener, which can read
        // getExchangeCount().
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClickTracker.onClick(view);
                ExchangeDialogListener listener = ExchangePopup.this.onClickListener;
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onClickListener");
                }
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                listener.OnPositiveClick(view, ExchangePopup.this);
                TrackEventUtil.statisticEventActionC(ExchangePopup.this.trackerEntity, 1L);
            }
        });
        // Initial tip for the default 1000 coins, the same text updateExchangeText(1000) would
        // produce.
        SpannableString changeKeywordColor = StringUtil2.changeKeywordColor(Color.parseColor("#FF8000"), "可兑换红包0.1元", "0.1元");
        Intrinsics.checkExpressionValueIsNotNull(changeKeywordColor, "QTStringUtils.changeKeyw…\"可兑换红包\" + \"0.1元\", \"0.1元\")");
        TextView textView3 = this.exchangeTipView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvExchangeTip");
        }
        textView3.setText(changeKeywordColor);
        TextView textView4 = this.reduceView;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvReduce");
        }
        // Reduce steps down by 1000 only while more than 1000 is chosen: 3000 becomes 2000 and the
        // increase button is enabled again, while at 1000 or below a toast says the amount can't
        // go under 1000 coins and reduce is disabled.
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClickTracker.onClick(view);
                if (ExchangePopup.this.getExchangeCount() > 1000) {
                    ExchangePopup popup = ExchangePopup.this;
                    popup.setExchangeCount(popup.getExchangeCount() - 1000);
                    ExchangePopup popup2 = ExchangePopup.this;
                    popup2.updateExchangeText(popup2.getExchangeCount());
                    TextView increase = ExchangePopup.this.increaseView;
                    if (increase == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvIncrease");
                    }
                    increase.setEnabled(true);
                } else {
                    ToastUtil2.showShortStr("兑换数量不能少于1000金币~");
                    TextView reduce = ExchangePopup.this.reduceView;
                    if (reduce == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvReduce");
                    }
                    reduce.setEnabled(false);
                }
            }
        });
        TextView textView5 = this.increaseView;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvIncrease");
        }
        // Increase needs both room under the cap and enough owned coins. Example with own 3500,
        // limit 10000 and count 3000: 3000 is under 10000, but 3500 is less than 4000, so the
        // shortage toast shows and increase is disabled. With count at 10000 the daily-cap toast
        // shows instead, whose text names 1 yuan as the limit.
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClickTracker.onClick(view);
                if (ExchangePopup.this.getExchangeCount() < ExchangePopup.this.getLimitCount()) {
                    if (ExchangePopup.this.getOwnCount() >= ExchangePopup.this.getExchangeCount() + 1000) {
                        ExchangePopup popup = ExchangePopup.this;
                        // A successful step re-enables reduce, which may have been disabled at the
                        // 1000 floor.
                        popup.setExchangeCount(popup.getExchangeCount() + 1000);
                        ExchangePopup popup2 = ExchangePopup.this;
                        popup2.updateExchangeText(popup2.getExchangeCount());
                        TextView reduce = ExchangePopup.this.reduceView;
                        if (reduce == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvReduce");
                        }
                        reduce.setEnabled(true);
                    } else {
                        ToastUtil2.showShortStr("剩余可增加金币不足1000");
                        TextView increase = ExchangePopup.this.increaseView;
                        if (increase == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvIncrease");
                        }
                        increase.setEnabled(false);
                    }
                } else {
                    ToastUtil2.showShortStr("今日累计兑换红包1元，已到单日上限");
                    TextView increase = ExchangePopup.this.increaseView;
                    if (increase == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvIncrease");
                    }
                    increase.setEnabled(false);
                }
            }
        });
    }

    /**
     * Writes the field only; the text changes only when a handler or setupExchange() calls
     * updateExchangeText().
     */
    public final void setExchangeCount(int count) {
        this.exchangeCount = count;
    }

    /**
     * Changing the cap alone leaves exchangeCount and the text as they are, even if the count is
     * now above it.
     */
    public final void setLimitCount(int limit) {
        this.limitCount = limit;
    }

    /**
     * Replaces any earlier listener; a null argument fails the Intrinsics check at once.
     */
    public final void setOnClickListener(@NotNull ExchangeDialogListener exchangeDialogListener) {
        Intrinsics.checkParameterIsNotNull(exchangeDialogListener, "onClickListener");
        this.onClickListener = exchangeDialogListener;
    }

    /**
     * Same for owned coins: the chosen count is not lowered to fit.
     */
    public final void setOwnCount(int count) {
        this.ownCount = count;
    }

    /**
     * own is the owned coins and limit the cap. The start count is the smaller of the two, rounded
     * down to 1000s: own 3500 with cap 10000 gives 3000, and own 800 gives 0. Button enabled
     * states are left as they are.
     */
    public final void setupExchange(int own, int limit) {
        int startCount;
        this.ownCount = own;
        this.limitCount = limit;
        // When limit equals own the else branch applies with the same result; own 0 gives 0, which
        // the reduce handler treats as under the floor.
        if (limit > own) {
            startCount = (own / 1000) * 1000;
        } else {
            startCount = (limit / 1000) * 1000;
        }
        this.exchangeCount = startCount;
        updateExchangeText(startCount);
    }

    /**
     * Each show records one exposure event with trackerEntity and starts or restarts the confirm
     * pulse after the window is shown.
     */
    @Override
    public void showAtLocation(@Nullable View view, int gravity, int x, int y) {
        super.showAtLocation(view, gravity, x, y);
        TrackEventUtil.statisticEventActionP(this.trackerEntity, 1L);
        startConfirmAnimation();
    }

    /**
     * Callbacks for the popup's buttons; each receives the tapped view and the popup itself.
     */
    public interface ExchangeDialogListener {
        void OnNegativeClick(@NotNull View view, @NotNull PopupWindow popupWindow);

        /**
         * Invoked from the confirm button before the action event is recorded.
         */
        void OnPositiveClick(@NotNull View view, @NotNull PopupWindow popupWindow);
    }
}
