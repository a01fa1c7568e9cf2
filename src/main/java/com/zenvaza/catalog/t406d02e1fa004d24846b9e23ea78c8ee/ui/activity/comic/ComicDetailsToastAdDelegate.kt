/*
 * Interstitial delegate with a caller-supplied trigger point. After the base close handling it
 * only calls showAdAnnoyToastOnce on the activity; unlike ComicDetailsIntersAdDelegate, it reads
 * no stored value.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

class ComicDetailsToastAdDelegate(private val activity: ComicDetailsActivity, model: AdsViewModel, triggerPoint: String) : IntersAdStateDelegate(model, triggerPoint) {
    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        activity.showAdAnnoyToastOnce()
    }
}
