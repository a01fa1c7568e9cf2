/*
 * Ranks member packages by ascending sort value.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.MemberPackageVO

/**
 * 默认排序比较器（排序值越小越靠前）
 */
class MemberPackageSortComparator : Comparator<MemberPackageVO> {
    override fun compare(o1: MemberPackageVO, o2: MemberPackageVO): Int {
        // A null sort counts as Int.MAX_VALUE, so sorts 3, null, 1 order as 1, 3, null.
        val aScore = o1.sort ?: Int.MAX_VALUE
        val bScore = o2.sort ?: Int.MAX_VALUE
        return compareValues(aScore, bScore)
    }
}
