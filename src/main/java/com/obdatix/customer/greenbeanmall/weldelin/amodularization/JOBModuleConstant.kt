package com.obdatix.customer.greenbeanmall.weldelin.amodularization

import com.google.gson.reflect.TypeToken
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

        val MODULETYPE: Map<Int, TypeToken<*>> = mapOf(GROUP_ID_1105 to WorkListHeaderResponseToken())
    }
}
