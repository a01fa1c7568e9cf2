/*
 * Reports the request, click, show and close events of one banner load to
 * AdsViewModel.uploadAdBehavior. Every report carries this instance's groupId, triggerPoint,
 * lookAdNum and isPreAd. Every report also carries one adUniqueId, fixed per instance, so the
 * events of a load share an id. The owner calls onAdRequest itself and builds a fresh AdEcpmInfo,
 * while the SDK callbacks drop a null info and patch the one they get. A show is reported at most
 * once per instance, with a delay of 100 ms.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction

import com.cssky.adadapter.AdType
import com.cssky.adadapter.listener.BannerAdListener
import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdBehavior
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdIdGenerator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.Config
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.mainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

import java.util.UUID

/** Banner 广告状态 */
open class BannerAdStateDelegate(
    protected val viewModel: AdsViewModel,
    private val triggerPoint: String,
    private val groupId: String = AdIdGenerator.generateIdForAdGroupId(),
    private val isPreAd: Boolean = false,
    private val lookAdNum: Int = -1
) : BannerAdListener {

    // 唯一广告加载标识
    private val adUniqueId = UUID.randomUUID().toString()

    // kuaishou sdk 的 requestId
    private val ksRequestId = AdIdGenerator.generateIdForKS()

    /**
     * This flag is never reset, so a reused instance reports no further shows.
     */
    private var hasShowReported = false

    /**
     * This is not a listener override. It builds the info from the type id and Config.bannerAdId
     * because no SDK info exists yet.
     */
    fun onAdRequest() {
        AdEcpmInfo().apply {
            this.adUniqueId = this@BannerAdStateDelegate.adUniqueId
            this.adType = AdType.BANNER.id
            this.placementId = Config.bannerAdId
        }.also {
            LogUtil.d("BannerAdStateDelegate", "onAdRequest -> adEcpmInfo: $it")

            viewModel.uploadAdBehavior(
                groupId,
                triggerPoint,
                AdBehavior.AD_REQUEST.type,
                App.getInstance().packageName,
                lookAdNum,
                isPreAd,
                it
            )
        }
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return
        LogUtil.d("BannerAdStateDelegate", "onAdClick -> adEcpmInfo: $adEcpmInfo, transId: $transId")

        adEcpmInfo.apply {
            adUniqueId = this@BannerAdStateDelegate.adUniqueId
            // A missing requestId, or one equal to "0", is replaced by ksRequestId. That value is
            // fixed per instance, so click, show and close all carry the same fallback.
            if(requestId.isNullOrEmpty() ||  requestId == "0") {
                requestId = ksRequestId
            }
        }.also {
            viewModel.uploadAdBehavior(
                groupId,
                triggerPoint,
                AdBehavior.AD_CLICK.type,
                App.getInstance().packageName,
                lookAdNum,
                isPreAd,
                it
            )
        }
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return

        if (hasShowReported) {
            LogUtil.d("BannerAdStateDelegate", "onAdShow -> duplicate callback ignored, transId: $transId")
            return
        }
        // The flag is set before the delayed post, so a second callback that arrives during the
        // 100 ms wait is still ignored.
        hasShowReported = true

        LogUtil.d("BannerAdStateDelegate", "onAdShow -> adEcpmInfo: $adEcpmInfo, transId: $transId")

        adEcpmInfo.apply {
            adUniqueId = this@BannerAdStateDelegate.adUniqueId
            if(requestId.isNullOrEmpty() || requestId == "0") {
                requestId = ksRequestId
            }
        }.also {
            // The posted block uploads the same AdEcpmInfo object that was patched above, on the
            // handler's thread after 100 ms.
            mainHandler.postDelayed({
                viewModel.uploadAdBehavior(
                    groupId,
                    triggerPoint,
                    AdBehavior.AD_SHOW.type,
                    App.getInstance().packageName,
                    lookAdNum,
                    isPreAd,
                    it
                )
            }, 100)
        }
    }

    /**
     * Close has no duplicate guard, so every close callback with a non-null info is uploaded.
     */
    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        adEcpmInfo ?: return
        LogUtil.d("BannerAdStateDelegate", "onAdClose -> adEcpmInfo: $adEcpmInfo, transId: $transId")

        adEcpmInfo.apply {
            adUniqueId = this@BannerAdStateDelegate.adUniqueId
            if(requestId.isNullOrEmpty() ||  requestId == "0") {
                requestId = ksRequestId
            }
        }.also {
            viewModel.uploadAdBehavior(
                groupId,
                triggerPoint,
                AdBehavior.AD_CLOSE.type,
                App.getInstance().packageName,
                lookAdNum,
                isPreAd,
                it
            )
        }
    }
}
