/*
 * Names the two ranking lists; the ranking fragment maps ZM to "danman" and HM to "hanman".
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

enum class ComicRankingType {
    ZM, HM
}
