/*
 * Invoking it passes group 1108 with an AnchorMajorSuitResponseToken to initModuleType and returns
 * that Int.
 */
package com.obdatix.customer.homepage.amodularization

/*
职位专业套件定制
 */
object GroupId1108ModuleType : () -> Int {
    override fun invoke(): Int = HPModuleConstant.Companion
            .initModuleType(1108, AnchorMajorSuitResponseToken())
}
