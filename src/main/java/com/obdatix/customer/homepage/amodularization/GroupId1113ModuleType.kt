/*
 * Invoking it passes group 1113 to initModuleType with the same RankJobsResponseToken as 1110.
 */
package com.obdatix.customer.homepage.amodularization

/**
 * 排名-多样板式
 */
object GroupId1113ModuleType : () -> Int {
    override fun invoke(): Int = HPModuleConstant.Companion
            .initModuleType(1113, RankJobsResponseToken())
}
