/*
 * Turns a list response into a SparseArray that maps each GeneralEntry's groupId to its nested
 * response, then hands the array to the subclass through onResult. A Context is required for the
 * BaseObserver parent.
 */
package e.g0.b.d.groupresult;

import android.content.Context;
import android.util.SparseArray;

import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.error.BaseObserver;

import java.util.List;

/**
 * 构造时需要传入Context
 */
public abstract class ContextGroupResponseCallback<T> extends BaseObserver<BaseResponse<List<T>>> {

    public ContextGroupResponseCallback(Context context) {
        super(context);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(BaseResponse<List<T>> dataBaseResponse) {
        SparseArray<BaseResponse> results = new SparseArray<>();
        try {
            // A null response or null data still reaches onResult, but with an empty array.
            if (dataBaseResponse != null && dataBaseResponse.getData() != null) {
                for (T t : dataBaseResponse.getData()) {
                    // Items that are not GeneralEntry are skipped. If two entries share a groupId,
                    // the later one replaces the earlier.
                    if (t instanceof GeneralEntry) {
                        GeneralEntry generalEntry = (GeneralEntry) t;
                        results.put(generalEntry.groupId, generalEntry.response);
                    }
                }
            }
        } catch (Exception e) {
            // After an exception, onError runs and onResult still follows, with the entries
            // gathered before the failure.
            onError(e);
        }
        onResult(results);
    }

    /**
     * 回调结果
     *
     * @param results SparseArray<BaseResponse> 结果回调
     */
    public abstract void onResult(SparseArray<BaseResponse> results);

}
