/*
 * Attaches a native ad slot to the given ads view model and placement, adding nothing to the
 * inherited native-ad state handling.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class AdCloseNativeAdDelegate(
    model: AdsViewModel,
    placement: String
) : NativeAdStateDelegate(model, placement)
