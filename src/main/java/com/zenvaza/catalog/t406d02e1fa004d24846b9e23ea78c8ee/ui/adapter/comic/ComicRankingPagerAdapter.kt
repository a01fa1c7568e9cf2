/*
 * Feeds a fixed list of ranking fragments to a ViewPager2 and lets the host reach those same page
 * instances through getItem.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic.ComicRankingFragment

/** Ranking pages; getItem hands back a page so the activity can load it. */
class ComicRankingPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: List<ComicRankingFragment>
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Returns the instance stored in the list, which is the same object that createFragment hands
     * to the pager.
     */
    fun getItem(position: Int) = fragments[position]

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
