/*
 * Interstitial delegate for a placement chosen by the caller; it passes model and placement to
 * IntersAdStateDelegate unchanged.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class RoleRetainCloseIntersAdDelegate(
    model: AdsViewModel,
    placement: String,
) : IntersAdStateDelegate(model, placement) {
}
