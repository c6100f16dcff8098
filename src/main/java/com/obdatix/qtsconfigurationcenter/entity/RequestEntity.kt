package com.obdatix.qtsconfigurationcenter.entity

/**
 * One configuration query: the environment key, the data id and the group.
 */
class RequestEntity {
    var key: String = ""
    var dataId: String = ""
    var group: String = ""
}
