/*
 * Loads everything the "mine" screen shows, with each request built as its own Rx chain whose
 * result goes straight to a view method. performMineDetail is the entry point: when a token is
 * stored it starts the user info, user detail, coin status, resume percentage and limit money
 * requests, and it requests the banner resources whether or not a token is stored. performUserInfo
 * keeps the latest user in the user field, which gotoEditResume depends on. It also writes profile
 * fields to preferences and the database before resolving the avatar Uri, and that Uri prefers a
 * cached local copy of the head image.
 */
package app.me.presenter;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.TreasureIndexEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.me.entity.CoinState;
import com.obdatix.customer.me.entity.LimiteMoney;
import com.obdatix.customer.me.entity.MineModuleEntry;
import com.obdatix.customer.me.entity.TaskEntity;
import com.obdatix.customer.me.entity.UserEntity;
import com.obdatix.customer.me.service.response.GoldCoinInfo;
import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.BasePresenter;
import app.contract.MineContract;
import app.me.api.MineApi;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.logging.DebugLog;
import app.result.GroupedResultCallback;
import app.util.BitmapUtils;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.StringUtil2;
import app.http.ApiFactory;
import router.navigation.NavigationBuilderImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的页面逻辑类
 */
public class MinePresenter extends BasePresenter<MineContract.MineView> implements MineContract.MinePresenter {
    public static final String defaultType = "11";
    /**
     * Built once per presenter by ApiFactory and shared by every request below.
     */
    public MineApi api = ApiFactory.create(MineApi.class);
    /**
     * Null until performUserInfo delivers a user; it is replaced on each later delivery.
     */
    public UserEntity user;

    public MinePresenter(MineContract.MineView view) {
        super(view);
    }

    private Uri resolveHeadImageUri() {
        String headImg = SPUtil.getHeadImage(view.getViewActivity());
        Uri target = null;
        if (!StringUtil2.isEmpty(headImg)) {
            if (isImageCached(headImg)) {
                // Rebuilds the same path that isImageCached tested, so the two must keep the same
                // naming rule.
                String path = cacheDirPath() + "/" + extractImageFileName(headImg);
                if (BitmapUtils.getBitMap(path) != null) {
                    target = Uri.parse("file://" + path);
                } else {
                    target = Uri.parse(headImg);
                }
            } else {
                target = Uri.parse(headImg);
            }
        }
        return target;
    }

    private String cacheDirPath() {

        String cacheDirPath = "";
        try {
            // Uses the external cache directory when external storage is mounted, and the internal
            // cache directory otherwise.
            cacheDirPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                    view.getViewActivity().getExternalCacheDir().getAbsolutePath() : view.getViewActivity().getCacheDir().getAbsolutePath();

        } catch (Exception e) {
            // Any exception leaves the result empty, so callers then build a path that starts at
            // "/".
            e.printStackTrace();
        }
        return cacheDirPath;
    }

    private String extractImageFileName(String url) {
        // The lookbehind needs a slash, and the lazy \w+? grows only until a following character
        // plus "jpg" fits. For example, ".../photos/u42.jpg" yields "u42.jpg".
        final Pattern pattern = Pattern.compile("(?<=/)\\w+?.jpg");
        final Matcher matcher = pattern.matcher(url);
        // Only the first match is used. With no match the result is empty, and the path built from
        // it then names the cache directory itself.
        if (matcher.find()) return matcher.group();
        else return "";
    }

    private boolean isImageCached(String url) {
        String fileName = extractImageFileName(url);
        String cacheDirPath = cacheDirPath();

        File cacheFile = new File(cacheDirPath + "/" + fileName);
        // Only tests existence; resolveHeadImageUri separately checks that the file decodes.
        return cacheFile.exists();
    }

