/*
 * Subclassing TypeToken keeps the whole BaseResponse<WorkListEntity> type at runtime for Gson
 * parsing.
 */
package com.obdatix.customer.homepage.amodularization

import com.google.gson.reflect.TypeToken
import com.obdatix.common.entity.WorkListEntity
import com.obdatix.disciplehttp.response.BaseResponse

class WorkListResponseToken : TypeToken<BaseResponse<WorkListEntity>>()
