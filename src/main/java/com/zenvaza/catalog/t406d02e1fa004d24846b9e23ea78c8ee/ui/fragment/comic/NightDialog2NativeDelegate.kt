/*
 * Native ad delegate fixed to the night_dialog2 placement, with no behavior beyond
 * NativeAdStateDelegate.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

class NightDialog2NativeDelegate(
    adsViewModel: AdsViewModel
) :
    NativeAdStateDelegate(adsViewModel, "night_dialog2") {
}
