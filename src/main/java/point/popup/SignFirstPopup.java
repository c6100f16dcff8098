/*
 * Popup for a first sign-in prompt built from point_pop_sign_first; callers attach the button's
 * click handler and set the highlighted reward value once the content view exists.
 */
package point.popup;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdatix.point.R;

import kotlin.jvm.internal.Intrinsics;

import app.popup.base.BasePopup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 首次签到提示
 */
public final class SignFirstPopup extends BasePopup {


    public SignFirstPopup(@NotNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_pop_sign_first;
    }

    @Override
    public void initView(@Nullable View root) {

    }

    /**
     * Does nothing when the content view or the bt image is absent, so it has an effect only after
     * the content view is created.
     */
    public final void setOnClick(@NotNull View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(onClickListener, "onClickListener");
        View root = this.mContentView;
        if (root != null) {
            ImageView button = root.findViewById(R.id.bt);
            if (button != null) {
                button.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Builds the label from a fixed first line ending in a line break, then the given value
     * coloured with c_F64011 across its whole length, then a fixed suffix.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the suffix appended right after the value uncoloured.
     */
    public final void setValue(@NotNull String string) {
        Intrinsics.checkParameterIsNotNull(string, "string");

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append("看视频签到得\n");

        SpannableString spannableString = new SpannableString(string);
        ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_F64011));
        spannableString.setSpan(color, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.append(spannableString).append("金币");

        View root = this.mContentView;
        if (root != null) {
            TextView valueTv = root.findViewById(R.id.value);
            if (valueTv != null) {
                valueTv.setText(span);
            }
        }
    }
}
