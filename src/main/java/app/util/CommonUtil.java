/*
 * Static helpers used across the app: JSON serialization through one shared Gson, launcher badge
 * counts, string-to-number parsing with zero fallbacks, keyboard hiding, slide animations, MD5 hex
 * digests, color blending and mini-program QR code URLs. The only state they share is the lazily
 * created gson field and the ANIMATION_DURATION that both slide animations use, and no call order
 * is required.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.gson.Gson;
import com.obdatix.common.entity.MiniCodeEntity;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import me.leolin.shortcutbadger.ShortcutBadger;

public class CommonUtil {
    /**
     * Created on the first GsonString call and reused by every later call.
     */
    public static Gson gson;
    public static String GsonString(Object obj) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(obj);
    }

    public static void applyCount(Context context, int count){
        // Badge exceptions are printed and swallowed rather than passed to the caller.
        try {
            ShortcutBadger.applyCount(context, count);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void removeCount(Context context) {
        try {
            ShortcutBadger.removeCount(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static final boolean ENABLED = true;

    /** Linear interpolates between {@code a} and {@code b} with parameter {@code t}. */
    public static int lerp(int a, int b, float t) {
        // A t of 0 gives a and a t of 1 gives b, while values outside that range extrapolate; for
        // example a=10, b=20, t=0.25 gives 10 + round(2.5) = 13.
        return a + Math.round(t * (b - a));
    }

    /** A fast-out-slow-in interpolator. */
    public static final Interpolator FAST_OUT_SLOW_IN = new FastOutSlowInInterpolator();

    /** A duration for animations. */
    public static final long ANIMATION_DURATION = 500;


    public static boolean tryPaseBoolean(String isFavorite,Boolean b) {
        try {
            // Boolean.parseBoolean yields true only for "true" in any letter case, and false for
            // anything else, null included.
            b = Boolean.parseBoolean(isFavorite);
        }catch (Exception e){

        }
        return b;
    }

    public static int tryPaseInt(String point) {
        int sPurple=0;
        try {
            // Null, non-numeric or out-of-range input such as "12a" or "2147483648" throws here
            // and leaves the result at 0.
            sPurple = Integer.parseInt(point);
        }catch (Exception e){
        }

        return sPurple;
    }


    public static double tryPaseDouble(String point) {
        double sPurple=0;
        try {
            sPurple = Double.parseDouble(point);
        }catch (Exception e){
        }

        return sPurple;
    }

    public static void hideInputForce(Activity activity) {
        // With no focused view there is no window token, so nothing is hidden; HIDE_NOT_ALWAYS
        // keeps a keyboard that was shown with SHOW_FORCED.
        if (activity != null && activity.getCurrentFocus() != null) {
            try {
                ((InputMethodManager) activity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        try {
            // The token comes from the given EditText rather than from the focused view.
            InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TranslateAnimation getRiseInAnimation() {
        // Moves the view from one of its own heights below its place up into place, with x fixed,
        // over ANIMATION_DURATION milliseconds.
        final TranslateAnimation mAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mAnim.setDuration(ANIMATION_DURATION);
        return mAnim;
    }
    public static TranslateAnimation getFallOutAnimation() {
        // The reverse of getRiseInAnimation: the view moves from its place down by one of its own
        // heights.
        final TranslateAnimation mAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mAnim.setDuration(ANIMATION_DURATION);
        return mAnim;
    }
    public static String md5(String content) {
        // Null or empty input returns an empty string rather than a digest.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it.
            byte[] bytes = digest.digest(content.getBytes());
            String ret = "";
            for (byte b : bytes) {
                // Masking makes the byte unsigned and a single digit gets padded, so each byte
                // gives two lowercase hex digits and the result has 32 characters; byte -1 gives
                // "ff" and byte 10 gives "0a".
                int t = b & 0xFF;
                String hex = Integer.toHexString(t);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                ret += hex;
            }
            return ret;
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the input itself is returned.
            return content;
        }
    }

    public static int blendColor(float ratio, int a, int b) {
        // ratio weights a and 1 - ratio weights b in each of the four 8-bit fields; ratio 0.25
        // with a field of 200 in a and 100 in b gives 50 + 75 = 125.
        final float inverseRatio = 1f - ratio;
        float r = a >> 24 & 0xFF, g = a >> 16 & 0xFF;
        float b1 = a >> 8 & 0xFF, a1 = a & 0xFF;
        float r1 = b >> 24 & 0xFF, g1 = b >> 16 & 0xFF;
        float b2 = b >> 8 & 0xFF, a2 = b & 0xFF;
        float rv = r * ratio, gv = g * ratio;
        float b1v = b1 * ratio, av = a1 * ratio;
        float r1v = r1 * inverseRatio, g1v = g1 * inverseRatio;
        float b2v = b2 * inverseRatio, a2v = a2 * inverseRatio;
        int color = 0;
        try {
            color = Math.round(rv + r1v) << 24 | Math.round(gv + g1v) << 16
                    | Math.round(b1v + b2v) << 8 | Math.round(a2v + av);
        }catch (Exception e){
            return Color.parseColor("#000000");
        }
        return color;
    }

    public static MiniCodeEntity buildCodeEntity(String scene, String page) {
        MiniCodeEntity entity = new MiniCodeEntity();

        entity.qrCodeUrl = buildCode(scene, page);
        return entity;
    }

    /**
     * 获取小程序qr code
     */
    public static String buildCode(String scene, String page) {
        return buildCode(scene, page, 90);
    }

    /**
     * 获取小程序qr code
     */
    public static String buildCode(String scene, String page, int width) {
        // A null scene or page becomes empty, so the query still carries both keys.
        if (scene == null) {
            scene = "";
        }

        if (page == null) {
            page = "";
        }
        // The one-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into "+", and width is appended without encoding.
        return ServerConfig.apiBaseUrl+"qtsWeChat/wechat/qrCode/getQrCodeUnLimit?" +
                "scene=" + URLEncoder.encode(scene) +
                "&page=" + URLEncoder.encode(page) +
                "&width=" + width;
    }


    @Deprecated
    public static final void clipboardCopyText(Context context, CharSequence text) {
        // Sets plain text through the android.text ClipboardManager type, and context must not be
        // null.
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip != null) {
            clip.setText(text);
        }
    }
}
