/*
 * Drives a double-reward guide shown after a task. queryGalnoLiaPopup asks the server whether an
 * incentive exists for the businessId given to setTaskData. Depending on the answer and taskType,
 * it then shows the guide popup, hands the entity to the callback, or shows the task-back popup.
 * From the guide popup, an interactive entry opens a web page and a video entry loads and shows a
 * video ad. A finished video, or a later queryDoublePopupIfNeed call on the interactive path,
 * fetches a DoubleRewardEntity that may open the reward popup. guideEntity, adType and businessId
 * carry state between these steps, and onDestroy ends pending requests and ads.
 */
package app.galnolia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obdatix.ad.entity.ADVideoBean;
import com.obdatix.common.entity.GalnoLiaEntity;
import com.obdatix.common.entity.GalnoLiaEntity.TuiaJumpVO;
import com.obdatix.common.entity.GalnoLiaEntity.VideoVO;
import com.obdatix.common.entity.DoubleRewardEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.ad.AdManager.RewardAdListener;
import e.g0.ad.AdSwitchPrefs;
import signin.ad.reward.FullScreenVideoAdManager;
import signin.ad.reward.RewardVideoAdManager;
import app.api2.IncentiveApiService;
import app.popup.base.LoadingPopup;
import task.popup.GalnoLiaPopup;
import task.popup.DoubleRewardPopup;
import task.popup.SpeedTaskBackPopup;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.task.ad.AdManager;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import router.navigation.NavigationBuilderImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * description :二倍引导管理类
 */
public class GalnoLiaManager {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SECOND = 1;
    /**
     * getBusinessType sends taskType 9 as business type "2"; taskType 8 is handled separately in
     * several branches below.
     */
    public static final int TYPE_LAST = 9;

    /**
     * 0 selects the full-screen flow: rewardVideoAd, which holds a FullScreenVideoAdManager, with
     * AdManager.fullVideoSlotId. 1 selects the reward flow: fullVideoAd, which holds a
     * RewardVideoAdManager. Set by resolveAdType.
     */
    public int adType = 0;
    public Activity activity;
    public View rootView;
    public TrackPositionIdEntity trackPosition;
    public GalnoLiaPopup guideDialog;
    public DoubleRewardPopup rewardDialog;
    public SpeedTaskBackPopup taskDialog;
    /**
     * Each of these three disposables is captured in its observer's onStart, so onDestroy can
     * cancel a request that is still in flight.
     */
    public Disposable guideDisposable;
    public Disposable rewardDisposable;
    public Disposable popupDisposable;
    public long businessId;
    public int taskId;
    public int taskType;
    public String taskKey;
    /**
     * Set by showGuideDialog before any early return there, then read by the guide popup's
     * listener and by handleRewardEntity; it stays null until the first incentive answer arrives.
     */
    public GalnoLiaEntity guideEntity;
    public FullScreenVideoAdManager rewardVideoAd;
    public RewardVideoAdManager fullVideoAd;
    public LoadingPopup popupHelper;
    /**
     * Only the reward-ad flow uses this flag: onRewardVideoComplete sets it, and onAdClose reads
     * it and resets it.
     */
    public boolean rewardEarned = false;
    /**
     * When taskType is 8, this receives the guide entity, or null, in place of any popup.
     */
    public GalnoLiaCallback callback;//回调

    /**
     * Builds the dialogs and reads adType. setTaskData must supply a businessId above zero before
     * queryGalnoLiaPopup does anything.
     */
    public GalnoLiaManager(Activity activity, View rootView, TrackPositionIdEntity trackPosition) {
        this.activity = activity;
        this.rootView = rootView;
        this.trackPosition = trackPosition;
        initDialogs();
    }

