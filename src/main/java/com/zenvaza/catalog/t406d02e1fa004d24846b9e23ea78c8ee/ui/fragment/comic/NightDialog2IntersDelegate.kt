/*
 * Interstitial ad delegate fixed to the night_dialog2 placement, with no behavior beyond
 * IntersAdStateDelegate.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

class NightDialog2IntersDelegate(
    adsViewModel: AdsViewModel
) :
        IntersAdStateDelegate(adsViewModel, "night_dialog2") {

}
