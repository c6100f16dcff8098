/*
 * Runs one-second countdowns with RxJava intervalRange, writing the remaining time into a TextView
 * as mm:ss, hh:mm:ss or a seconds label, or just calling back on each tick. Every countdown method
 * first disposes the subscription in countDownDisposable and then stores the new one, so one
 * helper drives at most one countdown and the latest call replaces any earlier one. Ticks are
 * observed on the Android main thread, where the views are written. The order-detail variants
 * share the spannableText builder and finish with completeAction, while the others take their
 * completion Action as an argument. onDestroy stops whatever countdown is running.
 */
package app.countdown;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obdatix.common.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CountDownHelper {
    /**
     * The one live subscription; each countdown method disposes it before replacing it, and
     * onDestroy disposes it.
     */
    public Disposable countDownDisposable;
    /**
     * Completion callback read only by the two setUpTimeForOrderDetail overloads; it is a no-op
     * unless the Action constructor replaces it.
     */
    public Action completeAction = new Action() {
        @Override
        public void run() throws Exception {

        }
    };

    /**
     * Shared by every tick of the order-detail countdowns; each tick clears and rebuilds it before
     * handing it to the TextView.
     */
    public SpannableStringBuilder spannableText = new SpannableStringBuilder();
    public static final String PAY_COUNTDOWN_PREFIX = "剩余付款时间 ";//固定前缀
    public static final String TIMEOUT_WARNING_TEXT = "\n超时未支付该订单将会关闭";//固定后缀

    public CountDownHelper() {
    }

    public CountDownHelper(Action action) {
        completeAction = action;
    }

    /**
     * Pads only values below 10: 5 gives "05", while 123 keeps all three digits.
     */
    private String formatTwoDigits(int time) {
        return (time < 10 ? "0" : "") + time;
    }

    /**
     * There is no hour field, so minutes may pass 59: 125 gives "02:05" and 3725 gives "62:05".
     */
    public String  getResidualTime(long totalSeconds){
        int minute = Integer.valueOf((int) (totalSeconds / 60));
        int second = Integer.valueOf((int) (totalSeconds % 60));
        return formatTwoDigits(minute) + ":" + formatTwoDigits(second);
    }

    /**
     * Hours come from total minutes, then the minute and second remainders: 3725 s is 62 minutes,
     * giving 1, 2 and 5, formatted "01:02:05".
     */
    public String  getResidualTimeWithHours(long totalSeconds){
        long totalMinutes = totalSeconds / 60;
        int hours = Integer.valueOf((int) (totalMinutes / 60));
        int minute = Integer.valueOf((int) (totalMinutes % 60));
        int second = Integer.valueOf((int) (totalSeconds % 60));
        return formatTwoDigits(hours) + ":" + formatTwoDigits(minute) + ":" + formatTwoDigits(second);
    }
    /**
     * The count is written unpadded and followed by a fixed suffix, so 9 gives "9s" plus that
     * suffix.
     */
    public String getResidualTimeSecond(long totalSeconds){
        return totalSeconds+"s后重试";
    }

    /**
     * 时:分:秒 倒计时，totalSeconds 单位为毫秒
     */
    public void setUpTime(long totalSeconds, final TextView textView, final Action action) {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        // Converts milliseconds to whole seconds, truncating, then adds one: 5000 ms and 5999 ms
        // both give 6.
        final long totalSecondsLong = totalSeconds / 1000 + 1;
        // intervalRange emits totalSecondsLong + 1 values, 0 through totalSecondsLong, the first
        // at once and then one per second; for 5000 ms it emits 0 to 6, the view counts from
        // 00:00:06 down to 00:00:00, and action runs after the last tick.
        countDownDisposable = Observable.intervalRange(0, totalSecondsLong + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        textView.setText(getResidualTimeWithHours(totalSecondsLong - aLong));
                    }
                })
                .doOnComplete(action)
                .subscribe();

    }

    /**
     * 带前缀的时:分:秒 倒计时，每秒回调 timeTickListener，totalSeconds 单位为毫秒
     */
    public void setUpTime(long totalSeconds, final TextView textView, final String textPrefix, final TimeTickListener timeTickListener, final Action action) {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        final long totalSecondsLong = totalSeconds / 1000 + 1;
        countDownDisposable = Observable.intervalRange(0, totalSecondsLong + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The listener gets the same remaining seconds as the text, including the
                        // final 0, and it runs before the view is updated.
                        timeTickListener.eachTime(totalSecondsLong - aLong);
                        textView.setText(textPrefix+getResidualTimeWithHours(totalSecondsLong - aLong));
                    }
                })
                .doOnComplete(action)
                .subscribe();

    }


