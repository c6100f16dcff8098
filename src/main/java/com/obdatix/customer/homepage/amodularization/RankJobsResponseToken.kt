/*
 * Subclassing TypeToken keeps the whole BaseResponse<RankJobsResponse> type at runtime for Gson
 * parsing.
 */
package com.obdatix.customer.homepage.amodularization

import com.google.gson.reflect.TypeToken
import com.obdatix.common.entity.RankJobsResponse
import com.obdatix.disciplehttp.response.BaseResponse

class RankJobsResponseToken : TypeToken<BaseResponse<RankJobsResponse>>()
