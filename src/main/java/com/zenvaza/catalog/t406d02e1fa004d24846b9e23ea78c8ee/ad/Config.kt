package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.AdConfigData

/** Ad placement ids, read from the ad section of the system config. */
object Config {
    // Set by the splash screens before App.initADSDK reads the app id from it.
    var adConfig: AdConfigData? = null

    val splashAdId get() = adConfig?.splashId ?: ""
    val intersAdId get() = adConfig?.intersId ?: ""
    val nativeAdId get() = adConfig?.nativeId ?: ""
    val globalNativeAdId get() = adConfig?.globalNativeId ?: ""
    val bannerAdId get() = adConfig?.bannerId ?: ""
    val rewardAdId get() = adConfig?.rewardId ?: ""
}
