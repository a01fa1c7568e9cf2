/*
 * Interstitial delegate for the comic details screen. After the base close handling runs, it calls
 * showAdAnnoyToastOnce on the activity.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * triggerPoint goes unchanged to the base delegate, so one class serves any trigger point the
 * caller picks.
 */
class ComicDetailsIntersAdDelegate(private val activity: ComicDetailsActivity, model: AdsViewModel, triggerPoint: String) : IntersAdStateDelegate(model, triggerPoint) {
    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        activity.showAdAnnoyToastOnce()
        SpUtil.getLong(
            activity.applicationContext, "KEY_COUPON_TIME", 0L
        )
    }
}
