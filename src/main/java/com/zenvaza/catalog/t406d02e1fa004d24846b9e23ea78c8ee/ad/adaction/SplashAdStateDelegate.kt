/*
 * Maps splash ad callbacks to a SPLASH AdEventReporter. The request uses Config.splashAdId, show
 * is reported once per delegate, and click and close upload as they come.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction

import com.cssky.adadapter.AdType
import com.cssky.adadapter.listener.SplashAdListener
import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdBehavior
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.Config
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/** 开屏广告状态. Load and show failures are left to the screens, which leave on them. */
open class SplashAdStateDelegate(adsViewModel: AdsViewModel, trigger: String) : SplashAdListener {

    /**
     * Default arguments give each delegate its own group id.
     */
    private val reporter = AdEventReporter(adsViewModel, trigger, AdType.SPLASH)

    fun onAdRequest() = reporter.request(Config.splashAdId)

    override fun onShowSuccess(adEcpmInfo: AdEcpmInfo?) = reporter.show(adEcpmInfo)

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?) = reporter.upload(AdBehavior.AD_CLICK, adEcpmInfo)

    /**
     * closeType is not reported; every kind of close uploads the same AD_CLOSE event.
     */
    override fun onAdClose(closeType: Int, adEcpmInfo: AdEcpmInfo?) = reporter.upload(AdBehavior.AD_CLOSE, adEcpmInfo)
}
