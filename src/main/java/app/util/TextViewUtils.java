/*
 * Static helpers for TextView display, the system clipboard and the soft keyboard, with no shared
 * state between calls. Text helpers build a SpannableString or SpannableStringBuilder, attach one
 * span and set it on the view. The bold helpers change the view's own TextPaint in place, so the
 * effect lasts for whatever text the view draws next. Clipboard helpers swallow every exception
 * and return silently or return null instead.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.tracking.ClickTracker;
import com.obdatix.common.R;
import router.navigation.NavigationBuilderImpl;

public class TextViewUtils {

    /**
     * 获取字符串的真实宽度
     * @param textView
     * @return 文字宽度（像素）
     */
    public static float GetAllTextViewWidth(TextView textView) {
        // Both specs are UNSPECIFIED, so the view is measured with no size limit from a parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(w, h);

        // The returned width comes from the paint measuring the whole text as a single line, not
        // from the view's measured size. Line wrapping and padding are therefore not included.
        TextPaint paint = textView.getPaint();
        return paint.measureText(textView.getText().toString());
    }

    /**
     * 清空剪切板
     */
    public static void clearClipboard(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service ends the call quietly, and any exception from clearing is
        // dropped.
        if(clipboardManager == null) return;
        try{
            clipboardManager.clearPrimaryClip();
        }catch (Exception e){}
    }

    /**
     * 剪切板
     * @param context
     * @param text
     */
    public static void copyToCutBoard(Context context, String text) {
        // Null or empty text is ignored, so an existing clip is never replaced by an empty one.
        if(TextUtils.isEmpty(text))return;
        // Calls made from any thread other than the main thread return without copying and give no
        // signal to the caller.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) return;
        try{
            ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            clipboardManager.setPrimaryClip(clipData);
        }catch (Exception e){}
    }

    public static CharSequence getCutBoardText(Context context){
        try {
            ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            if(clipboardManager == null) return null;
            ClipData clipData = clipboardManager.getPrimaryClip();
            // Only the first item's text is read. A clip with no items, no clip at all, or any
            // exception gives null.
            if(clipData != null && clipData.getItemCount() > 0){
                return clipData.getItemAt(0).getText();
            }
        }catch (Exception e){
        }
        return null;
    }

    /**
     * 隐藏软键盘
     * @param activity
     */
    public static void hideSoftInput(Activity activity) {
        // With no focused view there is no window token to hand to the input method manager, so
        // the call does nothing.
        if (activity.getCurrentFocus() == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 设置用户协议和隐私协议
     * @param textView
     * @param otext
     * @param SubSpan
     */
    public static void setAgreementText(Context context, TextView textView, String otext, int SubSpan){
        String htmlText = otext;
        SpannableString spannableString = new SpannableString(htmlText);
        // The click handler and the colour lookup capture the application context, not the context
        // that was passed in. Navigation therefore starts from the application context.
        Context appContext = context.getApplicationContext();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The click is reported to the tracker before the route to the shared web page is
                // opened with its URL, title and source extras.
                ClickTracker.onClick(widget);
                NavigationBuilderImpl.newInstance("/common/baseweb")
                        .withString("prdUrl", "https://cdn.example/agreement/user_agreement.html")
                        .withString("title","示例用户协议、隐私政策")
                        .withString("from", "user_agreement")
                        .navigation(appContext);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link colour comes from a resource, and the underline is turned off, so the
                // clickable tail looks like coloured plain text.
                if(appContext != null && appContext.getResources() != null)
                    ds.setColor(appContext.getResources().getColor(R.color.green_v44));
                ds.setUnderlineText(false);
            }
        };
        // The span runs from SubSpan to the end of the text, so SubSpan must lie in 0..length or
        // setSpan throws.
        spannableString.setSpan(clickableSpan, SubSpan, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A null view still gets its span built, but nothing is shown.
        if (null != textView) {
            // LinkMovementMethod is what passes touches on to the ClickableSpan. Without it,
            // tapping the text would not navigate.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
        }
    }


    /**
     * 局部文字变色
     */
    public static void setFontType(String StringText, int color, int startSubScript,int endSubScript, TextView tv){
        if(tv==null)return;
        SpannableStringBuilder builder = new SpannableStringBuilder(StringText);
        // SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the end also takes the
        // colour. Both indexes must lie within StringText.
        builder.setSpan(new ForegroundColorSpan(color), startSubScript, endSubScript, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
    }

    /**
     * 文字加粗 控制文字加粗版
     * @param appCompatTextView
     * @param flags
     */
    public static void setTextMiddleBold(AppCompatTextView appCompatTextView, boolean flags){
        // True maps to a stroke width of 1.2 and false to 0. A width of 0 leaves the style as
        // FILL_AND_STROKE with the thinnest stroke.
        setTextMiddleBold(appCompatTextView,flags?1.2f:0);
    }
    /**
     * 设置文字加粗
     * @param textView
     */
    public static void setTextMiddleBold(AppCompatTextView textView){
        setTextMiddleBold(textView,1.2f);
    }
    /**
     * 设置字体加粗
     * @param appCompatTextView 目标TextView
     * @param bStrokeWidth 描边宽度
     */
    public static void setTextMiddleBold(AppCompatTextView appCompatTextView, float bStrokeWidth) {
        if(appCompatTextView==null)return;
        TextPaint tp = appCompatTextView.getPaint();
        // FILL_AND_STROKE adds a stroke around each glyph, which thickens the text without
        // switching to a bold typeface.
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(bStrokeWidth);//示例为1.2f
    }
    /**
     * 设置字体加粗
     * @param textView 目标TextView
     * @param bStrokeWidth 描边宽度
     */
    public static void setTextMiddleBold(TextView textView, float bStrokeWidth) {
        // Because AppCompatTextView is a TextView, the overload that runs is picked from the
        // declared type of the argument at compile time. Both overloads do the same thing.
        if(textView==null)return;
        TextPaint tp = textView.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(bStrokeWidth);//示例为1.2f
    }
    /**
     * 文字加粗 控制文字加粗版
     * @param textView
     * @param flags
     */
    public static void setTextMiddleBold(TextView textView, boolean flags){
        setTextMiddleBold(textView,flags?1.2f:0);
    }
    /**
     * 设置文字加粗
     * @param textView
     */
    public static void setTextMiddleBold(TextView textView){
        setTextMiddleBold(textView,1.2f);
    }

}
