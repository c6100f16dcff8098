/*
 * Invoking it passes group 1042 with a WorkListResponseToken to initModuleType and returns that
 * Int.
 */
package com.obdatix.customer.homepage.amodularization

/**
 * 推荐职位-列表
 */

object GroupId1042ModuleType : () -> Int {
    override fun invoke(): Int = HPModuleConstant.Companion
            .initModuleType(1042, WorkListResponseToken())
}
