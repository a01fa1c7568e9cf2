/*
 * Supplies a banner ad slot for a placement chosen by the caller, reusing the inherited banner
 * state handling unchanged.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.BannerAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class DetailsBannerAdDelegate(
    model: AdsViewModel,
    placement: String
) : BannerAdStateDelegate(model, placement)
