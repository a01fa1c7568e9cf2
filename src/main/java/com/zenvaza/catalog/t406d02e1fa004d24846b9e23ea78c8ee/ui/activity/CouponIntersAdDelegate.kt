/*
 * Interstitial delegate for the fixed placement "night_comic" that shows the coupon on the main
 * activity when the ad closes.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class CouponIntersAdDelegate(
    private val activity: MainActivity,
    model: AdsViewModel,
) : IntersAdStateDelegate(
    model,
    "night_comic"
) {
    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        // Runs only after the base close handling has finished.
        activity.showCoupon()
    }
}
