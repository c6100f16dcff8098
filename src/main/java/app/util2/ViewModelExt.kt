@file:JvmName("ViewModelExt")

package app.util2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

// Kotlin forms of ViewModelExtKt.getViewModel: Kotlin files import getViewModel as a top-level function.

fun <T : ViewModel> getViewModel(activity: AppCompatActivity, c: Class<T>): T = ViewModelExtKt.getViewModel(activity, c)

fun <T : ViewModel> getViewModel(fragment: Fragment, c: Class<T>): T = ViewModelExtKt.getViewModel(fragment, c)
