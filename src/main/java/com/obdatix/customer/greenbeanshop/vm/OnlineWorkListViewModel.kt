/*
 * Loads one page of work entries from the answer service on an IO thread and posts the outcome to
 * partJobList on the main thread as an OnlineWorkListUiModel. Callers observe partJobList and
 * start a load with getPartJobList. Transport errors, non-2xx responses and failed response bodies
 * all post success = false with a message.
 */
package com.obdatix.customer.greenbeanshop.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http.ApiFactory
import app.http.error.ErrorObserver
import com.obdatix.common.entity.BaseList
import com.obdatix.customer.greenbeanshop.entity.resp.WorkEntity
import app.bririvio.api.AnswerApi as IAnswerService
import com.obdatix.disciplehttp.response.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class OnlineWorkListViewModel: ViewModel() {
    /**
     * Single state object for the view: data is set only on success, errorMsg only on failure.
     */
    data class OnlineWorkListUiModel(
        val success: Boolean,
        val data: List<WorkEntity>? = null,
        var errorMsg: String? = null)

    private val answerService by lazy {
        ApiFactory.create(IAnswerService::class.java)
    }

    /**
     * Lazy, so observers and the callback share one instance; its value is null until a load posts
     * something.
     */
    val partJobList by lazy {
        MutableLiveData<OnlineWorkListUiModel>()
    }

    fun getPartJobList() {
        // Fixed query for the first page with up to 40 entries; the sort and class values are sent
        // as given.
        val params: Map<String, String> = hashMapOf(
            "pageNum" to "1",
            "pageSize" to "40",
            "sortRules" to "10",
            "classId" to "10139",
            "classLevel" to "1"
        )
        // The request runs on Schedulers.io(); observeOn moves callbacks to the main thread, which
        // setting LiveData.value requires.
        answerService.getPartJobList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorObserver<Response<BaseResponse<BaseList<WorkEntity>>>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // An empty or null exception message falls back to the fixed text.
                    partJobList.value = OnlineWorkListUiModel(
                        success = false,
                        errorMsg = if (TextUtils.isEmpty(e.message)) {
                            "网络似乎有些问题"
                        } else {
                            e.message
                        }
                    )
                }

                override fun onNext(response: Response<BaseResponse<BaseList<WorkEntity>>>) {
                    if (response.isSuccessful) {

                        // Both the body's success flag and its data must be present; otherwise the
                        // body's msg, possibly null, is posted.
                        if (response.body()?.success == true && response.body()?.data != null) {
                            var data = response.body()?.data?.results
                            if (data != null) {
                                // Show at most 20 jobs, picked at random
                                if (data.size > 20) {
                                    // Example: 40 results are shuffled and 20 are kept; 20 or
                                    // fewer pass through in server order.
                                    data = data.shuffled().take(20)
                                }
                                partJobList.value = OnlineWorkListUiModel(
                                    success = true,
                                    data = data
                                )
                            }
                        } else {
                            partJobList.value = OnlineWorkListUiModel(
                                success = false,
                                errorMsg = response.body()?.msg
                            )
                        }
                    } else {
                        // Non-2xx HTTP status uses the HTTP reason phrase, or the fixed text when
                        // it is empty.
                        partJobList.value = OnlineWorkListUiModel(
                            success = false,
                            errorMsg = if (TextUtils.isEmpty(response.message())) {
                                "网络似乎有些问题"
                            } else {
                                response.message()
                            }
                        )
                    }
                }
            })
    }
}
