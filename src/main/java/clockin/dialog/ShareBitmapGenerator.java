/*
 * Renders a shareable clock-in card off-screen. It inflates a layout and fills in the user's name,
 * today's date and weekday, and the consecutive-day count from signResult, then starts three image
 * loads in parallel: background, avatar and mini code. Three one-element boolean arrays shared by
 * the callbacks track which loads are done, and whichever callback sees the other two already done
 * draws the whole view into a Bitmap with PhotoUtils.createBitmap and passes it to createFinish. A
 * failed load also counts as done, so the card is still produced without that image. Both context
 * and signResult must be set before createBitmap runs.
 */
package clockin.dialog;

import org.jetbrains.annotations.NotNull;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.PhotoUtils;
import app.util.ScreenUtil2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdatix.customer.clockIn.R;
import com.obdatix.customer.clockIn.entity.SignResultEntity;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;
import com.quanovan.qimageloader.glide.GlideApp;
import share.listener.BitmapCreateListener;
import share.listener.BitmapCreator;

import java.util.Calendar;

public class ShareBitmapGenerator implements BitmapCreator {

    /**
     * Must be an Activity, because createBitmap casts it for Glide and would throw
     * ClassCastException otherwise.
     */
    public Context context;
    /**
     * Supplies the keep count, userName, userAvatar, url for the background and miniCodeUrl read
     * while building the card.
     */
    public SignResultEntity signResult;

    @Override
    public void createBitmap(@NotNull final BitmapCreateListener bitmapCreateListener) {

        // Inflated with no parent and never attached to a window; the finished view tree is turned
        // into a bitmap once all three images have reported back.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.clockin_share_bitmap, null);

        final ImageView bgImg = rootView.findViewById(R.id.iv_bg);//背景

        final ImageView codeImg = rootView.findViewById(R.id.iv_mini_code);//小程序码

        TextView userName = rootView.findViewById(R.id.tv_user_name);//用户名称

        final ImageView icon = rootView.findViewById(R.id.iv_avatar);//头像

        TextView day = rootView.findViewById(R.id.tv_days);

        TextView month = rootView.findViewById(R.id.tv_months);

        TextView week = rootView.findViewById(R.id.tv_weeks);

        TextView keep = rootView.findViewById(R.id.tv_keep_times);

        LinearLayout fingerLl = rootView.findViewById(R.id.ll_finger_bitmap);

        LinearLayout layRoot  = rootView.findViewById(R.id.layRoot);

        // Date fields come from the device clock in the default time zone at the moment
        // createBitmap runs.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        int dayNow = c.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH counts from zero, so adding 1 gives 1 for January through 12 for
        // December, the range getMonthName expects.
        int monthNow = c.get(Calendar.MONTH)+1;

        String weekNow = String.valueOf(c.get(Calendar.DAY_OF_WEEK));//java星期从1开始，以星期日为一周的第一天

        // Maps each weekday number to its Chinese character; 1 becomes 天, so the weekday label
        // reads 星期天.
        if ("1".equals(weekNow)) {
            weekNow = "天";
        } else if ("2".equals(weekNow)) {
            weekNow = "一";
        } else if ("3".equals(weekNow)) {
            weekNow = "二";
        } else if ("4".equals(weekNow)) {
            weekNow = "三";
        } else if ("5".equals(weekNow)) {
            weekNow = "四";
        } else if ("6".equals(weekNow)) {
            weekNow = "五";
        } else if ("7".equals(weekNow)) {
            weekNow = "六";
        }

        // The span covers just the count: for keep = 12 the text is 已经连续打卡12天, 卡 sits at index 5
        // and the first 天 at index 8, so characters 6 and 7, the "12", get the highlight color.
        String keepStr = "已经连续打卡" + signResult.keep + "天";
        SpannableString st1 = new SpannableString(keepStr);
        int st = keepStr.indexOf("卡");
        int end = keepStr.indexOf("天");
        st1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8000")),st+1,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
        keep.setText(st1);
        // A null or empty name falls back to placeholder text.
        if (TextUtils.isEmpty(signResult.userName)) {
            userName.setText("名字未填写");
        } else {
            userName.setText(signResult.userName);
        }

        day.setText(String.valueOf(dayNow));//日期
        // Joins the English month name, a comma and the year with no space; for month 3 this gives
        // "March," followed by the four-digit year.
        month.setText(getMonthName(String.valueOf(monthNow))+ "," + String.valueOf(year));//月份
        week.setText("星期" + weekNow);


        // One-element arrays let the anonymous callbacks below change shared flags, since captured
        // locals must be effectively final; each loader sets its own flag and reads the other two.
        final boolean [] isCodeLoadSuccess = {false};

        final boolean [] isIconLoadSuccess = {false};

        final boolean [] isBgLoadSuccess = {false};

        // The background box is fixed at 375 by 469 converted through ScreenUtil2.dp2px before
        // loading, and the image is cropped to fill it.
        ViewGroup.LayoutParams l = bgImg.getLayoutParams();
        l.width = ScreenUtil2.dp2px(context, 375);
        l.height = ScreenUtil2.dp2px(context, 469);
        bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgImg.setLayoutParams(l);
        bgImg.requestLayout();
        // Goes through the app's image loader rather than Glide directly; success and failure both
        // mark the background as done.
        ImageLoaderHolder.getLoader().displayImage(bgImg, signResult.url, new ImageLoadCallback() {
            @Override
            public void onLoadFailed(Exception e) {
                super.onLoadFailed(e);
                onLoadComplete();
            }

            @Override
            public void onResourceReady(Bitmap resource) {
                bgImg.setImageBitmap(resource);
                onLoadComplete();
            }

            // Marks the background done and renders and reports the card only if the avatar and
            // code are done too; the reset afterwards means another render needs all three flags
            // set again.
            private void onLoadComplete() {
                isBgLoadSuccess[0] = true;
                if (isCodeLoadSuccess[0] && isIconLoadSuccess[0]) {
                    Bitmap result = PhotoUtils.createBitmap(rootView);
                    bitmapCreateListener.createFinish(result);

                    isIconLoadSuccess[0] = isCodeLoadSuccess[0] = isBgLoadSuccess[0] = false;

                }
            }
        });

        // A blank avatar URL loads the bundled default head drawable instead; the result is
        // cropped to a circle and cross-faded in.
        GlideApp.with((Activity) context)
                .load(TextUtils.isEmpty(signResult.userAvatar) ? R.drawable.me_resume_home_default_head : signResult.userAvatar)
                .transforms(new CircleCrop())
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                onLoadComplete();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The drawable is copied into a bitmap of its intrinsic size so the icon holds a
                // plain bitmap when the view is drawn; Bitmap.createBitmap throws if either size
                // is not positive, and a drawable with no intrinsic size reports -1.
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                // Opaque drawables get RGB_565 with no alpha and
                // others ARGB_8888.
                Bitmap bm = Bitmap.createBitmap(w, h, resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bm);
                resource.setBounds(0, 0, w, h);
                resource.draw(canvas);
                icon.setImageBitmap(bm);
                onLoadComplete();
                // Returning false lets Glide also deliver the drawable to the icon target passed
                // to into(icon).
                return false;
            }

