/*
 * Fetches the recommended message list for a MessageContract view and reports either the list or
 * an error state back to it. The presenter keeps no fields, so each call obtains its own
 * MessageApi from ApiFactory.
 */
package app.message.presenter;

import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import e.g0.h.common.presenter.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.message.api.MessageApi;
import lib.core.module.message.contract.MessageContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendPresenter extends BasePresenter<MessageContract.MessageView> implements MessageContract.RecommendContract {

    public RecommendPresenter(MessageContract.MessageView view) {
        super(view);
    }

    @Override
    public void getMessages(String queryId, int type) {
        // queryId is sent as given and queryType is fixed at "2", while the type argument becomes
        // pageSize, so a type of 10 sends "10".
        Map<String, String> map = new HashMap<>();
        map.put("queryId", queryId);
        map.put("queryType", "2");
        map.put("pageSize", type + "");
        ApiFactory.create(MessageApi.class)
                .getRecommendList(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<MessageBean>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<MessageBean>> result) {
                        // The list from the envelope goes to the view unchanged, even when it is
                        // empty.
                        view.setMessages(result.getData());
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        // The base handling runs first, and error state 1 then marks a business
                        // failure.
                        super.onBusinessError(e);
                        view.showErrorFrag(1);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        // Error state 2 marks a bad network, which lets the view tell it apart
                        // from state 1.
                        super.onBadNetError(e);
                        view.showErrorFrag(2);
                    }
                });
    }
}
