package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad

/** Ad events uploaded through AdsViewModel.uploadAdBehavior; type is the lower-case name. */
enum class AdBehavior {
    AD_REQUEST, AD_SHOW, AD_CLICK, AD_CLOSE, AD_REWARD;

    val type = name.lowercase()
}
