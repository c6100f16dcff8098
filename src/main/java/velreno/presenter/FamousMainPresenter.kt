/*
 * Loads the header data for a brand topic page and hands it to the view. fetchHeadInfo chooses the
 * source. If the bundle holds a "famous_info" JSON list, its famousIds are parsed and sent as
 * famousIds; otherwise a single famousId is sent. requestFamousInfo shows progress on subscribe
 * and hides it on error or completion. Before showHeadInfo, it reorders the returned
 * famousInfoList.
 */
package velreno.presenter

import android.os.Bundle
import android.text.TextUtils
import app.countdown.BasePresenter
import app.velreno.api.FamousListService
import velreno.contract.FamousHeadContract
import app.http.DiscipleHttp
import app.http.error.HttpObserver
import app.util.JsonListUtil
import app.util.ListUtils
import com.obdatix.common.entity.HomeMajorSuit
import com.obdatix.customer.jobs.velreno.entity.FamousInfoListBean
import com.obdatix.customer.jobs.velreno.entity.FamousInfoResp
import com.obdatix.disciplehttp.response.BaseResponse

/**
 * 品牌专题稿
 */
class FamousMainPresenter(famousMainView: FamousHeadContract.View2) : BasePresenter<FamousHeadContract.View2>(famousMainView), FamousHeadContract.Presenter {
    private val famousListService = DiscipleHttp.create(FamousListService::class.java)
    override fun task() {}
    override fun fetchHeadInfo(famousId: String?, bundle: Bundle?) {
        // Both a null bundle and a missing key count as empty for TextUtils.isEmpty, so either
        // falls back to the famousId request.
        val famousInfo = if (bundle == null) "" else bundle.getString("famous_info")
        if (!TextUtils.isEmpty(famousInfo)) {
            requestFamousInfoFromSuits(famousInfo)
        } else {
            requestFamousInfo(famousId, ArrayList())
        }
    }

    /**
     * Entries whose famousId is null are dropped. If the parsed list is empty, or no ids remain,
     * showHeadError is called and no request is sent.
     */
    private fun requestFamousInfoFromSuits(famousInfo: String?) {
        if (famousInfo != null) {
            val list = JsonListUtil.parseString2List(famousInfo, HomeMajorSuit::class.java)
            val mutableList = mutableListOf<Long>()
            if (!ListUtils.isEmpty(list)){
                list?.forEachIndexed { index, _ ->
                    val suit = list[index]?.famousId?.toLong()
                    if (suit != null) {
                        mutableList.add(suit)
                    }
                }
                if (!ListUtils.isEmpty(mutableList)) {
                    requestFamousInfo(null, mutableList)
                } else {
                    mView.showHeadError()
                }
            }else{
                mView.showHeadError()
            }
        }
    }

    /**
     * 自定义list
     */
    private fun requestFamousInfo(famousId: String?, mutableList: List<Long>) {
        // Always asks for page 1 with 20 entries.
        val options: MutableMap<String, String> = HashMap()
        options["pageNum"] = "1"
        options["pageSize"] = "20"
        if (famousId != null) {
            options["famousId"] = famousId
        }
        options["requestList"] = "1"
        if (!ListUtils.isEmpty(mutableList)) {
            // List.toString gives "[12, 34]", and removing the brackets leaves "12, 34", so the
            // ids are sent comma-and-space separated.
            val s = mutableList.toString().trim { it <= ' ' }
            val jobCodeStr = s.substring(1, s.length - 1)
            options["famousIds"] = jobCodeStr
        }
        // HttpObserver gets the view's activity. An error hides progress and shows the header
        // error instead of calling showHeadInfo.
        composeResponse(famousListService.getFamousInfo(options)).doOnSubscribe { mView.showProgress() }.subscribe(object : HttpObserver<BaseResponse<FamousInfoResp?>>(mView.viewActivity) {
            override fun onError(e: Throwable) {
                mView.hideProgress()
                mView.showHeadError()
            }

            override fun onComplete() {
                mView.hideProgress()
            }

            override fun onNext(familyInfoRespBaseResponse: BaseResponse<FamousInfoResp?>) {
                val bigBusinessInfo = familyInfoRespBaseResponse.data
                if (bigBusinessInfo != null) {
                    val dataBeans: MutableList<FamousInfoListBean> = java.util.ArrayList()
                    val famousInfoList = bigBusinessInfo!!.famousInfoList
                    if (famousInfoList != null) {
                        // Builds a permutation that puts entry 0 in the middle. The odd indices
                        // come before it in descending order and the other even indices after it
                        // in ascending order. Size 4 gives [3, 1, 0, 2] and size 5 gives [3, 1, 0,
                        // 2, 4].
                        if (famousInfoList.size % 2 == 0) {
                            for (index in famousInfoList.indices) {
                                if (famousInfoList.size - 1 > index * 2) {
                                    val dataBean = famousInfoList[famousInfoList.size - 1 - index * 2]
                                    dataBeans.add(dataBean)
                                } else if (famousInfoList.size == index * 2) {
                                    val dataBean = famousInfoList[0]
                                    dataBeans.add(dataBean)
                                } else {
                                    val dataBean = famousInfoList[index * 2 - famousInfoList.size]
                                    dataBeans.add(dataBean)
                                }
                            }
                        } else {
                            for (index in famousInfoList.indices) {
                                if (famousInfoList.size - 1 > index * 2) {
                                    // In an odd-sized list the last index is even, so the
                                    // descending odd run starts at size-2 instead of size-1.
                                    val dataBean = famousInfoList[famousInfoList.size - 2 - index * 2]
                                    dataBeans.add(dataBean)
                                } else if (famousInfoList.size - 1 == index * 2) {
                                    val dataBean = famousInfoList[0]
                                    dataBeans.add(dataBean)
                                } else {
                                    val dataBean = famousInfoList[index * 2 - famousInfoList.size + 1]
                                    dataBeans.add(dataBean)
                                }
                            }
                        }
                    }
                    // Writes back into the response object so that showHeadInfo receives the
                    // reordered list; a null famousInfoList becomes an empty one.
                    bigBusinessInfo.famousInfoList = dataBeans
                }
                // Runs even when data is null, so the view gets null rather than an error call.
                mView.showHeadInfo(familyInfoRespBaseResponse.data)
            }
        })
    }
}
