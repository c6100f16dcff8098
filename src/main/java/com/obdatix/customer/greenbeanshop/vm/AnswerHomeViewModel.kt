/*
 * Loads the answer-home configuration through requestInitConfig and reports the outcome on two
 * LiveData fields: initInfo gets the config data on success, and getInitInfoError gets a message
 * on any failure. The request runs on the IO scheduler and delivers on the main thread, so setting
 * LiveData.value directly is allowed. Each subscription is added to a CompositeDisposable, which
 * onCleared clears.
 */
package com.obdatix.customer.greenbeanshop.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obdatix.customer.greenbeanshop.entity.resp.AnswerConfigEntity
import app.bririvio.api.AnswerApi as IAnswerService
import com.obdatix.disciplehttp.response.BaseResponse
import app.http.ApiFactory
import app.http.error.ErrorObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class AnswerHomeViewModel : ViewModel() {

    val initInfo: MutableLiveData<AnswerConfigEntity> by lazy {
        MutableLiveData<AnswerConfigEntity>()
    }

    val getInitInfoError: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    private val answerService: IAnswerService by lazy {
        ApiFactory.create<IAnswerService>(IAnswerService::class.java)
    }

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }


    fun requestInitConfig() {
        // The request sends an empty parameter map. doOnSubscribe registers the subscription with
        // disposables, so onCleared cancels a request that is still running and no callback writes
        // to LiveData after the ViewModel is cleared.
        answerService.requestAnswerInit(hashMapOf()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { disposables.add(it) }.subscribe(object : ErrorObserver<Response<BaseResponse<AnswerConfigEntity>>>() {
            override fun onNext(t: Response<BaseResponse<AnswerConfigEntity>>) {
                if (t.isSuccessful) {
                    // A 2xx response whose body is null or whose success flag is not true counts
                    // as a failure. In that case errMsg is posted, and it is null when the body
                    // itself is null.
                    if (t.body() != null && t.body()?.success == true) {
                        initInfo.value = t.body()?.data
                    } else {
                        getInitInfoError.value = t.body()?.errMsg

                    }
                } else {
                    // Non-2xx responses post the HTTP status message instead of a server error
                    // text.
                    getInitInfoError.value = t.message()
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                getInitInfoError.value = t.message

            }
        })
    }
}
