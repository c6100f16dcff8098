/*
 * Invoking it passes group 1109 with an AnchorMajorDetailResponseToken to initModuleType and
 * returns that Int.
 */
package com.obdatix.customer.homepage.amodularization

/**
 * 职位专业套件定制-活动信息
 */
object GroupId1109ModuleType : () -> Int {
    override fun invoke(): Int = HPModuleConstant.Companion
            .initModuleType(1109, AnchorMajorDetailResponseToken())
}
