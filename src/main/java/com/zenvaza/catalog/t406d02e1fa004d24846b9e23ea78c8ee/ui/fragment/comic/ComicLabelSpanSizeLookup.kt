/*
 * Grid span rule that treats items as groups of seven and gives the seventh of each group two
 * spans.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import androidx.recyclerview.widget.GridLayoutManager

class ComicLabelSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Positions 6 and 13 meet (position + 1) % 7 == 0 and get span 2.
        return if ((position + 1) % 7 == 0) {
            2 //每组最后一个合并
        } else {
            1
        }
    }

}
