/*
 * Captures BaseResponse<List<HomeMajorSuit>> as a full generic Type, so Gson can parse the list
 * element type.
 */
package com.obdatix.customer.homepage.amodularization

import com.google.gson.reflect.TypeToken
import com.obdatix.common.entity.HomeMajorSuit
import com.obdatix.disciplehttp.response.BaseResponse

class HomeMajorSuitListResponseToken : TypeToken<BaseResponse<List<HomeMajorSuit>>>()
