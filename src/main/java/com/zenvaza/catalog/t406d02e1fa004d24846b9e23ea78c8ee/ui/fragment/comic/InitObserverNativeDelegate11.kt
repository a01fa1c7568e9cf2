package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * Native ad delegate taking its position source from the caller's argument.
 */
class InitObserverNativeDelegate11(
        adsViewModel: AdsViewModel,
        posSource: String
) :
        NativeAdStateDelegate(adsViewModel, posSource) {

}
