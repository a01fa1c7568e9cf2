/*
 * Orders banners by sortWeight from highest to lowest, so a sorted list starts with the heaviest
 * banner.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BannerData

class BannerSortWeightComparator : Comparator<BannerData> {
    override fun compare(o1: BannerData, o2: BannerData): Int {
        // The arguments are swapped from natural order: weights 3 and 5 give a positive result, so
        // 5 comes before 3.
        return o2.sortWeight.compareTo(o1.sortWeight)
    }
}
