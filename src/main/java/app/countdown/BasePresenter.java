package app.countdown;

import androidx.annotation.Nullable;

import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.h.common.presenter.PresenterView;
import app.net.interceptor.ErrorHandlingSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import retrofit2.Response;
/**
 * 基于RxJava 现有任务处理，添加客户端用户体验(加载框)
 */

public abstract class BasePresenter<T extends PresenterView> extends e.g0.h.common.presenter.BasePresenter<T> {
    public T mView;

    public BasePresenter(T t) {
        super(t);
        mView = t;
    }

    /**
     * Returns null for a null response, a failed one, or one without data.
     */
    @Nullable
    public static <E> E getRespCast(@Nullable BaseResponse respListBaseResponse) {
        if (respListBaseResponse == null || !respListBaseResponse.getSuccess() || respListBaseResponse.getData() == null) {
            return null;
        } else {
            try {
                return (E) respListBaseResponse.getData();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Errors are handled before the stream is bound to the view's lifecycle.
     */
    public <R extends BaseResponse> Observable<R> composeResponse(Observable<Response<R>> responseObservable) {
        return responseObservable
                .compose(new ErrorHandlingSubscriber<R>(view.getViewActivity()))
                .compose(view.bindToLifecycle());
    }
    /**
     * responseObservable.compose(loadingDialog()).subscribe()
     */
    public <R> ObservableTransformer<R, R> loadingDialog() {
        // The progress view is shown on subscribe and hidden only on completion or error.
        return new ObservableTransformer<R, R>() {
            @Override
            public ObservableSource<R> apply(Observable<R> upstream) {
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.hideProgress();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.hideProgress();
                    }
                });
            }
        };
    }
}
