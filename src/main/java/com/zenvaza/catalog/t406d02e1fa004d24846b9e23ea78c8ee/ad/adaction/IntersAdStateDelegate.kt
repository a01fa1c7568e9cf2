package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction

import com.cssky.adadapter.AdType
import com.cssky.adadapter.listener.IntersAdListener
import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdBehavior
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdIdGenerator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.Config
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.IntersTimer
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * 插屏广告状态. autoFinish marks the pre-ad flows (front ad page, ads dialog) and is reported as
 * isPreAd; lookAdNum is the count of ads already watched in the group.
 */
open class IntersAdStateDelegate(
    viewModel: AdsViewModel,
    triggerPoint: String,
    groupId: String = AdIdGenerator.generateIdForAdGroupId(),
    autoFinish: Boolean = false,
    lookAdNum: Int = -1,
    private val isTimerTrigger: Boolean = false
) : IntersAdListener {

    private val reporter = AdEventReporter(viewModel, triggerPoint, AdType.INTERS, groupId, autoFinish, lookAdNum)

    fun onAdRequest() = reporter.request(Config.intersAdId)

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) = reporter.show(adEcpmInfo)

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) = reporter.upload(AdBehavior.AD_CLICK, adEcpmInfo)

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        reporter.upload(AdBehavior.AD_CLOSE, adEcpmInfo)
        // The countdown fires once per start(), so the timer's own ad starts the next one.
        if (isTimerTrigger) IntersTimer.start()
    }
}
