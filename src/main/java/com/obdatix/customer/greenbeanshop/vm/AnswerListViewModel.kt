/*
 * Pages through the answer list filtered by ipType and publishes every result or failure as an
 * AnswerListUiModel on answerList. refresh resets pagerIndex to 1 and loadMore increments it
 * before requesting. The 2xx and non-2xx failure paths step it back down, never below 1, so the
 * next loadMore asks for the same page again. Responses are observed on the main thread, so
 * answerList.value is set directly.
 */
package com.obdatix.customer.greenbeanshop.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obdatix.common.entity.BaseList
import com.obdatix.customer.greenbeanshop.entity.resp.AnswerListItem
import app.bririvio.api.AnswerApi as IAnswerService
import com.obdatix.disciplehttp.response.BaseResponse
import app.http.ApiFactory
import app.http.error.ErrorObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class AnswerListViewModel : ViewModel() {
    /**
     * pageIndex tells the observer which page the data belongs to. hasMore is forced to true on
     * every failure, so the list still offers another load attempt.
     */
    data class AnswerListUiModel(val success: Boolean, val data: List<AnswerListItem>? = null, val pageIndex: Int?, var hasMore: Boolean = true, val errorMsg: String? = null)

    val answerList: MutableLiveData<AnswerListUiModel> by lazy {
        MutableLiveData<AnswerListUiModel>()
    }

    private val answerService: IAnswerService by lazy {
        ApiFactory.create<IAnswerService>(IAnswerService::class.java)
    }
    private var pagerIndex = 1
    /**
     * This is the default ipType for getAnswerList, read at each call, so changing it affects the
     * next refresh or loadMore.
     */
    var pagerType = 0  //answer type

    fun getPagerIndex(): Int {
        return pagerIndex
    }

    fun loadMore() {
        // Example: on page 2, loadMore requests page 3, and if that request fails the index drops
        // back to 2, so the next loadMore retries page 3.
        pagerIndex += 1
        getAnswerList()
    }

    fun refresh() {
        pagerIndex = 1
        getAnswerList()

    }

    /**
     * Passing null sends the text "null" as ipType, because toString on a null Int? returns
     * "null".
     */
    fun getAnswerList(ipType: Int? = pagerType) {
        val params = hashMapOf<String, String>().apply {
            this["ipType"] = ipType.toString()
            this["pageNum"] = pagerIndex.toString()
            // The request asks for 10 items, but hasMore is judged against the pageSize the server
            // returns.
            this["pageSize"] = "10"
        }

        answerService.getAnswerList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorObserver<Response<BaseResponse<BaseList<AnswerListItem>>>>() {
                    override fun onNext(response: Response<BaseResponse<BaseList<AnswerListItem>>>) {
                        if (response.isSuccessful) {
                            if (response.body() != null && response.body()?.success == true && response.body()?.data != null) {
                                response.body()?.data?.let {
                                    // hasMore is true only when the page came back full. For
                                    // example, 10 results with pageSize 10 means another page may
                                    // exist, while 7 or 0 results mark the last page.
                                    answerList.value = AnswerListUiModel(
                                            true,
                                            data = response.body()?.data?.results,
                                            pageIndex = pagerIndex,
                                            hasMore = it.results.size >= it.pageSize)
                                }
                            } else {
                                // This undoes the increment from loadMore, and page 1 stays at 1.
                                if (pagerIndex > 1) {
                                    pagerIndex--
                                }
                                answerList.value = AnswerListUiModel(
                                        false,
                                        pageIndex = pagerIndex,
                                        hasMore = true,
                                        errorMsg = response.body()?.msg)
                            }
                        } else {
                            if (pagerIndex > 1) {
                                pagerIndex--
                            }
                            // On a non-2xx response an empty HTTP message is replaced by the fixed
                            // fallback text.
                            answerList.value = AnswerListUiModel(
                                    false,
                                    pageIndex = pagerIndex,
                                    hasMore = true,
                                    errorMsg = if (TextUtils.isEmpty(response.message())) "网络似乎有些问题" else response.message())
                        }
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // Here the model is posted before the rollback, so its pageIndex is the
                        // page that failed, whereas the other failure paths report the page index
                        // after stepping back.
                        answerList.value = AnswerListUiModel(
                                false,
                                pageIndex = pagerIndex,
                                hasMore = true,
                                errorMsg = if (TextUtils.isEmpty(t.message)) "网络似乎有些问题" else t.message)
                        if (pagerIndex > 1) {
                            pagerIndex--
                        }

                    }
                })
    }
}
