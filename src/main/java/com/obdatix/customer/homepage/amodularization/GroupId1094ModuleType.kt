/*
 * Invoking it passes group 1094 to initModuleType with the same WorkListResponseToken as 1042.
 */
package com.obdatix.customer.homepage.amodularization

object GroupId1094ModuleType : () -> Int {
    override fun invoke(): Int = HPModuleConstant.Companion
            .initModuleType(1094, WorkListResponseToken())
}
