/*
 * Groups a list response by groupId like the other callbacks. Instead of whole responses, it
 * stores each entry's unwrapped data, and only for responses that succeeded.
 */
package e.g0.b.d.groupresult;

import android.content.Context;
import android.util.SparseArray;

import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.error.BaseObserver;

import java.util.List;

public abstract class ObjectGroupResultCallback<T> extends BaseObserver<BaseResponse<List<T>>> {

    public ObjectGroupResultCallback(Context context) {
        super(context);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(BaseResponse<List<T>> dataBaseResponse) {
        SparseArray<Object> results = new SparseArray<>();
        try {
            if (dataBaseResponse != null && dataBaseResponse.getData() != null) {
                for (T t : dataBaseResponse.getData()) {
                    if (t instanceof GeneralEntry) {
                        GeneralEntry entry = (GeneralEntry) t;
                        // Failed responses and responses without data are left out. A missing
                        // group therefore reads back as null from get(groupId).
                        if (entry.response != null && entry.response.getSuccess() && entry.response.getData() != null) {
                            results.put(entry.groupId, entry.response.getData());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // onError is reported first, and onResult then still runs with the partial array.
            onError(e);
        }
        onResult(results);
    }

    /**
     * 回调结果
     *
     * @param results SparseArray<Object> 结果回调
     */
    public abstract void onResult(SparseArray<Object> results);

}
