package app.task.presenter;

import android.text.TextUtils;

import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.util.ToastUtil2;
import app.task.ticket.ExchangeContract;
import app.task.api.RewardApi;
import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.http.ApiFactory;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Handles ticket exchange, building the showDuiBa link, and paged ticket loading.
 */
public class ExchangePresenter extends BasePresenter<ExchangeContract.View2> implements ExchangeContract.Presenter {

    public RewardApi ticketApi;

    public ExchangePresenter(ExchangeContract.View2 view) {
        super(view);
        ticketApi = ApiFactory.create(RewardApi.class);
    }


    @Override
    public void exchangeTicket(String ticketKey) {
        final Map<String, String> header = new HashMap<>();
        header.put("ticketKey", ticketKey);
        ticketApi.exchangeTicket(header)
                .compose(new ErrorHandlingSubscriber<BaseResponse<TicketDetailBean>>(view.getViewActivity()) {
                    // Returning false means the subscriber never treats a response as an error.
                    // Every exchange reply, whatever its code, reaches onNext, and
                    // showExchangeCardResult decides what to display.
                    @Override
                    public boolean isErrorResponse(Integer status, String response, Boolean flag) {
                        return false;
                    }
                })
                .compose(view.<BaseResponse<TicketDetailBean>>bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<TicketDetailBean>>(view.getViewActivity()) {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse<TicketDetailBean> data) {
                        // Only a null reply gets a toast. Any other reply goes to the view as it
                        // is.
                        if (data == null) {
                            ToastUtil2.showShortStr("服务器出错");
                        } else {
                            view.showExchangeCardResult(data);
                        }
                    }
                });

    }

    @Override
    public void getExchangeTask(String taskKey,String taskUrl) {
        // A null or empty taskUrl does nothing. The token is joined with "&", which yields a valid
        // query only if taskUrl already has one.
        if (!TextUtils.isEmpty(taskUrl)){
            taskUrl = taskUrl + "&token=" + DBUtil.getToken(this.view.getViewActivity());
            this.view.showDuiBa(taskUrl);
        }
    }

    /**
     * Same request as TicketListPresenter.getTicketList, but here the data is unwrapped with map
     * and the response code is not checked.
     */
    @Override
    public void getTicketList(final int pageNum, final int pageSize, int status) {
        Map<String, String> header = new HashMap<>();
        header.put("status", String.valueOf(status));
        header.put("pageNum", String.valueOf(pageNum));
        header.put("pageSize", String.valueOf(pageSize));
        ticketApi.getTicketList(header)
                .compose(new ErrorHandlingSubscriber<BaseResponse<TicketListBean>>(view.getViewActivity()))
                .compose(view.<BaseResponse<TicketListBean>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (pageNum == 1) {
                            view.showProgress();
                        }
                    }
                })
                .map(new Function<BaseResponse<TicketListBean>, TicketListBean>() {
                    @Override
                    public TicketListBean apply(BaseResponse<TicketListBean> ticketListBeanBaseResponse) {
                        // RxJava 2 rejects a null here, so missing data goes to error handling
                        // instead of showTicketList.
                        return ticketListBeanBaseResponse.getData();
                    }
                })
                .subscribe(new BaseObserver<TicketListBean>(view.getViewActivity()) {
                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        view.badNet();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onServerError(Throwable e) {
                        super.onServerError(e);
                        view.severError();
                    }

                    @Override
                    public void onNext(TicketListBean ticketListBeanBaseResponse) {
                        view.showTicketList(ticketListBeanBaseResponse);
                    }
                });
    }
}
