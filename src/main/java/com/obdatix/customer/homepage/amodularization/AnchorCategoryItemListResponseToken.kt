/*
 * Captures BaseResponse<List<AnchorCategoryItemData>> as a full generic Type for Gson, which type
 * erasure would otherwise lose.
 */
package com.obdatix.customer.homepage.amodularization

import com.google.gson.reflect.TypeToken
import com.obdatix.customer.homepage.entity.AnchorCategoryItemData
import com.obdatix.disciplehttp.response.BaseResponse

class AnchorCategoryItemListResponseToken : TypeToken<BaseResponse<List<AnchorCategoryItemData>>>()
