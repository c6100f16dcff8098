/*
 * Keeps a static table from module group id to the Gson TypeToken that group's dataJson is parsed
 * with, filled once when the companion object first loads. initModuleType stores an entry and
 * hands the id back, and getTypeToken looks one up, returning null for an id that was never
 * registered. The init block registers the plain ids in bulk and one by one, while the GROUP_ID_
 * values are built from their own module-type classes before that block runs.
 */
package com.obdatix.customer.homepage.amodularization

import com.google.gson.reflect.TypeToken
import com.obdatix.common.entity.WorkListEntity
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.customer.homepage.entity.HotWordEntity
import com.obdatix.customer.homepage.entity.LocationResources
import com.obdatix.customer.homepage.entity.NewPeopleConfigEntity
import com.obdatix.customer.homepage.entity.NpElm
import com.obdatix.customer.homepage.entity.NpExclusive
import com.obdatix.customer.homepage.entity.NpJobs
import com.obdatix.customer.homepage.entity.NpMajor
import com.obdatix.customer.homepage.entity.NpNovelItem
import com.obdatix.disciplehttp.response.BaseResponse

/**
 * The home page's module group ids, each registered with the response type its dataJson is read as.
 */
class HPModuleConstant {
    companion object {
        /**
         * Declared before every other companion member because Kotlin runs property initializers
         * and init blocks in source order; declared after them, the map would still be null when
         * they called initModuleType. Registering an id twice keeps only the later token.
         */
        private val typeTokens = HashMap<Int, TypeToken<*>>()

        /**
         * Returns groupId unchanged so a registration can be used as an expression, e.g.
         * initModuleType(1008, token) evaluates to 1008.
         */
        fun initModuleType(groupId: Int, typeToken: TypeToken<*>): Int {
            typeTokens[groupId] = typeToken
            return groupId
        }

        fun getTypeToken(groupId: Int): TypeToken<*>? = typeTokens[groupId]

        val GROUP_ID_1042 = GroupId1042ModuleType()
        val GROUP_ID_1077 = GroupId1077ModuleType()
        val GROUP_ID_1092 = GroupId1092ModuleType()
        val GROUP_ID_1094 = GroupId1094ModuleType()
        val GROUP_ID_1105 = GroupId1105ModuleType()
        val GROUP_ID_1108 = GroupId1108ModuleType()
        val GROUP_ID_1109 = GroupId1109ModuleType()
        val GROUP_ID_1110 = GroupId1110ModuleType()
        val GROUP_ID_1111 = GroupId1111ModuleType()
        val GROUP_ID_1113 = GroupId1113ModuleType()
        val GROUP_ID_1115 = GroupId1115ModuleType()

        // Groups the pages read back by their plain ids.
        init {
            // The job lists of the tabs and their template (resource and banner) modules.
            for (groupId in intArrayOf(1011, 1012, 1100, 1031, 1032, 1034, 1035, 1039, 1059, 1060, 1061)) {
                // Each object expression is an anonymous TypeToken subclass, which lets Gson
                // recover the full generic type BaseResponse<WorkListEntity> despite erasure.
                initModuleType(groupId, object : TypeToken<BaseResponse<WorkListEntity>>() {})
            }
            for (groupId in intArrayOf(1015, 1016, 1017, 1018, 1021, 1022, 1023, 1024, 1051, 1052, 1053, 1054, 1055, 1056, 1057, 1058)) {
                initModuleType(groupId, object : TypeToken<BaseResponse<LocationResources>>() {})
            }
            initModuleType(1008, object : TypeToken<BaseResponse<ArrayList<JumpEntity>>>() {})
            // Ids 1013, 1014, 1019 and 1020 take the same LocationResources type as the loop
            // above, only listed one by one.
            initModuleType(1013, object : TypeToken<BaseResponse<LocationResources>>() {})
            initModuleType(1014, object : TypeToken<BaseResponse<LocationResources>>() {})
            initModuleType(1019, object : TypeToken<BaseResponse<LocationResources>>() {})
            initModuleType(1020, object : TypeToken<BaseResponse<LocationResources>>() {})
            initModuleType(1048, object : TypeToken<BaseResponse<HotWordEntity>>() {})
            initModuleType(1079, object : TypeToken<BaseResponse<ArrayList<JumpEntity>>>() {})
            initModuleType(1080, object : TypeToken<BaseResponse<NpExclusive>>() {})
            initModuleType(1081, object : TypeToken<BaseResponse<NpMajor>>() {})
            initModuleType(1082, object : TypeToken<BaseResponse<NpJobs>>() {})
            initModuleType(1083, object : TypeToken<BaseResponse<NpJobs>>() {})
            initModuleType(1084, object : TypeToken<BaseResponse<NpElm>>() {})
            initModuleType(1085, object : TypeToken<BaseResponse<ArrayList<NpNovelItem>>>() {})
            initModuleType(1086, object : TypeToken<BaseResponse<NewPeopleConfigEntity>>() {})
            initModuleType(1089, object : TypeToken<BaseResponse<ArrayList<JumpEntity>>>() {})
            initModuleType(1090, object : TypeToken<BaseResponse<ArrayList<JumpEntity>>>() {})
        }
    }
}
