/*
 * Unwraps the data string of a response that passed the code check, for onNext in
 * ACMConfiguration.
 */
package com.obdatix.qtsconfigurationcenter

import com.obdatix.disciplehttp.response.BaseResponse
import io.reactivex.functions.Function

object DataExtractor : Function<BaseResponse<String>, String> {
    override fun apply(t: BaseResponse<String>): String? {
        return t.data
    }
}
