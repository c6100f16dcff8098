@file:JvmName("DensityExt")

package app.util2

import android.content.Context

// Kotlin forms of ContextExtKt.dp2px: Kotlin files import dp2px as a top-level function.

fun Context.dp2px(dpValue: Int): Int = ContextExtKt.dp2px(this, dpValue)

@JvmName("dp2pxOf")
fun dp2px(context: Context, dpValue: Int): Int = ContextExtKt.dp2px(context, dpValue)

fun dp2px(context: Context, dpValue: Float): Int = ContextExtKt.dp2px(context, dpValue)
