/*
 * Gives ViewPager2 one fragment per checkout walk page, created from the position alone, and maps
 * positions to page keys from the most recent data.
 */
package com.renmero.mobile.android.feature.cow.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renmero.mobile.android.lib.cow.domain.model.CheckoutWalk
import com.renmero.mobile.android.lib.cow.ui.model.CheckoutWalkUI

class CheckoutWalkPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * The adapter starts with no pages, so itemCount is 0 until setData runs.
     */
    private var data = CheckoutWalkUI(CheckoutWalk(emptyList()), false)

    fun setData(newData: CheckoutWalkUI) {
        this.data = newData
        // This signals a full data change, with no per-item diff.
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        return CheckoutWalkPageFragment.newInstance(position)
    }

    fun getPageKey(position: Int): String {
        // Positions out of range, including any requested before data arrives, return an empty
        // string. In range, the result is the page's tabTitle; for example, position 1 of 3 pages
        // gives the second page's title.
        return if (position in 0..<itemCount) {
            data.pages[position].tabTitle
        } else {
            ""
        }
    }

    override fun getItemCount(): Int {
        return data.pages.size
    }
}
