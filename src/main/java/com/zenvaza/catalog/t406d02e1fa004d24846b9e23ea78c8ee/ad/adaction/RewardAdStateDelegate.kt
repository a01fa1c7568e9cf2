package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction

import android.os.Bundle

import com.cssky.adadapter.AdType
import com.cssky.adadapter.listener.RewardAdListener
import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdBehavior
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdIdGenerator
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.Config
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.LoadingDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * 激励视频广告状态. autoFinish marks the pre-ad flows and is reported as isPreAd; showCount is the
 * looked-ad count. The loading dialog (dialog or loadingDialog) shows from the request until the ad
 * shows, fails or closes. needLockScreen and isPreload are accepted for the callers' named forms
 * and change nothing here.
 */
open class RewardAdStateDelegate(
    viewModel: AdsViewModel,
    triggerPoint: String?,
    groupId: String? = AdIdGenerator.generateIdForAdGroupId(),
    autoFinish: Boolean = false,
    showCount: Int = -1,
    dialog: LoadingDialog? = null,
    needLockScreen: Boolean = false,
    isPreload: Boolean = false,
    loadingDialog: LoadingDialog? = null
) : RewardAdListener {

    private val reporter = AdEventReporter(viewModel, triggerPoint, AdType.REWARD, groupId, autoFinish, showCount)

    private val loading = dialog ?: loadingDialog

    // Set by a valid reward only, so an early close leaves it false.
    private var rewardArrived = false

    fun isRewardArrived() = rewardArrived

    open fun isAdWatched() = rewardArrived

    fun onAdRequest() {
        loading?.show()
        reporter.request(Config.rewardAdId)
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        loading?.dismiss()
        reporter.show(adEcpmInfo)
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) = reporter.upload(AdBehavior.AD_CLICK, adEcpmInfo)

    override fun onReward(adEcpmInfo: AdEcpmInfo?, transId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        if (!isRewardValid) return
        rewardArrived = true
        reporter.upload(AdBehavior.AD_REWARD, adEcpmInfo)
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        loading?.dismiss()
        reporter.upload(AdBehavior.AD_CLOSE, adEcpmInfo)
    }

    override fun onVideoError(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        loading?.dismiss()
    }

    override fun onAdLoadError(errorCode: Int, errorMsg: String) {
        loading?.dismiss()
    }
}
