/*
 * Ties a loading dialog to an ad manager so an ad is shown only once a 1.5-second minimum wait has
 * passed and the ad has loaded. setUpLoadingDialog resets both flags and starts the timer; the
 * timer and the load callbacks each set one flag and call tryShowAd, which shows the ad and
 * dismisses the dialog once both are set. Completion clears watchIncomplete, so a later close
 * reaches the LoadingListener as a completed close, while closes before completion are ignored.
 */
package app.ad.video;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdatix.common.ad.VideoBean;

import app.util.ToastUtil2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RewardAdPresenter implements RewardAdManager.AdLoadListener {
    public boolean adLoaded;
    public boolean readyToShow;
    /**
     * Starts true and is cleared only by onRewardVideoComplete; this class never resets it, so
     * after one completion every later close on this presenter counts as completed.
     */
    public boolean watchIncomplete = true;
    public RewardAdManager adManager;
    /**
     * Timer from setUpLoadingDialog; disposed on a repeat setup and in onDestroy.
     */
    public Disposable timeoutSubscription;
    public LoadingListener loadingListener;
    public Activity activity;

    public RewardAdPresenter(@NonNull Activity activity, LoadingListener listener) {
        loadingListener = listener;
        adLoaded = false;
        readyToShow = false;
        this.activity = activity;
    }

    public void setUpLoadingDialog() {
        // Disposing the earlier timer keeps a repeat call from leaving two timers that could each
        // call tryShowAd.
        if (timeoutSubscription != null) {
            timeoutSubscription.dispose();
        }
        if (loadingListener != null) {
            loadingListener.showAdLoading();
        }
        readyToShow = false;
        adLoaded = false;
        //至少等待1.5秒，且广告加载完成后才展示
        timeoutSubscription = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Runs on the main thread because of observeOn, so showing the ad and the
                        // dialog calls happen there.
                        readyToShow = true;
                        tryShowAd();
                    }
                });
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        adLoaded = true;
        tryShowAd();
    }

    @Override
    public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ad) {
        adLoaded = true;
        tryShowAd();
    }

    @Override
    public void onRewardVideoComplete(VideoBean bean) {
        watchIncomplete = false;
        if (loadingListener != null) {
            loadingListener.onAdComplete();
        }
    }

    @Override
    public void onAdSkip() {
        ToastUtil2.showShortStr("未观看完整视频，无法获得奖励");
    }

    @Override
    public void onAdClose() {
        if (watchIncomplete) {
            return;
        }
        if (loadingListener != null) {
            loadingListener.onAdCompleteClose();
        }
    }

    @Override
    public void onRewardCancel() {
        if (loadingListener != null) {
            loadingListener.dismissAdLoading();
        }
    }

    @Override
    public void onRewardLoadError() {
        if (loadingListener != null) {
            loadingListener.dismissAdLoading();
        }
    }

    /**
     * Stops only the timer; the flags and listeners stay as they are.
     */
    public void onDestroy() {
        if (timeoutSubscription != null) {
            timeoutSubscription.dispose();
        }
    }

    public void setUpAdManager(RewardAdManager adManager) {
        this.adManager = adManager;
    }

    private void tryShowAd() {
        // Example: if the load finishes at 0.4 s, nothing happens until the timer fires at 1.5 s
        // and shows the ad; if the load finishes at 3 s, the ad shows from that load callback.
        if (readyToShow && adLoaded) {
            if (adManager != null) {
                adManager.showAd(activity);
            }
            if (loadingListener != null) {
                loadingListener.dismissAdLoading();
            }
        }
    }

    public interface LoadingListener {
        void showAdLoading();

        void dismissAdLoading();

        void onAdComplete();

        void onAdCompleteClose();
    }
}
