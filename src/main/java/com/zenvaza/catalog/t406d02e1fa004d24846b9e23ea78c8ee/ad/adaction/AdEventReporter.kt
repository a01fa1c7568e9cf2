/*
 * Each ad delegate owns one reporter for one load. request builds a bare AdEcpmInfo holding only
 * the ad type id and placement. The SDK callbacks hand their own info to show or upload. upload
 * stamps the load ids before passing the event to AdsViewModel, with the group, trigger, pre-ad
 * flag and look count fixed at construction.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction

import com.cssky.adadapter.AdType
import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdBehavior
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdIdGenerator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.mainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

import java.util.UUID

/**
 * Uploads the events of one ad load the way BannerAdStateDelegate does: every event carries this
 * load's adUniqueId, show is reported once and 100 ms later, events without info are dropped.
 */
internal class AdEventReporter(
    private val viewModel: AdsViewModel,
    private val triggerPoint: String?,
    private val adType: AdType,
    private val groupId: String? = AdIdGenerator.generateIdForAdGroupId(),
    private val isPreAd: Boolean = false,
    private val lookAdNum: Int = -1
) {
    // 唯一广告加载标识
    private val adUniqueId = UUID.randomUUID().toString()

    // kuaishou sdk 的 requestId
    private val ksRequestId = AdIdGenerator.generateIdForKS()

    /**
     * Never reset, so repeated show callbacks on the same reporter upload only once.
     */
    private var hasShowReported = false

    fun request(placementId: String) = upload(AdBehavior.AD_REQUEST, AdEcpmInfo().apply {
        this.adType = this@AdEventReporter.adType.id
        this.placementId = placementId
    })

    fun show(adEcpmInfo: AdEcpmInfo?) {
        if (adEcpmInfo == null || hasShowReported) return
        hasShowReported = true
        mainHandler.postDelayed({ upload(AdBehavior.AD_SHOW, adEcpmInfo) }, 100)
    }

    fun upload(behavior: AdBehavior, adEcpmInfo: AdEcpmInfo?) {
        adEcpmInfo ?: return
        // Mutates the caller's AdEcpmInfo in place.
        adEcpmInfo.adUniqueId = adUniqueId
        // A requestId of null, "" or "0" becomes ksRequestId, a 32-character hex string shared by
        // every event of this load.
        if (adEcpmInfo.requestId.isNullOrEmpty() || adEcpmInfo.requestId == "0") {
            adEcpmInfo.requestId = ksRequestId
        }
        LogUtil.d("AdEventReporter", "${behavior.type} -> trigger: $triggerPoint, adEcpmInfo: $adEcpmInfo")
        viewModel.uploadAdBehavior(
            groupId, triggerPoint, behavior.type, App.getInstance().packageName, lookAdNum, isPreAd, adEcpmInfo
        )
    }
}
