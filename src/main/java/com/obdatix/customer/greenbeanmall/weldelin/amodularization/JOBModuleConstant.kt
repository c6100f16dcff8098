package com.obdatix.customer.greenbeanmall.weldelin.amodularization

import com.google.gson.reflect.TypeToken
import com.obdatix.common.entity.BaseList
import com.obdatix.common.entity.WorkListEntity
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity
import com.obdatix.customer.jobs.job.entity.SearchJobResultResp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.customer.homepage.amodularization.WorkListHeaderResponseToken

/**
 * Group ids of the job pages' modules, and the response type each group's dataJson is read as.
 */
class JOBModuleConstant {
    companion object {
        /**
         * 职位列表-筛选头（分类、排序）
         */
        val GROUP_ID_1105 = 1105

        val MODULETYPE: Map<Int, TypeToken<*>> = mapOf(GROUP_ID_1105 to WorkListHeaderResponseToken(),
                // 搜索结果（结果列表与推荐列表）
                1068 to object : TypeToken<BaseResponse<SearchJobResultResp>>() {},
                // 相似职位推荐（报名成功页、报名详情页）
                1037 to object : TypeToken<BaseResponse<BaseList<RecommendWorkEntity>>>() {},
                // 图标入口（高薪、每周、速到）的职位列表
                1041 to object : TypeToken<BaseResponse<WorkListEntity>>() {},
                // 主播、课程分类的职位列表
                1042 to object : TypeToken<BaseResponse<WorkListEntity>>() {})
    }
}
