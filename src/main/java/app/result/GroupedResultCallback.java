/*
 * Observes a list response and, when its code is 4000, regroups the GeneralEntry elements of its
 * data into a SparseArray keyed by groupId, then hands that array to onResult. Subclasses
 * implement only onResult. Other handling comes from BaseObserver, and onComplete does nothing.
 */
package app.result;

import android.content.Context;
import android.util.SparseArray;

import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.error.BaseObserver;

import java.util.List;

/**
 * @Description: 请求的观察者处理[按 groupId 将{@link GeneralEntry}分组返回]
 */
public abstract class GroupedResultCallback<T> extends BaseObserver<BaseResponse<List<T>>> {
    /**
     * @param context 上下文context
     */
    public GroupedResultCallback(Context context) {
        super(context);
    }

    @Override
    public void onNext(BaseResponse<List<T>> response) {
        // Only a non-null response with code 4000 is processed. With any other code or a null
        // response, neither onResult nor onError is called.
        if (null != response && 4000 == response.getCode().intValue()) {
            try {
                if (null != response.getData()) {
                    SparseArray<BaseResponse<?>> sparseArray = new SparseArray<>();
                    for (T data : response.getData()) {
                        // Elements that are not GeneralEntry are skipped. If two entries share a
                        // groupId, the later one replaces the earlier, since SparseArray.put
                        // overwrites.
                        if (data instanceof GeneralEntry) {
                            GeneralEntry entry = (GeneralEntry) data;
                            sparseArray.put(entry.groupId, entry.response);
                        }
                    }
                    // Still called when no element was a GeneralEntry, giving an empty array. A
                    // null data list skips this call.
                    onResult(sparseArray);
                }
            } catch (Exception e) {
                // Any exception from grouping, or thrown by onResult itself, goes to onError.
                onError(e);
            }
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onResult(SparseArray<BaseResponse<?>> result);
}
