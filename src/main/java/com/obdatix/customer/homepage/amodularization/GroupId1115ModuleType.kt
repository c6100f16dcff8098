/*
 * Invoking it passes group 1115 to initModuleType with the same token type as 1111.
 */
package com.obdatix.customer.homepage.amodularization

object GroupId1115ModuleType : () -> Int {
    override fun invoke(): Int = HPModuleConstant.Companion
            .initModuleType(1115, AnchorCategoryItemListResponseToken())
}