            // Same join as the background callback, seen from the avatar's side.
            private void onLoadComplete() {
                isIconLoadSuccess[0] = true;
                if (isCodeLoadSuccess[0] && isBgLoadSuccess[0]) {
                    Bitmap result = PhotoUtils.createBitmap(rootView);
                    bitmapCreateListener.createFinish(result);

                    //重置判断
                    isIconLoadSuccess[0] = isCodeLoadSuccess[0] = isBgLoadSuccess[0] = false;
                }
            }
        }).into(icon);


        // Loads the mini code image; as with the background, a failure still marks it done so the
        // card is not held back.
        ImageLoaderHolder.getLoader().displayImage(codeImg, signResult.miniCodeUrl, new ImageLoadCallback() {
            @Override
            public void onLoadFailed(Exception e) {
                super.onLoadFailed(e);
                onCodeLoadComplete();
            }

            @Override
            public void onResourceReady(Bitmap resource) {
                codeImg.setImageBitmap(resource);
                onCodeLoadComplete();
            }

            private void onCodeLoadComplete() {
                isCodeLoadSuccess[0] = true;
                if (isIconLoadSuccess[0] && isBgLoadSuccess[0]) {
                    Bitmap result = PhotoUtils.createBitmap(rootView);
                    bitmapCreateListener.createFinish(result);

                    //重置判断
                    isIconLoadSuccess[0] = isCodeLoadSuccess[0] = isBgLoadSuccess[0] = false;
                }
            }
        });
    }

    /**
     * 根据String型月份转英文月份名
     */
    private String getMonthName(String month) {
        // Null or blank input returns an empty string; Integer.valueOf throws
        // NumberFormatException for text that is not a number, and numbers outside 1..12 fall
        // through the switch and also yield an empty string.
        String monthName = "";
        if (month == null || month.trim().equals("")) {
            return monthName;
        }
        // Names come out in differing lengths, for example 3 gives March and 9 gives Sep, and the
        // month label shows them as they are.
        switch (Integer.valueOf(month)) {
            case 1:
                monthName = "Jan";
                break;
            case 2:
                monthName = "Feb";
                break;
            case 3:
                monthName = "March";
                break;
            case 4:
                monthName = "April";
                break;
            case 5:
                monthName = "May";
                break;
            case 6:
                monthName = "June";
                break;
            case 7:
                monthName = "July";
                break;
            case 8:
                monthName = "August";
                break;
            case 9:
                monthName = "Sep";
                break;
            case 10:
                monthName = "Oct";
                break;
            case 11:
                monthName = "Nov";
                break;
            case 12:
                monthName = "Dec";
                break;
        }
        return monthName;
    }

}
