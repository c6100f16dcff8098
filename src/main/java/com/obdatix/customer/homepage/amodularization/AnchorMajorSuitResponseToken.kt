/*
 * Subclassing TypeToken keeps the whole BaseResponse<AnchorMajorSuit> type available at runtime
 * for Gson parsing.
 */
package com.obdatix.customer.homepage.amodularization

import com.google.gson.reflect.TypeToken
import com.obdatix.customer.homepage.entity.AnchorMajorSuit
import com.obdatix.disciplehttp.response.BaseResponse

class AnchorMajorSuitResponseToken : TypeToken<BaseResponse<AnchorMajorSuit>>()
