/*
 * Builds the five answer-list fragments for the home tabs, giving them list types 0 to 4 in order.
 * Each invoke creates a new list and new fragment instances.
 */
package com.obdatix.customer.greenbeanshop.ui

import androidx.fragment.app.Fragment
import java.util.ArrayList

internal object AnswerHomeFragments : Function0<ArrayList<Fragment>> {

    override fun invoke(): ArrayList<Fragment> {
        // The order here, and the comment above each fragment, follows the titles in
        // AnswerHomeTabList. Changing the order in one file without the other would break that
        // match.
        val fragments = ArrayList<Fragment>()
        // 最新
        fragments.add(AnswerListFragment().apply {
            this.setListType(0)
        })

        // 生活
        fragments.add(AnswerListFragment().apply {
            this.setListType(1)
        })
        // 科学
        fragments.add(AnswerListFragment().apply {
            this.setListType(2)
        })
        // 艺术
        fragments.add(AnswerListFragment().apply {
            this.setListType(3)
        })
        // 商业
        fragments.add(AnswerListFragment().apply {
            this.setListType(4)
        })
    return fragments
    }
}
