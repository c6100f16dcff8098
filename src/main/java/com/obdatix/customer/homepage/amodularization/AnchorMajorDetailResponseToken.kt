/*
 * Subclassing TypeToken keeps the whole BaseResponse<AnchorMajorDetail> type available at runtime
 * for Gson parsing.
 */
package com.obdatix.customer.homepage.amodularization

import com.google.gson.reflect.TypeToken
import com.obdatix.customer.homepage.entity.AnchorMajorDetail
import com.obdatix.disciplehttp.response.BaseResponse

class AnchorMajorDetailResponseToken : TypeToken<BaseResponse<AnchorMajorDetail>>()
