/*
 * Loads one part-time job's detail and tracks the browse-reward timing for the container page.
 * parseBundle sets the id and source, getWorkDetailInfo fetches the detail into workDetail, and
 * the outcome is then signalled on requestWorkInfoLiveData. Template pages read workDetail from
 * this shared instance once the signal is true. The browse start and finish requests post to their
 * own LiveData.
 */
package com.obdatix.customer.jobs.job.vm

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.http.error.ErrorObserver
import com.obdatix.customer.jobs.job.entity.BrowserResp
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.customer.jobs.job.repository.BaseWorkDetailRepository
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.lib.base.mvvm.AbsRepositoryViewModel
import router.util.BundleUtils

/**
 * 兼职详情容器页的数据：详情请求的结果和浏览计时任务，模板页共用同一个实例读取详情
 */
class WorkDetailInfoViewModel(application: Application) : AbsRepositoryViewModel<BaseWorkDetailRepository>(application) {
    /**
     * Stays 0 until a bundle carries a non-zero id. A request made before that sends "0".
     */
    var partJobId = 0L
    /**
     * Sent with the detail request as the source of the click. It resets to "common" on every
     * parse.
     */
    var clickList = "common"
    /**
     * Holds the data of the last successful response, which may be null if the body had none.
     */
    var workDetail: WorkDetailEntity? = null

    /**
     * True means the response arrived and workDetail was replaced; false means the request failed.
     */
    val requestWorkInfoLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    val browserRespLiveData by lazy {
        MutableLiveData<BrowserResp>()
    }
    val browserFinishLiveData by lazy {
        MutableLiveData<String>()
    }

    override fun initRepository(): BaseWorkDetailRepository {
        return BaseWorkDetailRepository(getApplication())
    }

    /**
     * The id comes from "partJobId", else from "id"; a bundle without either keeps the id it had.
     */
    fun parseBundle(bundle: Bundle) {
        // "id" is read only as the default for "partJobId". For example, a bundle with id=42 and
        // no partJobId gives 42.
        val id = BundleUtils.parse(bundle, "partJobId", BundleUtils.parse(bundle, "id", 0L))
        if (id != 0L) {
            partJobId = id
        }
        clickList = BundleUtils.parse(bundle, "clickList", "common")
    }

    fun getWorkDetailInfo() {
        val params = hashMapOf<String, String>()
        params["partJobId"] = partJobId.toString()
        params["clickList"] = clickList
        repository.getWorkDetail(params, object : ErrorObserver<BaseResponse<WorkDetailEntity>>() {
            override fun onNext(t: BaseResponse<WorkDetailEntity>) {
                // Assigned before the signal, so observers see the new detail when the value turns
                // true.
                workDetail = t.data
                requestWorkInfoLiveData.value = true
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // workDetail keeps its earlier value on failure.
                requestWorkInfoLiveData.value = false
            }
        })
    }

    /**
     * The id is passed in as a string rather than read from partJobId. The response data is posted
     * as is, even when null.
     */
    fun browserBegin(partJobId: String) {
        val params = hashMapOf<String, String>()
        params["partJobId"] = partJobId
        repository.browserBegin(params, object : ErrorObserver<BaseResponse<BrowserResp>>() {
            override fun onNext(t: BaseResponse<BrowserResp>) {
                browserRespLiveData.value = t.data
            }
        })
    }

    /**
     * The reward is handed on as the note the page shows once the server has counted the browse.
     */
    fun finishBrowser(partJobId: String, money: String?) {
        val params = hashMapOf<String, String>()
        params["partJobId"] = partJobId
        repository.browserFinish(params, object : ErrorObserver<BaseResponse<*>>() {
            override fun onNext(t: BaseResponse<*>) {
                // The money argument is echoed back unchanged, so a null money posts null.
                browserFinishLiveData.value = money
            }
        })
    }
}
