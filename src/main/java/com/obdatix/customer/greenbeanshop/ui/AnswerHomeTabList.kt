/*
 * Returns a new list of the five tab titles on every call, in the same order as list types 0 to 4
 * in AnswerHomeFragments.
 */
package com.obdatix.customer.greenbeanshop.ui

import java.util.ArrayList

internal object AnswerHomeTabList : Function0<ArrayList<String>> {

    override fun invoke(): ArrayList<String> {
        val tabs = ArrayList<String>()
        tabs.add("最新")
        tabs.add("生活")
        tabs.add("科学")
        tabs.add("艺术")
        tabs.add("商业")
        return tabs
    }
}
