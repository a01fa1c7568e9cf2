/*
 * Interstitial delegate for the fixed placement "navigation_changed"; it adds no behavior to
 * IntersAdStateDelegate.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class NavigationIntersAdDelegate(
    model: AdsViewModel,
) : IntersAdStateDelegate(model, "navigation_changed") {
}
