/*
 * Forwards native ad callbacks to its own AdEventReporter of type NATIVE. Show reaches the server
 * once per delegate, clicks and closes each time they fire, and callbacks without info are
 * dropped.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction

import com.cssky.adadapter.AdType
import com.cssky.adadapter.listener.NativeAdListener
import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdBehavior
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/** 原生（信息流）广告状态 */
open class NativeAdStateDelegate(adsViewModel: AdsViewModel, triggerValue: String) : NativeAdListener {

    /**
     * Left with default arguments, each delegate gets a fresh group id, is not a pre-ad and
     * reports a look count of -1.
     */
    private val reporter = AdEventReporter(adsViewModel, triggerValue, AdType.NATIVE)

    // The placement differs between page and dialog native ads, so AdShowManager passes it.
    fun onAdRequest(placementId: String) = reporter.request(placementId)

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) = reporter.show(adEcpmInfo)

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) = reporter.upload(AdBehavior.AD_CLICK, adEcpmInfo)

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) = reporter.upload(AdBehavior.AD_CLOSE, adEcpmInfo)
}
