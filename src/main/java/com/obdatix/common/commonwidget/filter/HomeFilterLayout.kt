package com.obdatix.common.commonwidget.filter

import android.content.Context
import android.util.AttributeSet

/**
 * The filter bar of the first page's job lists.
 */
class HomeFilterLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FilterLayoutNew(context, attrs)
