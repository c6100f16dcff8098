/*
 * Turns the raw Retrofit Response into its parsed body, so that the code check in ACMConfiguration
 * can read it.
 */
package com.obdatix.qtsconfigurationcenter

import com.obdatix.disciplehttp.response.BaseResponse
import io.reactivex.functions.Function
import retrofit2.Response

object ResponseBodyMapper :
    Function<Response<BaseResponse<String>>, BaseResponse<String>> {
    override fun apply(t: Response<BaseResponse<String>>): BaseResponse<String>? {
        return t.body()
    }
}
