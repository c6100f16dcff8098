/*
 * Invoking it passes group 1111 with an AnchorCategoryItemListResponseToken to initModuleType,
 * returning its Int.
 */
package com.obdatix.customer.homepage.amodularization

object GroupId1111ModuleType : () -> Int {
    override fun invoke(): Int = HPModuleConstant.Companion
            .initModuleType(1111, AnchorCategoryItemListResponseToken())
}
