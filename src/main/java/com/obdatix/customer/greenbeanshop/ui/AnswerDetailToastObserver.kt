/*
 * Shows each non-empty string it observes as a long toast, ignoring null and empty values.
 */
package com.obdatix.customer.greenbeanshop.ui

import android.text.TextUtils
import androidx.lifecycle.Observer
import app.util.ToastUtil2

internal object AnswerDetailToastObserver : Observer<String> {

    override fun onChanged(t: String?) {
        if (!TextUtils.isEmpty(t)) {
            ToastUtil2.showLongStr(t)
        }
    }
}