    //初始化弹窗
    private void initDialogs() {
        // adType must be known before the popups are used, since showGuideDialog and the guide
        // listener both branch on it.
        resolveAdType();

        guideDialog = new GalnoLiaPopup(activity, rootView, trackPosition);
        guideDialog.setDialogListener(() -> {
            // Guards a tap made before showGuideDialog has set guideEntity.
            if (guideEntity == null) {
                ToastUtil2.showShortStr("加载失败，请稍后再来哦~");
                return;
            }
            if (guideEntity.type == GalnoLiaEntity.TYPE_INTERACTIVE) {
                TuiaJumpVO jump = guideEntity.jump;
                // An interactive entry without a jump URL does nothing on tap; with one, the URL
                // is passed as prdUrl to the web route.
                if (jump != null && StringUtil2.isNotNull(jump.jumpUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("prdUrl", guideEntity.jump.jumpUrl);
                    NavigationBuilderImpl.newInstance("/common/baseweb").withBundle(bundle).navigation(activity);
                }
            } else if (guideEntity.type == GalnoLiaEntity.TYPE_VIDEO) {
                VideoVO videoVO = guideEntity.video;
                if (videoVO != null) {
                    // Loading starts here, and the matching manager's showAd is called 800 ms
                    // later on the main thread; the delay gives the load a head start but does not
                    // wait for a load callback, since those callbacks are empty.
                    loadVideoAd(videoVO);
                    //延时后展示已加载的视频广告
                    Observable.just("adShow").delay(800, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(msg -> {
                        // Only the manager for the current adType is shown, which is the one
                        // loadVideoAd just created or reused.
                        if (adType == 0) {
                            if (rewardVideoAd != null) {
                                rewardVideoAd.showAd(activity);
                            }
                        }
                        if (adType == 1) {
                            if (fullVideoAd != null) {
                                fullVideoAd.showAd(activity);
                            }
                        }
                    });
                }
            } else {
                ToastUtil2.showShortStr("加载失败，请稍后再来哦~");
            }
        });

        rewardDialog = new DoubleRewardPopup(activity, rootView, trackPosition);
        rewardDialog.setDialogListener(() -> {
            // Closing the reward popup clears businessId, so queryGalnoLiaPopup and
            // queryDoublePopupIfNeed return early until setTaskData supplies a new id.
            if (businessId > 0) {
                businessId = 0;
            }
        });

        taskDialog = new SpeedTaskBackPopup(activity, rootView, trackPosition);
        popupHelper = new LoadingPopup(activity);
    }

    /**
     * Needs businessId above zero. The request carries it together with the business type from
     * getBusinessType, and a non-null body goes to handleGuideResponse.
     */
    public void queryGalnoLiaPopup() {
        if (businessId <= 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("businessType", getBusinessType());
        ApiFactory.create(IncentiveApiService.class).queryGalnoLiaInfo(params)
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<GalnoLiaEntity>>, BaseResponse<GalnoLiaEntity>>(activity) {
                    @Override
                    public boolean isErrorResponse(Integer code, String message, Boolean lotteryPermission) {
                        // Returns false for every code and message, unlike the other two requests,
                        // which use the default subscriber; handleGuideResponse has its own branch
                        // for an unsuccessful body.
                        return false;
                    }
                })
                .subscribe(new HttpObserver<BaseResponse<GalnoLiaEntity>>(activity) {
                    @Override
                    public void onStart() {
                        guideDisposable = this;
                    }

                    @Override
                    public void onNext(BaseResponse<GalnoLiaEntity> t) {
                        if (t != null) {
                            handleGuideResponse(t);
                        }
                    }
                });
    }

    /**
     * There are three outcomes. A successful answer with incentive set shows the guide. A
     * successful answer without incentive, or an unsuccessful answer, falls back to the callback
     * with null when taskType is 8, and to the task-back popup otherwise. Success with no data
     * does nothing.
     */
    private void handleGuideResponse(BaseResponse<GalnoLiaEntity> t) {
        if (t == null) {
            return;
        }
        if (t.getSuccess()) {
            GalnoLiaEntity galnoLia = t.getData();
            if (galnoLia == null) {
                return;
            }
            if (galnoLia.incentive) {
                showGuideDialog(galnoLia);
            } else {
                if (taskType == 8) {
                    notifyGuideCallback(null);
                } else {
                    showTaskDialog();
                }
            }
        } else {
            if (taskType == 8) {
                notifyGuideCallback(null);
            } else {
                showTaskDialog();
            }
        }
    }

    /**
     * Runs only for an interactive guide; the server is asked, with business type fixed at "1",
     * whether the double-reward popup should appear.
     */
    public void queryDoublePopupIfNeed() {
        if (guideEntity == null || guideEntity.type != GalnoLiaEntity.TYPE_INTERACTIVE || businessId <= 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("businessType", "1");
        ApiFactory.create(IncentiveApiService.class).queryDoubleRewardInfo(params)
                .compose(new ErrorHandlingSubscriber<>(activity))
                .map(BaseResponse::getData)
                .subscribe(new HttpObserver<DoubleRewardEntity>(activity) {
                    @Override
                    public void onStart() {
                        rewardDisposable = this;
                    }

                    @Override
                    public void onNext(DoubleRewardEntity t) {
                        if (t != null) {
                            handleRewardEntity(t);
                        }
                    }
                });
    }

    /**
     * Shared by the interactive and video paths. When popup is true, the guide popup is closed and
     * the reward popup shown. When it is false, an interactive guide whose goToH5 flag is set gets
     * a no-reward toast. In both cases an interactive guide's flag is reset, so that toast shows
     * at most once until the flag is set again.
     */
    private void handleRewardEntity(DoubleRewardEntity t) {
        if (t == null) {
            return;
        }
        if (t.popup) {
            if (guideDialog != null) {
                guideDialog.close();
                if (guideEntity.type == GalnoLiaEntity.TYPE_INTERACTIVE) {
                    guideDialog.setGoToH5(false);
                }
            }
            showRewardDialog(t);
        } else {
            if (guideDialog != null && guideEntity.type == GalnoLiaEntity.TYPE_INTERACTIVE) {
                if (guideDialog.isGoToH5()) {
                    ToastUtil2.showShortStr("未抽到奖励卡，没有奖励哦~");
                }
                guideDialog.setGoToH5(false);
            }
        }
    }

    /**
     * Stores the entity first, then binds the guide popup with the slot id matching adType. The
     * second int passed to bindView is 22 for interactive and 11 for video. An interactive entry
     * without a jump URL, or a video entry without video data, shows nothing.
     */
    private void showGuideDialog(GalnoLiaEntity entity) {
        guideEntity = entity;
        if (entity.type == GalnoLiaEntity.TYPE_INTERACTIVE) {
            TuiaJumpVO jump = entity.jump;
            if (jump == null || !StringUtil2.isNotNull(jump.jumpUrl)) {
                return;
            }
            if (guideDialog != null) {
                // adType 0 pairs with fullVideoSlotId and any other value with rewardVideoSlotId,
                // the same slots that loadVideoAd's managers are built with.
                long adSlotId = adType == 0 ? AdManager.fullVideoSlotId : AdManager.rewardVideoSlotId;
                guideDialog.bindView(entity, taskType, 22, adSlotId, taskId, taskKey);
                guideDialog.show();
            }
        } else if (entity.type == GalnoLiaEntity.TYPE_VIDEO) {
            VideoVO videoVO = entity.video;
            if (videoVO == null) {
                return;
            }
            if (guideDialog != null) {
                // For taskType 8, a video guide is handed to the callback instead of being shown,
                // and only when guideDialog exists.
                if (taskType == 8) {
                    notifyGuideCallback(entity);
                } else {
                    long adSlotId = adType == 0 ? AdManager.fullVideoSlotId : AdManager.rewardVideoSlotId;
                    guideDialog.bindView(entity, taskType, 11, adSlotId, taskId, taskKey);
                    guideDialog.show();
                }
            }
        }
    }

    private void showRewardDialog(DoubleRewardEntity entity) {
        if (rewardDialog != null) {
            rewardDialog.bindView(entity);
            rewardDialog.show(taskType);
        }
    }

    private void showTaskDialog() {
        if (taskDialog != null) {
            // taskType 2 and 8 never get the task-back popup.
            if (taskType != 2 && taskType != 8) {
                taskDialog.bindView(taskId, taskKey);
                taskDialog.show(taskType);
            }
        }
    }

    /**
     * Cancels the three requests, releases both ad managers, detaches the two popup listeners and
     * drops the activity. Setting businessId to 0 makes both query methods return early
     * afterwards.
     */
    public void onDestroy() {
        if (guideDisposable != null && !guideDisposable.isDisposed()) {
            guideDisposable.dispose();
            guideDisposable = null;
        }
        if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
            rewardDisposable.dispose();
            rewardDisposable = null;
        }
        if (popupDisposable != null && !popupDisposable.isDisposed()) {
            popupDisposable.dispose();
            popupDisposable = null;
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.setRewardVideoAdLoadListener(null);
            rewardVideoAd.destroyAd();
            rewardVideoAd = null;
        }
        if (fullVideoAd != null) {
            fullVideoAd.destroyAd();
            fullVideoAd = null;
        }

        if (guideDialog != null) {
            guideDialog.setDialogListener(null);
            guideDialog = null;
        }
        if (rewardDialog != null) {
            rewardDialog.setDialogListener(null);
            rewardDialog = null;
        }
        if (activity != null) {
            activity = null;
        }
        businessId = 0;
    }

    /**
     * @description 加载视频广告
     */
    private void loadVideoAd(final VideoVO vo) {
        // adType 0 loads through the full-screen manager; any other value loads through the reward
        // manager.
        if (adType == 0) {
            loadFullVideoAd(vo);
        } else {
            loadRewardVideoAd(vo);
        }
    }

    /**
     * The manager is created once per instance with the application context and reused on later
     * taps. Each call copies the VideoVO's uid, mediaExtra, sign and transId into a new
     * ADVideoBean for the load.
     */
    private void loadRewardVideoAd(final VideoVO vo) {
        if (fullVideoAd == null) {
            fullVideoAd = new RewardVideoAdManager(activity.getApplicationContext(), String.valueOf(AdManager.rewardVideoSlotId));
        }
        ADVideoBean adVideoBean = new ADVideoBean();
        adVideoBean.setUid(vo.uid);
        adVideoBean.setMediaExtra(vo.mediaExtra);
        adVideoBean.setSign(vo.sign);
        adVideoBean.setTransId(vo.transId);
        fullVideoAd.loadAd(1, adVideoBean, new RewardAdListener() {
            @Override
            public void onRewardVideoAdLoad() {

            }

            @Override
            public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onRewardLoadError() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClose() {
                // The reward is claimed on close, not on completion. For example, complete then
                // close sends queryVideoReward2, while close without complete only shows a toast.
                // Resetting the flag afterwards keeps one watched video from paying out for a
                // later one.
                if (rewardEarned) {
                    queryVideoReward2(vo);
                } else {
                    ToastUtil2.showShortStr("未看完整视频, 没有奖励哦~");
                }
                rewardEarned = false;
            }

            @Override
            public void onRewardVideoComplete(ADVideoBean bean) {
                rewardEarned = true;
            }

            @Override
            public void onRewardCancel() {

            }
        });
    }

    /**
     * Same setup as loadRewardVideoAd, but here the reward is requested as soon as the video
     * completes, a skip only shows a toast, and close does nothing.
     */
    private void loadFullVideoAd(final VideoVO vo) {
        if (rewardVideoAd == null) {
            rewardVideoAd = new FullScreenVideoAdManager(activity.getApplicationContext(), String.valueOf(AdManager.fullVideoSlotId));
        }
        ADVideoBean adVideoBean = new ADVideoBean();
        adVideoBean.setUid(vo.uid);
        adVideoBean.setMediaExtra(vo.mediaExtra);
        adVideoBean.setSign(vo.sign);
        adVideoBean.setTransId(vo.transId);
        rewardVideoAd.loadAd(1, adVideoBean, new RewardAdListener() {
            @Override
            public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onRewardLoadError() {

            }

            @Override
            public void onRewardVideoAdLoad() {

            }

            @Override
            public void onRewardVideoComplete(ADVideoBean bean) {
                queryVideoReward2(vo);
            }

            @Override
            public void onRewardCancel() {

            }

            @Override
            public void onAdSkip() {
                ToastUtil2.showShortStr("未看完整视频, 没有奖励哦~");
            }

            @Override
            public void onAdClose() {

            }
        });
    }

    /**
     * Sends the same four values the ad was loaded with, as user_id, trans_id, video_sign and
     * extra; a non-null DoubleRewardEntity goes to handleRewardEntity.
     */
    private void queryVideoReward2(VideoVO vo) {
        if (vo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(vo.uid));
        params.put("trans_id", vo.transId);
        params.put("video_sign", vo.sign);
        params.put("extra", vo.mediaExtra);
        ApiFactory.create(IncentiveApiService.class).queryVideoReward(params)
                .compose(new ErrorHandlingSubscriber<>(activity))
                .map(BaseResponse::getData)
                .subscribe(new HttpObserver<DoubleRewardEntity>(activity) {
                    @Override
                    public void onStart() {
                        popupDisposable = this;
                    }

                    @Override
                    public void onNext(DoubleRewardEntity t) {
                        if (t != null) {
                            handleRewardEntity(t);
                        }
                    }
                });
    }

    /**
     * For example, taskType 8 gives "3", taskType 9 (TYPE_LAST) gives "2", and every other value,
     * including 0, gives "1".
     */
    private String getBusinessType() {
        if (taskType == 8) {
            return "3";
        }
        if (taskType == TYPE_LAST) {
            return "2";
        }
        return "1";
    }

    /**
     * A newcomer is judged by the newer switch and anyone else by the older one; a switch that
     * reports full-screen gives 0, and otherwise adType is 1. Runs once from the constructor
     * through initDialogs.
     */
    public void resolveAdType() {
        if (SPUtil.isNewcomer(activity)) {
            adType = !AdSwitchPrefs.isNewerADVideoFull(activity) ? 1 : 0;
        } else {
            adType = !AdSwitchPrefs.isOlderADVideoFull(activity) ? 1 : 0;
        }
    }

    private void notifyGuideCallback(GalnoLiaEntity entity) {
        if (callback != null) {
            callback.onGalnoLiaCallBack(entity);
        }
    }

    /**
     * resourceId becomes businessId and dataType becomes taskType. Call this before
     * queryGalnoLiaPopup, which returns early while businessId is 0 or less.
     */
    public void setTaskData(int id, String key, long resourceId, int dataType) {
        taskId = id;
        taskKey = key;
        businessId = resourceId;
        taskType = dataType;
    }

    public void setDoubleTaskListener(GalnoLiaCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the caller; it receives the guide entity, or null, when taskType is 8.
     */
    public interface GalnoLiaCallback {
        /**
         * 回调方法
         *
         * @param galnoLia 引导数据
         */
        void onGalnoLiaCallBack(GalnoLiaEntity galnoLia);
    }
}
