/*
 * Loads one page of tickets for a TicketListContract.View2 through a RewardApi made once in the
 * constructor. The whole BaseResponse reaches onNext, which shows the data only for code 4000 and
 * otherwise shows a toast. Network and server failures go to their own view callbacks, and
 * progress is shown only for the first page.
 */
package app.task.presenter;

import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.util.ToastUtil2;
import app.task.ticket.TicketListContract;
import app.task.api.RewardApi;
import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.http.ApiFactory;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class TicketListPresenter extends BasePresenter<TicketListContract.View2> implements TicketListContract.Presenter {
    public RewardApi ticketApi;

    public TicketListPresenter(TicketListContract.View2 view) {
        super(view);
        ticketApi = ApiFactory.create(RewardApi.class);
    }

    @Override
    public void getTicketList(final int pageNum, final int pageSize, int status) {
        // pageNum, pageSize and status travel as decimal strings, so page 3 is sent as "3".
        Map<String, String> header = new HashMap<>();
        header.put("status", String.valueOf(status));
        header.put("pageNum", String.valueOf(pageNum));
        header.put("pageSize", String.valueOf(pageSize));
        ticketApi.getTicketList(header)
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse<TicketListBean>>, BaseResponse<TicketListBean>>(view.getViewActivity()))
                .compose(view.<BaseResponse<TicketListBean>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Later pages load without the progress indicator, though onComplete calls
                        // hideProgress for every page.
                        if (pageNum == 1) {
                            view.showProgress();
                        }
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<TicketListBean>>(view.getViewActivity()) {
                    @Override
                    public void onBadNetError(Throwable e) {
                        // Base handling runs first, then the view is told which kind of failure
                        // occurred; neither path hides progress here.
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
                    public void onNext(BaseResponse<TicketListBean> data) {
                        // Only code 4000 shows data. Any other code toasts the server's own
                        // message, and a null body toasts a fixed server-error text; in both cases
                        // the view gets nothing.
                        if (data == null) {
                            ToastUtil2.showShortStr("服务器错误");
                        } else if (data.getCode() == 4000) {
                            view.showTicket(data.getData());
                        } else {
                            ToastUtil2.showShortStr(data.getMsg());
                        }
                    }
                });
    }
}
