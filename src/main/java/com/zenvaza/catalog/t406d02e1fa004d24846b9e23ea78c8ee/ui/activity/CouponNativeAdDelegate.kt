/*
 * Native ad delegate for a placement chosen by the caller; it passes model and placement to
 * NativeAdStateDelegate unchanged.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class CouponNativeAdDelegate(
    model: AdsViewModel,
    placement: String,
) : NativeAdStateDelegate(model, placement) {
}
