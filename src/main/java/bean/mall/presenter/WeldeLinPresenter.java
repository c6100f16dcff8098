/*
 * Drives the bean-mall screen by turning server responses into calls on the bound MallView. Each
 * public method starts its own RxJava request through one shared WeldeLinApi proxy and reports
 * back through its own HttpObserver or BaseObserver. initData opens the screen by firing several
 * of these requests at once. getPopTaskList zips the daily sign state with a module list to build
 * the task bubbles, and signing or claiming a reward calls it again so the bubbles refresh.
 * Several requests toggle the same error flag on the view, so whichever callback arrives last
 * decides what the view shows.
 */
package bean.mall.presenter;

import android.os.Bundle;
import android.util.SparseArray;

import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.SignResultEntity;
import com.obdatix.customer.greenbeanmall.weldelin.amodularization.entity.BririVioModuleEntry;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BeanRewardResp;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BubbleBean;
import com.obdatix.customer.greenbeanmall.weldelin.entity.ExchangeSecondScreenEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.OnlyMoneyUserInfo;
import com.obdatix.customer.greenbeanmall.weldelin.entity.RedBagSignResp;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.SignInEntranceEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.TaskBubbleResp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.countdown.BasePresenter;
import app.bririvio.module.ModuleTypeRegistry;
import app.weldelin.api.WeldeLinApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import com.obdatix.common.http.HttpResponseTransformer;
import app.util.LoginUtil;
import app.util.ToastUtil2;
import weldelin.contract.WeldeLinContract;
import router.util.JumpUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * presenter持有view的引用
 */
public class WeldeLinPresenter extends BasePresenter<WeldeLinContract.MallView> implements WeldeLinContract.MallPresenter {

    /**
     * Built once in the constructor and reused by every request in this presenter.
     */
    public WeldeLinApi weldeLinApi;
    public String sourceTag;

    public  WeldeLinPresenter(WeldeLinContract.MallView view) {
        super(view);
        weldeLinApi = ApiFactory.create(WeldeLinApi.class);
    }

