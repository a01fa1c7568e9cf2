package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * Native ad delegate; the position source is given at construction time.
 */
class InitObserverNativeDelegate10(
        adsViewModel: AdsViewModel,
        posSource: String
) :
        NativeAdStateDelegate(adsViewModel, posSource) {

}
