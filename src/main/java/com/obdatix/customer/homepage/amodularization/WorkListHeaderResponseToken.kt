/*
 * Subclassing TypeToken keeps the whole BaseResponse<WorkListHeaderEntity> type available at
 * runtime for Gson parsing.
 */
package com.obdatix.customer.homepage.amodularization

import com.google.gson.reflect.TypeToken
import com.obdatix.common.entity.WorkListHeaderEntity
import com.obdatix.disciplehttp.response.BaseResponse

class WorkListHeaderResponseToken : TypeToken<BaseResponse<WorkListHeaderEntity>>()
