/*
 * Loads push message pages and marks messages read for a PushContract view. Both methods reuse the
 * MessageApi built in the constructor. Each request is composed first with ErrorHandlingSubscriber
 * for the view's activity and then with the view's lifecycle binding. Replies come back through
 * BaseObserver callbacks: setMessages or clearRedPoint on a result, and hideProgress on
 * completion.
 */
package app.message.presenter;

import android.text.TextUtils;

import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.customer.message.entity.MessageUnReadBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import e.g0.h.common.presenter.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.message.api.MessageApi;
import app.client.module.message.contract.PushContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessagePresenter extends BasePresenter<PushContract.PushMessageView> implements PushContract.Presenter {

    public MessageApi messageApi;

    public MessagePresenter(PushContract.PushMessageView view) {
        super(view);
        messageApi = ApiFactory.create(MessageApi.class);
    }

    @Override
    public void getMessage(int type, String queryId, int pageSize) {
        // getPushMsgList takes String values, so a pageSize of 20 is sent as "20", and queryType
        // is always "2".
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize + "");
        map.put("queryType", "2");
        // A null or empty queryId leaves the field out of the request.
        if (!TextUtils.isEmpty(queryId)) {
            map.put("queryId", queryId);
        }
        // Only type 0 selects bizType JOB; any other value, such as 1 or -1, sends DEFAULT, and
        // both branches otherwise handle the reply identically.
        if (type == 0) {
            map.put("bizType", "JOB");
            messageApi.getPushMsgList(map)
                    .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .compose(view.bindToLifecycle())
                    .subscribe(new BaseObserver<BaseResponse<List<MessageBean>>>(view.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<List<MessageBean>> result) {
                            view.setMessages(result.getData());
                        }

                        @Override
                        public void onComplete() {
                            view.hideProgress();
                        }
                    });
        } else {
            map.put("bizType", "DEFAULT");
            messageApi.getPushMsgList(map)
                    .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                    .compose(view.bindToLifecycle())
                    .subscribe(new BaseObserver<BaseResponse<List<MessageBean>>>(view.getViewActivity()) {
                        @Override
                        public void onNext(BaseResponse<List<MessageBean>> result) {
                            view.setMessages(result.getData());
                        }

                        @Override
                        public void onComplete() {
                            view.hideProgress();
                        }
                    });
        }
    }

    @Override
    public void clickItem(boolean isAllRead, String id, int classification, int position) {
        Map<String, String> map = new HashMap<>();
        // Classification 3 omits the field; any other value is sent as its decimal string, so 2
        // becomes "2".
        if (classification != 3) {
            map.put("classification", classification + "");
        }
        map.put("isAllRead", isAllRead + "");
        // String concatenation turns a null id into the text "null" rather than dropping the
        // field.
        map.put("id", id + "");
        messageApi.updateReadNew(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<MessageUnReadBean>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<MessageUnReadBean> result) {
                        // The response body is ignored; a successful reply clears the red point
                        // using the caller's own position and isAllRead.
                        view.clearRedPoint(position, isAllRead);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

}
