/*
 * Native ad state delegate that adds no behavior of its own; the caller picks the placement
 * through posSource, which passes straight to NativeAdStateDelegate.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

class ComicHomeNativeAdDelegate(
        adsViewModel: AdsViewModel,
        posSource: String
) :
        NativeAdStateDelegate(adsViewModel, posSource) {

}
