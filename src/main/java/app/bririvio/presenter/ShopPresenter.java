/*
 * Base presenter for shop screens that turns a Retrofit Response stream into a stream of bodies
 * bound to the view's lifecycle.
 */
package app.bririvio.presenter;

import com.obdatix.common.http.HttpResponseTransformer;
import com.obdatix.disciplehttp.response.BaseResponse;
import e.g0.h.common.presenter.BasePresenter;
import e.g0.h.common.presenter.PresenterView;
import io.reactivex.Observable;
import retrofit2.Response;

public abstract class ShopPresenter<T extends PresenterView> extends BasePresenter<T> {
    public ShopPresenter(T view) {
        super(view);
    }

    public <R extends BaseResponse> Observable<R> composeResponse(Observable<Response<R>> observable) {
        // The transformer runs first, turning Response<R> into R, and the lifecycle binding then
        // wraps that unwrapped stream.
        return observable.compose(new HttpResponseTransformer<R>(this.view.getViewActivity())).compose(this.view.bindToLifecycle());
    }
}