    /**
     * Shows the sign-in entrance detail only when the response carries data; a response with null
     * data updates nothing.
     */
    @Override
    public void getSignAdDialogDetail() {
        HashMap<String, String> headParams = new HashMap<>();
        composeResponse(weldeLinApi.getSignAdDetail(headParams))
                .subscribe(new HttpObserver<BaseResponse<SignInEntranceEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<SignInEntranceEntity> response) {
                        if (response.getData() != null) {
                            view.showDairyRedBagDetail(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The sourceTag parameter, not the field of the same name, is what reaches showSignBeanDialog.
     */
    @Override
    public void getSignBeanDialogData(final String sourceTag) {
        HashMap<String, String> headParams = new HashMap<>();
        String message = "Mall::====getSignBeanDialogData+" + Thread.currentThread();
        // Null responses are dropped by the filter before map unwraps the payload, so onNext
        // receives the SignEntity itself.
        weldeLinApi.requestSignData(headParams)
                .compose(new HttpResponseTransformer<BaseResponse<SignEntity>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .filter(response -> response != null)
                .map(BaseResponse::getData)
                .subscribe(new HttpObserver<SignEntity>(view.getViewActivity()) {

                    @Override
                    public void onNext(SignEntity data) {
                        view.showSignBeanDialog(data,sourceTag);
                        String message = "Mall::====getSignBeanDialogData--next+" + Thread.currentThread();
                    }

                    @Override
                    public void onComplete() {
                        String message = "Mall::====getSignBeanDialogData--complete+" + Thread.currentThread();
                    }
                });
    }


    /**
     * A success clears the view's error state and a failure sets it, after the base observer has
     * handled the error.
     */
    @Override
    public void getTenBeanZone() {
        HashMap<String, String> headParams = new HashMap<>();
        weldeLinApi.getTenBeanZone(headParams)
                .compose(new HttpResponseTransformer<BaseResponse<BaseList<BaseGoodEntity>>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse<BaseList<BaseGoodEntity>>>(view.getViewActivity()) {

                    @Override
                    public void onNext(BaseResponse<BaseList<BaseGoodEntity>> baseResponse) {
                        view.showTenBeanZoneItem(baseResponse.getData());
                        view.showError(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts every first-screen request. It does not wait for or combine their results, because
     * each request reports to the view through its own observer.
     */
    @Override
    public void initData() {
        HashMap<String, String> headParams = new HashMap<>();

        // This endpoint yields a raw Retrofit Response and has no HttpResponseTransformer applied,
        // so threading is set here and the body is checked for null by hand.
        weldeLinApi.getMallSecondScreen(headParams)
                .compose(view.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Response<BaseResponse<ExchangeSecondScreenEntity>>>(view.getViewActivity()) {

                    @Override
                    public void onNext(Response<BaseResponse<ExchangeSecondScreenEntity>> response) {
                        if (null != response.body() && null != response.body().getData()) {
                            ExchangeSecondScreenEntity data = response.body().getData();
                            if (null != view) {
                                view.showBannerView(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Loads goods with fixed arguments. The BaseObserver toggles the same showError flag as
        // the ten-bean zone and the red-bag requests.
        weldeLinApi.getProducts(0, 1, 6)
                .compose(view.bindToLifecycle())
                .compose(new HttpResponseTransformer<BaseResponse<BaseList<BaseGoodEntity>>>(view.getViewActivity()))
                .subscribe(new BaseObserver<BaseResponse<BaseList<BaseGoodEntity>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<BaseList<BaseGoodEntity>> data) {
                        view.showError(false);
                        view.showGoods(data.getData().getResults());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // These four requests run independently. Their showError(true/false) calls can overwrite
        // one another, depending on which finishes last.
        getTenBeanZone();
        getPopTaskList();
        getDairyRedBag();
        requestOtherUserInfo();
    }

    /**
     * 签到
     */
    @Override
    public void toSignBean() {
        // Wrapped in loadingDialog from the base presenter. After a successful sign it reloads the
        // task bubbles, so the daily-sign bubble changes from doing to done.
        HashMap<String, String> headParams = new HashMap<>();
        composeResponse(weldeLinApi.sign(headParams))
                .compose(loadingDialog())
                .filter(response -> response != null)
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<SignResultEntity>(view.getViewActivity()) {
                    @Override
                    public void onNext(SignResultEntity signResultEntity) {
                        view.showSignBeanResultDetail(signResultEntity);
                        getPopTaskList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests modules 1045 and 1050 together with the diary sign state. Observable.zip emits only
     * after both sources emit; if either fails, onError shows the empty pop layout instead.
     */
    @Override
    public void getPopTaskList() {
        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(1045);
        generalModule.addModule(1050);

        HashMap<String,String> headParams = new HashMap<>();

        Observable.zip(composeResponse(weldeLinApi.getDiarySignState(headParams)),
                composeResponse(weldeLinApi.getModuleList(generalModule.getModuleJsonData())),
                new io.reactivex.functions.BiFunction<BaseResponse<Boolean>, BaseResponse<List<BririVioModuleEntry>>, BaseResponse<TaskBubbleResp>>() {
                    @Override
                    public BaseResponse<TaskBubbleResp> apply(BaseResponse<Boolean> response1, BaseResponse<List<BririVioModuleEntry>> response2) throws Exception {
                        TaskBubbleResp taskBubbleResp = null;
                        if (response2 != null && response2.getCode() == 4000) {
                            try {
                                if (response2.getData() != null) {
                                    // Indexes each GeneralEntry's nested response by its groupId,
                                    // so the two task modules can be looked up by registry key.
                                    SparseArray<Object> group = new SparseArray<>();
                                    for (Object entryObject : response2.getData()) {
                                        if (entryObject instanceof GeneralEntry) {
                                            GeneralEntry generalEntry = (GeneralEntry) entryObject;
                                            group.put(generalEntry.groupId, generalEntry.response);
                                        }
                                    }
                                    List<BubbleBean> tempList = new ArrayList<>();
                                    // POP_TASK_A's list supplies extra bubbles, each reset to
                                    // UN_KNOW_STATUS. A failure while reading them is printed and
                                    // skipped, leaving any bubbles already added.
                                    BaseResponse commonTaskResp = (BaseResponse) group.get(ModuleTypeRegistry.INSTANCE.getPOP_TASK_A());
                                    if (commonTaskResp != null && commonTaskResp.getSuccess()) {
                                        try {
                                            if (commonTaskResp.getData() instanceof List) {
                                                List<BubbleBean> data = (List<BubbleBean>) commonTaskResp.getData();
                                                if (data != null) {
                                                    for (BubbleBean bubbleBean : data) {
                                                        bubbleBean.setStatus(BubbleBean.UN_KNOW_STATUS);
                                                        tempList.add(bubbleBean);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // POP_TASK_B supplies the TaskBubbleResp container itself.
                                    // Without it, the POP_TASK_A bubbles are built but never
                                    // shown.
                                    BaseResponse botResp = (BaseResponse) group.get(ModuleTypeRegistry.INSTANCE.getPOP_TASK_B());
                                    if (botResp != null && botResp.getSuccess()) {
                                        if (botResp.getData() instanceof TaskBubbleResp) {
                                            taskBubbleResp = (TaskBubbleResp) botResp.getData();
                                        }
                                    }

                                    // Gives the container an empty list so that addAll and add
                                    // below have a list to work on.
                                    if (taskBubbleResp != null && taskBubbleResp.getBubbleList() == null) {
                                        taskBubbleResp.setBubbleList(new ArrayList<>());
                                    }
                                    if (taskBubbleResp != null) {
                                        taskBubbleResp.getBubbleList().addAll(tempList);
                                    }
                                    // Prepends a synthetic daily-sign bubble of task type 101. For
                                    // example, B bubbles [x, y] plus A bubble [p] become [sign, x,
                                    // y, p]. The bubble is DOING while unsigned and DONE
                                    // otherwise.
                                    if (taskBubbleResp != null && taskBubbleResp.getBubbleList() != null){
                                        BubbleBean bubbleBean = new BubbleBean();
                                        bubbleBean.setImage("");
                                        bubbleBean.setTitle("每日签到");
                                        if (isNotSigned(response1)){
                                            bubbleBean.setStatus(BubbleBean.DOING_STATUS);
                                        }else {
                                            bubbleBean.setStatus(BubbleBean.DONE_STATUS);
                                        }
                                        bubbleBean.setTaskType(101);
                                        bubbleBean.setRewardDesc("+?");
                                        taskBubbleResp.getBubbleList().add(0,bubbleBean);
                                    }
                                }
                            } catch (Exception e) {

                            }

                        }
                        // Always emits a fresh wrapper, even when taskBubbleResp is null, so
                        // onNext still runs and showTaskList may receive null.
                        BaseResponse<TaskBubbleResp> baseResponse = new BaseResponse<>();
                        baseResponse.setData(taskBubbleResp);
                        return baseResponse;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                compose(view.bindToLifecycle()).subscribe(new HttpObserver<BaseResponse<TaskBubbleResp>>(view.getViewActivity()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showNoPopLayout();
            }

            @Override
            public void onNext(BaseResponse<TaskBubbleResp> taskBubbleRespBaseResponse) {
                view.showTaskList(taskBubbleRespBaseResponse.getData());
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * True only for a successful response whose data is false. A missing or unsuccessful
     * sign-state response therefore marks the sign bubble DONE.
     */
    private boolean isNotSigned(BaseResponse<Boolean> baseResponse) {
        return baseResponse != null && baseResponse.getSuccess() && (!baseResponse.getData().booleanValue());
    }

    /**
     * 领取任务奖励
     */
    @Override
    public void receiveBeanReward(long taskId) {
        Map<String, String> headParams = new HashMap<>();
        headParams.put("programTaskInfoId", taskId + "");
        composeResponse(weldeLinApi.receiveBeanReward(headParams))
                .subscribe(new HttpObserver<BaseResponse<BeanRewardResp>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<BeanRewardResp> response) {

                        if (response.getSuccess() && response.getData() != null) {
                            view.showBeanRewardDialog(response.getData().getScore());
                        }
                        getPopTaskList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Holder pairing a sign result with a red-bag sign response.
     */
    public class SignData {
        public SignResultEntity signResult;
        public RedBagSignResp redBagSign;
    }

    @Override
    public void performTaskClick(BubbleBean bean) {
        if (bean.getStatus() == BubbleBean.DOING_STATUS) {
            receiveBeanReward(bean.getProgramTaskInfoId());
            return;
        }
        if (8 == bean.getTaskType()) {
            Bundle bundle = new Bundle();
            bundle.putString("browserJob", "1");
            JumpUtil.jump(view.getViewActivity(), bean, null, -1, bundle);
            return;
        }
        JumpUtil.jump(view.getViewActivity(), bean);
    }

    /**
     * Calls the same endpoint as getSignAdDialogDetail. Here the data is passed on even when null,
     * the error flag is toggled, and the progress indicator is hidden on completion.
     */
    @Override
    public void getDairyRedBag() {
        HashMap<String, String> headParams = new HashMap<>();
        composeResponse(weldeLinApi.getSignAdDetail(headParams))
                .subscribe(new HttpObserver<BaseResponse<SignInEntranceEntity>>(view.getViewActivity()) {


                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError(true);
                    }

                    @Override
                    public void onNext(BaseResponse<SignInEntranceEntity> baseResponse) {

                        view.showError(false);
                        view.showDairyRedBagDetail(baseResponse.getData());
                    }
                });
    }

    @Override
    public void requestOtherUserInfo() {
        // Logged-out users skip the request and get an empty money string, so stale balances are
        // not left on screen.
        if (!LoginUtil.isLogout(view.getViewActivity())) {
            HashMap<String, String> headParams = new HashMap<>();
            weldeLinApi.getOtherUserInfo(headParams)
                    .compose(new HttpResponseTransformer<BaseResponse<OnlyMoneyUserInfo>>(view.getViewActivity()))
                    .compose(view.bindToLifecycle())
                    .filter(response -> (response != null && response.getData() != null))
                    .map(BaseResponse::getData)
                    .subscribe(new HttpObserver<OnlyMoneyUserInfo>(view.getViewActivity()) {
                        @Override
                        public void onNext(OnlyMoneyUserInfo onlyMoneyUserInfo) {
                            if (getContext() == null || onlyMoneyUserInfo == null) {
                                return;
                            }
                            view.showMoney(onlyMoneyUserInfo.money);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            view.showMoney("");
        }
    }

    /**
     * Share callback handed out to share calls. Start and result are ignored, and only error and
     * cancel show a short toast.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {


        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil2.showShortStr("分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil2.showShortStr("分享取消");
        }
    };

}
