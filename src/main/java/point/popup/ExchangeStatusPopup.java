/*
 * Shows the outcome of an exchange in one of two modes fixed at construction: success, where
 * `content` is the exchanged amount, or failure, where `content` is the balance to report. The
 * constructor stores the mode, the content, the listener and a tracking position. `initView` binds
 * the layout's views and wires the close button. `showAtLocation` fills the title, body, count and
 * confirm label for the mode, then sends an exposure event. A confirm tap goes to
 * `bothClickListener`, then `positiveClickListener`, then sends a click event and dismisses.
 */
package point.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.component.FontTextView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.point.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.popup.base.BasePopup;
import app.tracking.ClickTracker;
import app.util.TrackEventUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ExchangeStatusPopup extends BasePopup {
    /**
     * The view fields stay null until `initView` binds them. `showAtLocation` reads them through
     * the Kotlin intrinsics checks, so showing before `initView` throws
     * `UninitializedPropertyAccessException`.
     */
    public TextView tvClose;
    public TextView tvExchangeTitle;
    public TextView tvCancel;
    public TextView tvConfirm;
    public TextView tvExchangeContent;
    public FontTextView tvExchangeCount;
    /**
     * Read only in success mode, where it picks the confirm label. It must be set before
     * `showAtLocation` to affect that show.
     */
    public boolean formWithdrawal;
    /**
     * The constructor always overwrites this default with its own argument.
     */
    public boolean exchangeSuccess = true;
    /**
     * Written from `content` only in failure mode, where it is placed inside the body text. In
     * success mode it stays empty.
     */
    public String balance = "";
    /**
     * Replaced by `content` only in success mode, where `showAtLocation` parses it with
     * `Float.parseFloat`. There it must be a decimal number string, or `NumberFormatException` is
     * thrown; the failure mode never parses it.
     */
    public String amount = "0.1";

    public final boolean getFormWithdrawal() {
        return formWithdrawal;
    }

    public final void setFormWithdrawal(boolean formWithdrawal) {
        this.formWithdrawal = formWithdrawal;
    }

    /**
     * Set by the constructor in both modes; a confirm tap calls it after `bothClickListener`.
     */
    public PositiveClickListener positiveClickListener;

    /**
     * Null until a caller assigns this public field. While null, confirm goes straight to
     * `positiveClickListener` and cancel straight to dismiss.
     */
    public ExchangeClickListener bothClickListener;

    /**
     * Used both for the exposure event on show and for the click event on confirm, so both events
     * carry the same ids.
     */
    public TrackPositionIdEntity trackPositionId;

    /**
     * Both branches store the listener. They differ only in which field takes `content` and in the
     * second tracking id: success writes `amount` with (1035, 1002), failure writes `balance` with
     * (1035, 1003).
     */
    public ExchangeStatusPopup(@NotNull Context context, boolean exchangeSuccess, @NotNull String content,
                               @NotNull PositiveClickListener positiveClickListener) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(positiveClickListener, "clickListener");
        this.exchangeSuccess = exchangeSuccess;
        if (exchangeSuccess) {
            amount = content;
            this.positiveClickListener = positiveClickListener;
            trackPositionId = new TrackPositionIdEntity(1035L, 1002L);
            return;
        }
        balance = content;
        this.positiveClickListener = positiveClickListener;
        trackPositionId = new TrackPositionIdEntity(1035L, 1003L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exchange_status_pop;
    }

    @Override
    public void initView(@Nullable View contentView) {
        // Lets the popup window extend past the screen bounds instead of being clipped to them.
        setClippingEnabled(false);
        View findViewById = getContentView().findViewById(R.id.tv_close);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "contentView.findViewById(R.id.tv_close)");
        TextView textView = (TextView) findViewById;
        tvClose = textView;
        if (textView == null)
            Intrinsics.throwUninitializedPropertyAccessException("tvClose");

        // Close only reports the tap to `ClickTracker` and dismisses. It calls no listener and
        // sends no `TrackEventUtil` event.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClickTracker.onClick(view);
                ExchangeStatusPopup.this.dismiss();
            }
        });
        // The remaining views are only stored here; their text, visibility and listeners are set
        // on each show by `showAtLocation`.
        View findViewById2 = getContentView().findViewById(R.id.tv_exchange_title);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "contentView.findViewById(R.id.tv_exchange_title)");
        tvExchangeTitle = (TextView) findViewById2;
        View findViewById3 = getContentView().findViewById(R.id.tv_cancel);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "contentView.findViewById(R.id.tv_cancel)");
        tvCancel = (TextView) findViewById3;
        View findViewById4 = getContentView().findViewById(R.id.tv_confirm);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "contentView.findViewById(R.id.tv_confirm)");
        tvConfirm = (TextView) findViewById4;
        View findViewById5 = getContentView().findViewById(R.id.tv_exchange_content);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "contentView.findViewById(R.id.tv_exchange_content)");
        tvExchangeContent = (TextView) findViewById5;
        View findViewById6 = getContentView().findViewById(R.id.tv_exchange_count);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "contentView.findViewById(R.id.tv_exchange_count)");
        tvExchangeCount = (FontTextView) findViewById6;
    }

    @Override
    public void showAtLocation(@Nullable View parent, int gravity, int x, int y) {
        // The base class shows the window first, then the exposure event and all view content
        // follow. Each later call re-applies the same content and replaces the listeners.
        super.showAtLocation(parent, gravity, x, y);
        TrackEventUtil.statisticEventActionP(trackPositionId, 1L);
        // Failure mode sets a fixed title and confirm label, hides the count view, and builds the
        // body from a fixed prefix, `balance`, a line break and a fixed second line.
        if (!exchangeSuccess) {
            TextView textView = tvExchangeTitle;
            if (textView == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvExchangeTitle");

            textView.setText("金币余额不足");
            TextView textView2 = tvConfirm;
            if (textView2 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvConfirm");

            textView2.setText("赚金币");
            TextView textView3 = tvCancel;
            if (textView3 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvCancel");

            // The cancel button is hidden in both modes, so its listener below
            // only matters if something makes it visible.
            textView3.setVisibility(View.GONE);
            TextView textView4 = tvExchangeContent;
            if (textView4 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvExchangeContent");

            // With `balance` "500", the body is the prefix followed by 500, then the break and the
            // second line. An empty `balance` puts the prefix directly before the break.
            textView4.setText("\u4f60\u7684\u91d1\u5e01\u4f59\u989d\u4e0d\u8db3" + balance + "\n" + "无法兑换红包哦");
            TextView textView5 = tvCancel;
            if (textView5 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvCancel");

            // Cancel calls only the negative callback of `bothClickListener`, if set, then
            // dismisses. `positiveClickListener` is not called and no click event is sent.
            textView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ClickTracker.onClick(view);
                    ExchangeClickListener exchangeClickListener = bothClickListener;
                    if (exchangeClickListener != null) {
                        Intrinsics.checkExpressionValueIsNotNull(view, "it");
                        exchangeClickListener.OnNegativeClick(view);
                    }
                    dismiss();
                }
            });
            TextView textView6 = tvExchangeCount;
            if (textView6 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvExchangeCount");

            textView6.setVisibility(View.GONE);
        } else {
            // Success mode sets a fixed title, a body with a coin figure, a confirm label chosen
            // by `formWithdrawal`, and shows the count view.
            TextView textView7 = tvExchangeTitle;
            if (textView7 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvExchangeTitle");

            textView7.setText("兑换成功");
            TextView textView8 = tvExchangeContent;
            if (textView8 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvExchangeContent");

            // The coin figure is `amount` times 10000, truncated by `intValue`. For example, "0.1"
            // gives 1000, "0.25" gives 2500, and "0.00005" gives 0.5, which truncates to 0.
            textView8.setText("\u4f60\u7528" + ((Number) (((float) 10000) * Float.parseFloat(amount))).intValue() + "\u91d1\u5e01\u6210\u529f\u5151\u6362\u7ea2\u5305");
            if (!formWithdrawal) {
                TextView textView9 = tvConfirm;
                if (textView9 == null)
                    Intrinsics.throwUninitializedPropertyAccessException("tvConfirm");

                textView9.setText("查看红包账户");
            } else {
                TextView textView10 = tvConfirm;
                if (textView10 == null)
                    Intrinsics.throwUninitializedPropertyAccessException("tvConfirm");

                textView10.setText("确定");
            }
            TextView textView11 = tvCancel;
            if (textView11 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvCancel");

            textView11.setVisibility(View.GONE);
            TextView textView12 = tvExchangeCount;
            if (textView12 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvExchangeCount");

            // The count view shows the raw amount string, not the coin figure.
            textView12.setVisibility(View.VISIBLE);
            TextView textView13 = tvExchangeCount;
            if (textView13 == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvExchangeCount");

            textView13.setText(amount);
        }
        // The confirm listener is wired after either branch, so both modes share it.
        TextView textView14 = tvConfirm;
        if (textView14 == null)
            Intrinsics.throwUninitializedPropertyAccessException("tvConfirm");

        textView14.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ClickTracker.onClick(view);
                // Order on confirm: the `bothClickListener` positive callback, then
                // `positiveClickListener`, then the click event, then dismiss. An exception in a
                // callback skips the later steps.
                ExchangeClickListener exchangeClickListener = bothClickListener;
                if (exchangeClickListener != null) {
                    Intrinsics.checkExpressionValueIsNotNull(view, "it");
                    exchangeClickListener.OnPositiveClick(view);
                }
                PositiveClickListener positiveClickListener = ExchangeStatusPopup.this.positiveClickListener;
                if (positiveClickListener != null) {
                    Intrinsics.checkExpressionValueIsNotNull(view, "it");
                    positiveClickListener.OnPositiveClick(view);
                }
                TrackEventUtil.statisticEventActionC(trackPositionId, 1L);
                dismiss();
            }
        });
    }

    /**
     * Receives confirm through `OnPositiveClick` and cancel through `OnNegativeClick`, via
     * `bothClickListener`.
     */
    public interface ExchangeClickListener {
        void OnNegativeClick(@NotNull View view);

        void OnPositiveClick(@NotNull View view);
    }

    /**
     * The listener required by the constructor; it is told about confirm taps only, never about
     * close or cancel.
     */
    public interface PositiveClickListener {
        void OnPositiveClick(@NotNull View view);
    }
}
