/*
 * Holds an account id, a cuid string and a user id as mutable properties.
 */
package com.obdatix.common.entity

data class WrapperUserInfoEntity(var accountId: Int,
                                 var cuid: String,
                                 var userId: Int)
