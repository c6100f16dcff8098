/*
 * Builds the consent popup: it lays out the intro text, a clickable agreement title and a closing
 * hint, and exposes setters for the two buttons' listeners. Tapping the title routes to a web page
 * screen. The window does not take focus and ignores outside touches, so it closes only through
 * code.
 */
package privacy.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.qt.recruit.R;

import app.popup.base.BasePopup;
import router.navigation.NavigationBuilderImpl;

public class PrivacyPopupWindow extends BasePopup {
    public static final String agreementTitle = "《示例应用用户协议、隐私政策》";
    public TextView negativeText;
    public Button positiveButton;
    public TextView contentText;
    public final String privacyIntro="为更好的保护您的权益，同时遵守相关监管要求，请您在使用我们产品前仔细阅读并充分理解所有的内容。当您点击“同意并使用”即表示您已理解并同意相关条款，您可以通过阅读完整版";
    public final String agreementHint="了解详尽的用户协议以及隐私政策。";


    public PrivacyPopupWindow(Context mContext) {
        super(mContext);
        // Neither focusable nor outside-touchable, so taps outside and the back key do not dismiss
        // it; the caller decides when it closes.
        setFocusable(false);
        setOutsideTouchable(false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.window_privacy;
    }


    @Override
    public void initView(View root) {
        negativeText = root.findViewById(R.id.negative);
        positiveButton = root.findViewById(R.id.positive);
        contentText = root.findViewById(R.id.content);
        // The application context is used for navigation so the span does not hold a reference to
        // the activity.
        final Context context = root.getContext().getApplicationContext();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(privacyIntro);
        SpannableString title = new SpannableString(agreementTitle);
        // The span covers the whole title, from 0 to its length, and its updateDrawState override
        // removes the default link underline.
        title.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NavigationBuilderImpl.newInstance("/common/baseweb")
                        .withString("prdUrl", "https://static.example/agreement/user-agreement.html")
                        .withString("title", "示例应用用户协议、隐私政策")
                        .withString("from", "user_agreement")
                        .navigation(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the same title range; exclusive flags keep text appended later from inheriting
        // the span.
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(root.getContext(), com.obdatix.point.R.color.c_33BBFF)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(title);
        builder.append(agreementHint);
        if (contentText != null) {
            // A ClickableSpan receives taps only when the text view uses LinkMovementMethod, and
            // the transparent highlight hides the tap highlight on the link.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setText(builder);
            contentText.setHighlightColor(ContextCompat.getColor(context, com.obdatix.point.R.color.transparent));
        }
        // With clipping off, the window may extend past the screen edges.
        setClippingEnabled(false);
    }

    /**
     * Does nothing if the view was not found, so it only takes effect after initView has filled
     * the fields.
     */
    public void setNegativeClick(View.OnClickListener clickListener) {
        if (negativeText != null) {
            negativeText.setOnClickListener(clickListener);
        }
    }

    public void setPositiveClick(View.OnClickListener clickListener) {
        if (positiveButton != null) {
            positiveButton.setOnClickListener(clickListener);
        }
    }
}