    @Override
    public void fetchCoinStatus() {

        Map<String, String> coinTypeForNewcomerMap = new HashMap<>();
        // Sends an empty parameter map; the view is updated only when the response carries a list.
        composeResponse(api.getCoinStatus(coinTypeForNewcomerMap))
                .subscribe(new HttpObserver<BaseResponse<List<CoinState>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<CoinState>> coinStateResponse) {
                        if (coinStateResponse.getData() != null) {
                            view.showCoinStatus(coinStateResponse.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getEarnModuleList() {

        // The three module ids are collected in GeneralModule and sent as one JSON payload.
        GeneralModule module = new GeneralModule();
        module.addModule(1069);
        module.addModule(1119);
        module.addModule(1072);
        api.getModuleList(module.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new GroupedResultCallback<MineModuleEntry>(view.getViewActivity()) {
                    @Override
                    public void onResult(SparseArray<BaseResponse<?>> model) {
                        // The grouped SparseArray is handed to the view as is, with no filtering
                        // here.
                        view.showEarnModule(model);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void getNewUserGoldCoins() {
        Map map = new HashMap<String, String>();
        // The map is a raw type, so put accepts any key and value types.
        map.put("type", "3002");
        api.getNewUserGoldCoins(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // The progress shown here is hidden on both completion and error, so it never
                    // outlives the request.
                    view.showProgress("金币领取中");
                })
                .subscribe(new BaseObserver<BaseResponse<GoldCoinInfo>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                        // Logs a fixed text when the throwable is null, which avoids a call on
                        // null.
                        DebugLog.ui(e == null ? "unknow error" : e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<GoldCoinInfo> response) {
                        if (response.getData() != null) {
                            view.showGetNewGoldCoinsResult(response.getData());
                        }
                    }
                });
    }

    @Override
    public void getResumePercent() {
        // Skipped for logged-out users, so the view keeps whatever percentage it already has.
        if (LoginUtil.isLogout(view.getViewActivity())) {
            return;
        }
        composeResponse(api.getSimpleInfo(new HashMap())).subscribe(
                new BaseObserver<BaseResponse<SimpleInfoResp>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<SimpleInfoResp> baseResponse) {
                        if (baseResponse.getSuccess()) {
                            view.showPercentage(baseResponse.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getTreasure() {

        api.getTreasureList(new HashMap()).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse<TreasureIndexEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TreasureIndexEntity> treasureIndexEntity) {
                        // The view receives getData() unchanged, including null.
                        view.addTenBeanTreasureItem(treasureIndexEntity.getData());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void gotoEditResume() {
        // Does nothing until performUserInfo has stored a user.
        if (user == null) return;

        Bundle bundle = new Bundle();
        // The edit screen reads the user back under the "userbean" key.
        bundle.putSerializable("userbean", user);
        NavigationBuilderImpl.newInstance("/me/resume_step_one").withBundle(bundle).navigation(view.getViewActivity());
    }

    @Override
    public void performEveryDaySignState() {
        Map<String, String> map = new HashMap<>();
        // RxJava 2 rejects a null from map, so missing data fails the stream and neither
        // sign-state method is called.
        composeResponse(api.getEveryDaySignState(map)).map(BaseResponse::getData)
                .subscribe(new HttpObserver<Boolean>(view.getViewActivity()) {
                    @Override
                    public void onNext(Boolean signState) {
                        // Unboxing the Boolean decides between the signed and unsigned display.
                        if (signState) {
                            view.showSignState();
                        } else {
                            view.showUnSignState();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void performGoldCoinInfo() {
        api.getGoldConiInfo(new HashMap()).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse<GoldCoinInfo>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<GoldCoinInfo> response) {
                        if (response.getData() != null) {
                            view.showGoldCoin(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DebugLog.ui(e == null ? "unkown error" : e.getMessage());
                    }
                });

    }

    @Override
    public void performLimitMoney() {
        api.getLimitMoney(new HashMap()).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse<LimiteMoney>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<LimiteMoney> liminteMoneyResp) {
                        // Both the response and its data must be non-null before the view is
                        // updated.
                        if (liminteMoneyResp != null && liminteMoneyResp.getData() != null) {
                            LimiteMoney liminteMoney = liminteMoneyResp.getData();
                            view.showLimitMoney(liminteMoney);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void performMineDetail() {
        // Without a view or activity, nothing runs, not even the banner request.
        if (view != null && view.getViewActivity() != null) {
            // An empty stored token counts as logged out and only the logged-out view is shown.
            if (TextUtils.isEmpty(DBUtil.getToken(view.getViewActivity()))) {
                view.showUnLogin();
            } else {
                // These five requests run independently with no ordering, so the view must accept
                // their results in any order.
                performUserInfo();
                performUserDetailInfo();
                fetchCoinStatus();

                getResumePercent();
                performLimitMoney();
            }
            // Banners load for logged-in and logged-out users alike.
            performMineRes();
        }
    }

    @Override
    public void performMineRes() {
        HashMap<String, String> map = new HashMap<>();
        map.put("resourceType", "67");

        composeResponse(api.getMineBanner(map)).subscribe(new HttpObserver<BaseResponse<List<JumpEntity>>>(view.getViewActivity()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the view gets null, which lets it clear or hide the banner; a success
                // with null data leaves it unchanged.
                view.showBanner(null);
            }

            @Override
            public void onNext(BaseResponse<List<JumpEntity>> listBaseResponse) {
                if (listBaseResponse != null && listBaseResponse.getData() != null) {
                    view.showBanner(listBaseResponse.getData());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void performUserDetailInfo() {
        if (LoginUtil.isLogout(view.getViewActivity())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        api.getOtherUserInfo(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .filter(response -> response != null && response.getData() != null)
                .map(BaseResponse::getData)
                .subscribe(new HttpObserver<UserEntity>(view.getViewActivity()) {
                    @Override
                    public void onNext(UserEntity userEntity) {
                        if (getContext() != null && userEntity != null) {
                            view.showBalance(userEntity);
                            view.showSignHistory(userEntity.getUserApplyStatistics());
                            view.showPracticeHistory(userEntity.getUserPracticeApplyStatistics());
                            view.showTaskHistory(userEntity.getUserTaskApplyStatistics());
                            // Stores the account-binding source from the detail response for later
                            // reads.
                            SPUtil.setBindAccountInfo(view.getViewActivity(), userEntity.getMidSource());

                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void performUserInfo() {
        api.getUserInfo(new HashMap<>()).compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // Progress appears only before the first user is stored, so later refreshes
                    // update silently.
                    if (user == null) {
                        view.showProgress();
                    }
                })
                .filter(response -> response != null && response.getData() != null)
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<UserEntity>(view.getViewActivity()) {
                    @Override
                    public void onBusinessError(BusinessException businessException) {
                        super.onBusinessError(businessException);
                        // Business codes 4004 and 4007 switch the view to its logged-out state,
                        // after the base handling has run.
                        if (4004 == businessException.getCode()
                                || 4007 == businessException.getCode()) {
                            view.showUnLogin();
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(UserEntity userEntity) {
                        // Stored before anything else so gotoEditResume can use this user.
                        user = userEntity;
                        SPUtil.setzmScore(view.getViewActivity(), userEntity.getZmScore());
                        // Guarantees a mutable list so the add below never acts on null.
                        if (ListUtils.isEmpty(userEntity.getUserImages())) {
                            userEntity.setUserImages(new ArrayList<>());
                        }

                        // Appends one empty PhotoBean to the end of the image list on every
                        // delivery.
                        userEntity.getUserImages().add(new PhotoBean());
                        // An empty head image keeps the previously stored value instead of
                        // clearing it.
                        if (!StringUtil2.isEmpty(userEntity.getHeadImg())) {
                            SPUtil.setHeadImg(view.getViewActivity(), userEntity.getHeadImg());
                        }
                        DBUtil.setName(view.getViewActivity(), userEntity.getName());
                        DBUtil.setSchoolId(view.getViewActivity(), userEntity.getSchoolId());
                        DBUtil.setSchoolName(view.getViewActivity(), userEntity.getSchoolName());
                        // A null sex is stored as an empty string.
                        SPUtil.setSex(view.getViewActivity(), userEntity.getSex() != null ? userEntity.getSex().key : "");
                        SPUtil.setAuthStatus(view.getViewActivity(), userEntity.getAuthenticateStatus());
                        SPUtil.setPerfectResume(view.getViewActivity(), userEntity.isPerfectResume());

                        view.showUserInfo(userEntity);
                        // Has to follow the head image write above, because resolveHeadImageUri
                        // reads the stored value.
                        view.showAvatar(resolveHeadImageUri());
                    }
                });

    }

    @Override
    public void performUserTask() {
        Map<String, String> map = new HashMap();
        // A null data object makes the mapping throw, and that error reaches onError instead of
        // the view.
        composeResponse(api.requestTasks(map)).map(it -> it.getData().everyDayTask)
                .subscribe(new HttpObserver<List<TaskEntity>>(view.getViewActivity()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(List<TaskEntity> integralModuleEntity) {
                view.showDairyTask(integralModuleEntity);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
