/*
 * Invoking it passes group 1110 with a RankJobsResponseToken to initModuleType and returns that
 * Int.
 */
package com.obdatix.customer.homepage.amodularization

/**
 * 排名-多样板式
 */
object GroupId1110ModuleType : () -> Int {
    override fun invoke(): Int = HPModuleConstant.Companion
            .initModuleType(1110, RankJobsResponseToken())
}
