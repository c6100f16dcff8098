/*
 * Requests the web skip-button data for one URL and passes any returned WebEntity, together with
 * that URL, to the view. The constructor links itself to the view and builds the API client, so
 * getSkipResult can be used right after construction.
 */
package app.countdown;

import com.obdatix.common.entity.WebEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.api2.WebApiService;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import com.obdatix.common.http.HttpResponseTransformer;
import common.countdown.WebSkipContract;

import java.util.HashMap;

public class SkipButtonPresenter implements WebSkipContract.WebSkipPresenter {

    public WebSkipContract.WebSkipView view;
    public WebApiService api;

    public SkipButtonPresenter(WebSkipContract.WebSkipView view) {
        this.view = view;
        this.view.withPresenter(this);
        api = ApiFactory.create(WebApiService.class);
    }

    @Override
    public void getSkipResult(final String url) {
        // The URL is sent as the single "url" entry of the request map.
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        api.getWebSkipButton(map)
                .compose(new HttpResponseTransformer<BaseResponse<WebEntity>>(view.getViewActivity()))
                .subscribe(new BaseObserver<BaseResponse<WebEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<WebEntity> baseResponse) {
                        // A null response or null data leaves the view untouched; the requested
                        // url is handed back with the data.
                        if (baseResponse != null && baseResponse.getData() != null)
                            view.showSkipButton(baseResponse.getData(), url);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void task() {

    }
}
