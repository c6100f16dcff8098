/*
 * Invoking it passes group 1077 with a JumpListResponseToken to initModuleType and returns that
 * Int.
 */
package com.obdatix.customer.homepage.amodularization

/**
 * 左右跳转布局
 */
object GroupId1077ModuleType : () -> Int {
    override fun invoke(): Int = HPModuleConstant.Companion
            .initModuleType(1077, JumpListResponseToken())
}
