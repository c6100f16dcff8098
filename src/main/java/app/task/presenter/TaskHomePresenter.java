/*
 * Runs the task home screen. getNewTaskHome zips the home data with the resource list and hands
 * the result to the view. On each success it starts follow-up loads for the top tabs and for
 * either the home popup or the new-user entrance. The nullable newUserFlag is the shared state
 * that picks between those two follow-ups; it starts null, is set to true after a home load, and
 * may be filled earlier by queryTicket. The popup path also consumes a one-time SPUtil flag before
 * deciding whether directional tickets are checked, and queryTicket calls receiveTicket when the
 * user may claim the ticket.
 */
package app.task.presenter;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.task.entity.DirectionalTicketBean;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.customer.task.entity.NewTaskHomeZipBean;
import com.obdatix.customer.task.entity.NewUserEntranceBean;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.customer.task.entity.TaskHomePopupInfo;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.DateUtil;
import app.util.ToastUtil2;
import app.task.ticket.NewTaskHomeContract;
import app.task.api.NewTaskApi;
import app.task.api.RewardApi;
import app.http.error.HttpObserver;
import app.http.error.BaseObserver;
import app.logging.DebugLog;
import app.http.ApiFactory;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class TaskHomePresenter extends BasePresenter<NewTaskHomeContract.NewTaskHomeView> implements NewTaskHomeContract.NewTaskHomePresenter {
    /**
     * Created once in the constructor and reused by every home, tab, entrance and popup request;
     * the ticket methods build their own RewardApi instead.
     */
    public NewTaskApi taskApi;
    /**
     * Null means no new-user status is known yet. That is the only case in which getNewTaskHome
     * loads the home popup and queryTicket stores the server's newUser value.
     */
    public Boolean newUserFlag;

    public TaskHomePresenter(NewTaskHomeContract.NewTaskHomeView view) {
        super(view);
        taskApi = ApiFactory.create(NewTaskApi.class);
    }

    /**
     * Fetches only the entrance data and passes its body to view.newUserEntrance; unlike
     * loadHomePopup it never shows the float entrance or touches the popup flag.
     */
    private  void loadNewUserEntrance() {
        taskApi.getEntranceData()
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<NewUserEntranceBean>>, BaseResponse<NewUserEntranceBean>>(view.getViewActivity()))
                .compose(view.<BaseResponse<NewUserEntranceBean>>bindToLifecycle())
                .map(new Function<BaseResponse<NewUserEntranceBean>, NewUserEntranceBean>() {
                    @Override
                    public NewUserEntranceBean apply(BaseResponse<NewUserEntranceBean> response) {
                        // In RxJava 2 a null getData makes map signal a NullPointerException, so
                        // the view is not called and the error goes to HttpObserver.
                        return response.getData();
                    }
                })
                .subscribe(new HttpObserver<NewUserEntranceBean>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(NewUserEntranceBean data) {
                        // Skips the callback when view is null at delivery time.
                        if (view == null)return;
                        view.newUserEntrance(data);
                    }
                });
    }

    private void loadHomePopup() {
        // Zips the entrance data with the directional ticket list, which is requested with an
        // empty map, so the popup logic runs once with both responses. An error in either source
        // ends the zip without calling onNext.
        Observable.zip(taskApi.getEntranceData()
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<NewUserEntranceBean>>, BaseResponse<NewUserEntranceBean>>(view.getViewActivity()))
                .compose(view.<BaseResponse<NewUserEntranceBean>>bindToLifecycle()),taskApi.getDirectionalTicket(new HashMap())
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<List<DirectionalTicketBean>>>, BaseResponse<List<DirectionalTicketBean>>>(view.getViewActivity()))
                .compose(view.<BaseResponse<List<DirectionalTicketBean>>>bindToLifecycle()),new BiFunction<BaseResponse<NewUserEntranceBean>, BaseResponse<List<DirectionalTicketBean>>, TaskHomePopupInfo>() {
                    @Override
                    public TaskHomePopupInfo apply(BaseResponse<NewUserEntranceBean> mNewUserEntranceBaseResponse,BaseResponse<List<DirectionalTicketBean>> mDirectionalTicketBaseResponse) {
                        // The raw BaseResponse objects are kept rather than their data, so onNext
                        // can check each one for null before use.
                        TaskHomePopupInfo info = new TaskHomePopupInfo();
                        info.mNewUserEntranceBaseResponse = mNewUserEntranceBaseResponse;
                        info.mDirectionalTicketBaseResponse = mDirectionalTicketBaseResponse;
                        return info;
                    }
                })
                .subscribe(new HttpObserver<TaskHomePopupInfo>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(TaskHomePopupInfo data) {
                        if (data == null)return;
                        // With no entrance data nothing below runs: no float entrance, no
                        // directional check, and the stored popup flag is left unchanged.
                        if (data.mNewUserEntranceBaseResponse != null && data.mNewUserEntranceBaseResponse.getData() != null){
                            NewUserEntranceBean bean = data.mNewUserEntranceBaseResponse.getData();
                            // isDisplay controls only the float entrance; the flag logic below
                            // runs whether or not the entrance is shown.
                            if (bean.isDisplay){
                                if (view == null)return;
                                view.showNewUserFloatEntrance(bean);
                            }
                            boolean isPopup = SPUtil.getTaskHomeNewTaskPopup(view.getViewActivity());
                            DebugLog.info("-->", "isPopup = " + isPopup);
                            // The stored flag is consumed once: while it is true it is cleared,
                            // and the directional check runs only if popupDisplay is false.
                            // Example: with the flag true and popupDisplay true, the flag is
                            // cleared and the check is skipped. The next call finds the flag false
                            // and runs the check whatever popupDisplay is.
                            if (isPopup){
                                SPUtil.setTaskHomeNewTaskPopup(view.getViewActivity(), false);
                                if (!bean.popupDisplay){
                                    checkDirectionalTicketDate(data.mDirectionalTicketBaseResponse);
                                }
                            }else {
                                checkDirectionalTicketDate(data.mDirectionalTicketBaseResponse);
                            }
                        }
                    }
                });
    }

    private void loadTaskTopTabs() {
        Map<String,String> params = new HashMap<>();
        // The tab list is requested with resourceType "68" as its only parameter.
        params.put("resourceType","68");
        taskApi.getTaskTopTabList(params).compose(new ErrorHandlingSubscriber<Response<BaseResponse<List<JumpEntity>>>, BaseResponse<List<JumpEntity>>>(view.getViewActivity()))
                .compose(view.<BaseResponse<List<JumpEntity>>>bindToLifecycle())
                .map(new Function<BaseResponse<List<JumpEntity>>, List<JumpEntity>>() {
                    @Override
                    public List<JumpEntity> apply(BaseResponse<List<JumpEntity>> baseResponse) {
                        return baseResponse.getData();
                    }
                })
                .subscribe(new HttpObserver<List<JumpEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<JumpEntity> data) {
                        // The unwrapped list goes straight to the view; as elsewhere, a null
                        // getData goes to the error path in map instead of reaching this call.
                        view.showTaskTopTab(data);
                    }
                });
    }

    /**
     * 检查定向发放日期保存在本地的是否与当前日期一致
     * @param mDirectorData
     */
    private void checkDirectionalTicketDate(BaseResponse<List<DirectionalTicketBean>> mDirectorData) {
        if (mDirectorData == null)return;
        List<DirectionalTicketBean> beans = mDirectorData.getData();
        String localDate = SPUtil.getDirectionalTicketDate(view.getViewActivity());
        if (localDate != null){
            localDate.equals(DateUtil.getNowTime(DateUtil.DATE_FORMAT));
        }
    }

    @Override
    public void getNewTaskHome(boolean refresh) {
        Map<String, String> header = new HashMap<>();
        header.put("deviceOS", "Android");
        // Same pairing as the simplified home: both requests share the deviceOS map, zip waits for
        // one body from each, and a failure in either ends the load with an error.
        taskApi.getNewTaskHome(header).compose(new ErrorHandlingSubscriber<Response<BaseResponse<NewTaskHomeBean>>, BaseResponse<NewTaskHomeBean>>(view.getViewActivity()))
                .zipWith(taskApi.getSimplifyResource(header).compose(new ErrorHandlingSubscriber<Response<BaseResponse<List<JumpEntity>>>, BaseResponse<List<JumpEntity>>>(view.getViewActivity())), new BiFunction<BaseResponse<NewTaskHomeBean>, BaseResponse<List<JumpEntity>>, NewTaskHomeZipBean>() {
                    @Override
                    public NewTaskHomeZipBean apply(BaseResponse<NewTaskHomeBean> newTaskHomeBeanResponse, BaseResponse<List<JumpEntity>> jumpEntityListResponse) throws Exception {
                        NewTaskHomeZipBean zipBean = new NewTaskHomeZipBean();
                        // A half with no response or data leaves the zip bean's field at its
                        // default, so updateData may get a partly filled bean.
                        if (jumpEntityListResponse != null&&jumpEntityListResponse.getData()!=null){
                            zipBean.jumpEntityList = jumpEntityListResponse.getData();
                        }
                        if (newTaskHomeBeanResponse != null&&newTaskHomeBeanResponse.getData()!=null){
                            zipBean.taskHomeBean = newTaskHomeBeanResponse.getData();
                        }

                        return zipBean;
                    }
                }).compose(view.<NewTaskHomeZipBean>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Only a user-driven refresh shows the swipe indicator. A failure on any
                        // other load leaves the indicator alone and tells the view nothing beyond
                        // the base handling.
                        if (refresh) {
                            view.showSwipeProgress();
                        }
                    }
                })
                .subscribe(new BaseObserver<NewTaskHomeZipBean>(view.getViewActivity()) {
                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        if (refresh) {
                            view.hideSwipeProgress();
                            view.showBadNet();
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideSwipeProgress();
                    }

                    @Override
                    public void onServerError(Throwable e) {
                        super.onServerError(e);
                        if (refresh) {
                            view.hideSwipeProgress();
                            view.severError();
                        }
                    }

                    @Override
                    public void onNext(NewTaskHomeZipBean data) {

                        // Follow-up loads start only after a successful home result and run as
                        // separate requests, each reporting through its own view callback apart
                        // from updateData.
                        loadTaskTopTabs();
                        // A null newUserFlag takes the popup path, which may also show the float
                        // entrance and runs the stored-flag logic; otherwise only the entrance
                        // data is reloaded.
                        if (newUserFlag == null) {
                            loadHomePopup();
                        } else {
                            loadNewUserEntrance();
                        }
                        // Set before updateData, so every later home load takes the entrance path.
                        // Once it is non-null, queryTicket no longer overwrites it, and its
                        // receive branch then goes by the newUser the server returns.
                        newUserFlag = true;
                        view.updateData(data);
                    }
                });
    }

    @Override
    @Deprecated
    public void queryTicket(final boolean receive) {
        // Builds a new RewardApi on each call rather than reusing taskApi, which is a NewTaskApi.
        ApiFactory.create(RewardApi.class)
                .queryTicket(new HashMap())
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<OrienteerInfoVO>>, BaseResponse<OrienteerInfoVO>>(view.getViewActivity()))
                .compose(view.<BaseResponse<OrienteerInfoVO>>bindToLifecycle())
                .map(new Function<BaseResponse<OrienteerInfoVO>, OrienteerInfoVO>() {
                    @Override
                    public OrienteerInfoVO apply(BaseResponse<OrienteerInfoVO> it) {
                        return it.getData();
                    }
                })
                .subscribe(new BaseObserver<OrienteerInfoVO>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        // Both completion and error hide the swipe indicator, so it is cleared
                        // whichever way the query ends.
                        view.hideSwipeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideSwipeProgress();
                    }

                    @Override
                    public void onNext(OrienteerInfoVO it) {
                        /**
                         * 未获取到是否新人状态
                         */
                        if (newUserFlag == null) {
                            // While no status is known, this only records it and ignores receive,
                            // so that query claims no ticket.
                            newUserFlag = it.newUser;
                        } else {
                            if (receive) {
                                /**
                                 * 是新人
                                 */
                                if (newUserFlag && it.newUser) {
                                    receiveTicket(true);
                                } else {
                                    /**
                                     * 不是新人
                                     */
                                    view.hideProgress();
                                    ToastUtil2.showLongStr("你不满足新人加薪券的条件哦");
                                }
                            } else {
                                view.hideProgress();
                            }
                        }
                    }
                });
    }

    /**
     * 领取加薪券
     */
    @Override
    @Deprecated
    public void receiveTicket(final boolean receive) {
        ApiFactory.create(RewardApi.class)
                .receiveTicket(new HashMap())
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<List<TicketDetailBean>>>, BaseResponse<List<TicketDetailBean>>>(view.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Progress is shown as soon as the request is subscribed, before any
                        // response arrives; onComplete and onError both hide it.
                        view.showProgress("正在领取加薪券...");
                    }
                })
                .compose(view.<BaseResponse<List<TicketDetailBean>>>bindToLifecycle())
                .map(new Function<BaseResponse<List<TicketDetailBean>>, List<TicketDetailBean>>() {
                    @Override
                    public List<TicketDetailBean> apply(BaseResponse<List<TicketDetailBean>> it) {
                        return it.getData();
                    }
                })
                .subscribe(new HttpObserver<List<TicketDetailBean>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                        view.receiveTickets(receive);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(List<TicketDetailBean> ticketDetailBeans) {
                    }
                });
    }
}