/**
     * 订单详情
     */
    public void setUpTimeForOrderDetail(long totalSeconds, final TextView textView) {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        final long totalSecondsLong = totalSeconds / 1000 + 1;
        countDownDisposable = Observable.intervalRange(0, totalSecondsLong + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Clearing first keeps the shared field from piling up text from earlier
                        // ticks.
                        spannableText.clear();
                        spannableText.append(PAY_COUNTDOWN_PREFIX);
                        // Uses mm:ss, so a countdown longer than an hour shows minutes above 59.
                        SpannableString spannableString = new SpannableString(getResidualTime(totalSecondsLong - aLong));
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textView.getResources().getColor(R.color.c_ccffffff));
                        // Only the time digits get the color span, because the span is set on this
                        // piece before the fixed prefix and warning text are joined around it.
                        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableText.append(spannableString);
                        spannableText.append(TIMEOUT_WARNING_TEXT);
                        textView.setText(spannableText);
                    }
                })
                .doOnComplete(completeAction)
                .subscribe();

    }

    /**
     *
     * @param textPrefix 前缀文字
     * @param textSuffix 后缀文字
     * @param totalSeconds 倒计时总时间
     * @param textView 显示区域
     */
    public void setUpTimeForOrderDetail(String textPrefix, String textSuffix, long totalSeconds, final TextView textView) {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        final long totalSecondsLong = totalSeconds / 1000 + 1;
        countDownDisposable = Observable.intervalRange(0, totalSecondsLong + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        spannableText.clear();
                        // Builds the text the same way as the overload above, with the caller's
                        // prefix and suffix in place of the two constants.
                        spannableText.append(textPrefix);
                        SpannableString spannableString = new SpannableString(getResidualTime(totalSecondsLong - aLong));
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textView.getResources().getColor(R.color.c_ccffffff));
                        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableText.append(spannableString);
                        spannableText.append(textSuffix);
                        textView.setText(spannableText);
                    }
                })
                .doOnComplete(completeAction)
                .subscribe();

    }

    /**
     * 秒级倒计时
     */
    public void setUpTimeSecond(final int totalSeconds, final TextView textView, final Action action) {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        // Takes plain seconds with no +1 adjustment: 3 emits 0 to 3 and shows 3, 2, 1, 0 with the
        // suffix; the 1L makes the count a long.
        countDownDisposable = Observable.intervalRange(0,  1L + totalSeconds , 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        textView.setText(getResidualTimeSecond(totalSeconds - aLong));
                    }
                })
                .doOnComplete(action)
                .subscribe();

    }

    /**
     * 倒计时期间每秒执行一次 action，totalSeconds 单位为毫秒
     */
    public void setCountDown(long totalSeconds, final Action action) {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        final long totalSecondsLong = totalSeconds / 1000 + 1;
        // Sets no text and has no completion callback; action runs on every tick, so 2000 ms gives
        // 3 and then four runs.
        countDownDisposable = Observable.intervalRange(0, totalSecondsLong + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        action.run();
                    }
                })
                .subscribe();

    }

    /**
     * Does nothing when no countdown was ever started; otherwise it stops the current one so that
     * it stops writing to its view.
     */
    public void onDestroy() {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
    }

    /**
     * Tick callback for the five-argument setUpTime; time is the remaining whole seconds.
     */
    public interface TimeTickListener{
        void eachTime(long time);
    }
}
