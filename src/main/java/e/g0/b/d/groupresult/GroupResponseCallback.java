/*
 * Builds a SparseArray from groupId to nested response out of the GeneralEntry items in a list
 * response and passes it to onResult. No Context is needed, as the parent is ErrorObserver.
 */
package e.g0.b.d.groupresult;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.error.ErrorObserver;

import java.util.List;

public abstract class GroupResponseCallback<T> extends ErrorObserver<BaseResponse<List<T>>> {

    public GroupResponseCallback() {
    }

    @Override
    public void onNext(BaseResponse<List<T>> dataBaseResponse) {
        SparseArray<BaseResponse> results = new SparseArray<>();
        try {
            // A null response or null data gives an empty array, not a skipped callback.
            if (dataBaseResponse != null && dataBaseResponse.getData() != null) {
                for(T t : dataBaseResponse.getData()){
                    // Non-GeneralEntry items are ignored, and a repeated groupId keeps the last
                    // response.
                    if(t instanceof GeneralEntry){
                        GeneralEntry generalEntry = (GeneralEntry)t;
                        results.put(generalEntry.groupId,generalEntry.response);
                    }
                }
            }
        } catch (Exception e) {
        }
        // An exception in the loop is caught without being reported, so this call receives
        // whatever entries were added before it.
        onResult(results);
    }

    /**
     * 回调结果
     *
     * @param results SparseArray<BaseResponse> 结果回调
     */
    public abstract void onResult(@Nullable SparseArray<BaseResponse> results);


}
