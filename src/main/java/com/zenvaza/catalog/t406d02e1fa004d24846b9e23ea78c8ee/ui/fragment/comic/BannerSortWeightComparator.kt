package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.BannerData

/**
 * Orders BannerData by sortWeight, highest first.
 */
class BannerSortWeightComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int {
        // A null or non-BannerData element makes these casts throw.
        o1 as BannerData
        o2 as BannerData
        // o2 is compared first for descending order: weights 5 and 3 put 5 first.
        return o2.sortWeight.compareTo(o1.sortWeight)
    }
}
