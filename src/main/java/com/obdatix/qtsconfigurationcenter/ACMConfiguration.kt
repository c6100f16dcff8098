/*
 * Fetches configuration documents from a remote service, caches each response in a file, and
 * answers lookups from that cache. init creates one process-wide instance from the Application,
 * and getInstance throws until it has run. updateConfigs first requests the dataId with "-1.0"
 * appended. If the response code is not 4000, it requests the plain dataId instead. A passing
 * response is written to a file named by the requested dataId followed by the group. Both getValue
 * methods read the "-1.0" file before the plain one, so the versioned result wins when both exist.
 */
package com.obdatix.qtsconfigurationcenter

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.qtsconfigurationcenter.entity.RequestEntity
import app.http.ApiFactory
import http.api.ConfigApi
import http.api.HttpCallback
import app.http.error.HttpObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ACMConfiguration private constructor(private val context: Context) {

    companion object {

        /**
         * Stays null until init runs; only the first init call sets it, and later calls keep the
         * existing instance and its context.
         */
        private var instance: ACMConfiguration? = null

        @JvmStatic
        fun getInstance() =
            instance ?: throw RuntimeException("ACMConfiguration must be init first!")

        @JvmStatic
        fun init(context: Application) {
            instance ?: ACMConfiguration(context).also { instance = it }
        }
    }

    /**
     * Resolved on first use, which happens in updateNormal after it has made sure a "HTTP_CONFIG"
     * client is registered.
     */
    private val service: ConfigApi by lazy {
        ApiFactory.create("HTTP_CONFIG", ConfigApi::class.java)
    }

    private val gson: Gson by lazy {
        Gson()
    }

    private val typeToken by lazy {
        object : TypeToken<Map<String, String>>() {}
    }

    /**
     * Parses the cached file as a JSON object first. The Gson map parse runs only if that throws,
     * so valid JSON that lacks the key goes straight to defaultValue. An empty value counts as
     * missing.
     */
    private fun getDiskValue(key: String, defaultValue: String, fileKey: String): String {
        //判断本地有无缓存
        val fileContent = FileUtil.read(context, fileKey)
        if (!TextUtils.isEmpty(fileContent)) {
            try {
                JSONObject(fileContent).optString(key).takeIf { !it.isNullOrEmpty() }?.also {
                    return it
                }
            } catch (e: Exception) {
                try {
                    gson.fromJson<Map<String, String>>(fileContent, typeToken.type)?.also {
                        it[key].takeIf { !it.isNullOrEmpty() }?.also {
                            return it
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        return defaultValue
    }

    /**
     * Registers the "HTTP_CONFIG" client with the given base URL and a timeout of 30.
     */
    private fun initNetworkConfig(baseUrl: String = "https://acm.config.example") {
        val clientBuilder = ApiFactory.ApiClientBuilder()
        clientBuilder.baseUrl(baseUrl)
            .timeout(30L)
        ApiFactory.initAuxiliaryRetrofit(context, clientBuilder, "HTTP_CONFIG")
    }

    fun setBaseUrl(baseUrl: String?) {
        // The default URL is not registered here, because updateNormal registers it when no
        // "HTTP_CONFIG" client exists yet.
        if (baseUrl != null && baseUrl != "https://acm.config.example") {
            initNetworkConfig(baseUrl)
        }
    }

    fun updateConfigs(requestEntity: RequestEntity, connectCallback: HttpCallback) {
        updateNormal(requestEntity, true, connectCallback)
    }

    fun updateConfigs(requestEntity: RequestEntity) {
        updateNormal(requestEntity, true, null)
    }

    private fun updateNormal(
        requestEntity: RequestEntity,
        isRepeat: Boolean,
        connectCallback: HttpCallback?
    ) {
        if (!ApiFactory.existRetrofitByKey("HTTP_CONFIG")) {
            initNetworkConfig()
        }
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(requestEntity.key)) {
            map["key"] = requestEntity.key
        }
        // Example: dataId "app" and group "g" first request "app-1.0" and cache the result as
        // "app-1.0g". The fallback requests "app" and writes "appg". An empty key or group is left
        // out of the map.
        if (isRepeat) {
            map["dataId"] = requestEntity.dataId + "-1.0"
        } else if (!TextUtils.isEmpty(requestEntity.dataId)) {
            map["dataId"] = requestEntity.dataId
        }
        if (!TextUtils.isEmpty(requestEntity.group)) {
            map["group"] = requestEntity.group
        }
        // Cache file name for this request; a missing group adds nothing to it.
        val ref = "${map["dataId"]}${map["group"] ?: ""}"
        service.getConfigs(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseBodyMapper)
            .filter(object : Predicate<BaseResponse<String>> {
                override fun test(baseResponse: BaseResponse<String>): Boolean {
                    // Only code 4000 reaches DataExtractor and onNext. Any other code starts the
                    // fallback on the first request, or reports an error on the fallback.
                    val result = baseResponse.code == 4000
                    if (!result) {
                        // retry once with the unversioned dataId
                        if (isRepeat) {
                            // The caller's entity still holds the unversioned dataId.
                            updateNormal(requestEntity, false, connectCallback)
                        } else
                            connectCallback?.onError()
                    }
                    return result
                }
            })
            .map(DataExtractor)
            .subscribe(object : HttpObserver<String>(context) {
                // A successful request, first or fallback, caches its result and then notifies
                // the caller, whose onSuccess may read it back through getValue.
                override fun onNext(t: String) {
                    updateValue(t, ref)
                    connectCallback?.onSuccess(t)
                    // The first request signals completion here, because its onComplete below
                    // skips the callback. The fallback request signals completion from onComplete
                    // instead.
                    if (isRepeat)
                        connectCallback?.onComplete()
                }

                override fun onError(t: Throwable) {
                    // Transport or mapping errors go straight to the callback, and no fallback
                    // request is made.
                    connectCallback?.onError()
                }

                override fun onComplete() {
                    "configResult : " + ref + "请求结束"
                    if (!isRepeat)
                        connectCallback?.onComplete()
                }
            })
    }

    /**
     * Write failures are swallowed, so getValue then finds the older contents or nothing.
     */
    private fun updateValue(content: String, fileKey: String) {
        try {
            FileUtil.writeToFile(context, fileKey, content)
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Returns the key's value from the versioned cache file, then from the plain one, and
     * otherwise defaultValue.
     */
    fun getValue(key: String, defaultValue: String, dataId: String, group: String): String {
        //判断有无基础版本
        getDiskValue(key, "", dataId + "-1.0" + group).takeIf { !it.isNullOrEmpty() }
            ?.also { return it }

        //读取本地
        getDiskValue(key, "", dataId + group).takeIf { !it.isNullOrEmpty() }?.also {
            return it
        }

        return defaultValue
    }

    /**
     * Returns the whole cached document, versioned first, or "" if neither file has content.
     */
    fun getValue(dataId: String, group: String): String {
        //判断有无基础版本
        FileUtil.read(context, dataId + "-1.0" + group).takeIf { !it.isNullOrEmpty() }
            ?.also { return it }

        //读取本地
        FileUtil.read(context, dataId + group).takeIf { !it.isNullOrEmpty() }?.also {
            return it
        }
        return ""
    }
}
