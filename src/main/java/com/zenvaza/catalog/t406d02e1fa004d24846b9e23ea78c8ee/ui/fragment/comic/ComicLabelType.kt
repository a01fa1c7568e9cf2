/*
 * Declares a two-constant label choice for comics, GIRL or BOY.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

enum class ComicLabelType {
    GIRL, BOY
}
