/*
 * Rewarded ad delegate for a placement chosen by the caller; it passes model and placement to
 * RewardAdStateDelegate unchanged.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class CouponRewardAdDelegate(
    model: AdsViewModel,
    placement: String,
) : RewardAdStateDelegate(model, placement) {
}
