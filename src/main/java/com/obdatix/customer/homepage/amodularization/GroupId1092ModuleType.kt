/*
 * Invoking it passes group 1092 with a HomeMajorSuitListResponseToken to initModuleType, returning
 * its Int.
 */
package com.obdatix.customer.homepage.amodularization

object GroupId1092ModuleType : () -> Int {
    override fun invoke(): Int = HPModuleConstant.Companion
            .initModuleType(1092, HomeMajorSuitListResponseToken())
}
