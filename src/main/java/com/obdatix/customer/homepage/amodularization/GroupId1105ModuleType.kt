/*
 * Invoking it passes group 1105 with a WorkListHeaderResponseToken to initModuleType and returns
 * that Int.
 */
package com.obdatix.customer.homepage.amodularization

/**
 * 推荐职位-列表
 */
object GroupId1105ModuleType : () -> Int {
    override fun invoke(): Int = HPModuleConstant.Companion
            .initModuleType(1105, WorkListHeaderResponseToken())
}
