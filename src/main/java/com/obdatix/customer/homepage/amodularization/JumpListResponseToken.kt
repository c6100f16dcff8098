/*
 * Captures BaseResponse<List<JumpEntity>> as a full generic Type, so Gson can parse each list
 * element.
 */
package com.obdatix.customer.homepage.amodularization

import com.google.gson.reflect.TypeToken
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.disciplehttp.response.BaseResponse

class JumpListResponseToken: TypeToken<BaseResponse<List<JumpEntity>>>()
