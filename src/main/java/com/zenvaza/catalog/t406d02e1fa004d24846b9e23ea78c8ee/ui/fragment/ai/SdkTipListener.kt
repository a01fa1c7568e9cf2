/*
 * Handles a tip dialog that offers two ways forward in the partner chat: sure starts a rewarded ad
 * through the fragment, while cancel sends the user on through fragment.goSDK(). A reported ad
 * success asks the view model to restore the chat, tagged "ad" with the ad's ecpm and unique id.
 * Closing the dialog shows an interstitial. Sure, cancel and close are recorded with the
 * COMIC_AI_CHAT_ADS_SDK_DIALOG trigger.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.ai

import android.view.ViewGroup

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai.AITipDialog

import kotlin.jvm.internal.Ref

/**
 * tipDialog is a mutable holder that is read only when a button is pressed, so it may be filled
 * after this listener is constructed.
 */
class SdkTipListener(
    private val fragment: PartnerPageFragment,
    private val adGroupId: String,
    private val tipDialog: Ref.ObjectRef<AITipDialog>
) : AITipDialog.AITipListener {
    override fun sure() {
        super.submit()
        // Here the click is logged before the ad starts, and lookAds gets whatever dialog the
        // holder contains at this moment.
        fragment.viewModel.behaviorAdd(BehaviorTrigger.COMIC_AI_CHAT_ADS_SDK_DIALOG.value, "other", "userClick", contentTitle = "伴侣聊天",descriptionOne = BehaviorTrigger.COMIC_AI_CHAT_ADS_SDK_DIALOG.desc, descriptionTwo = BehaviorTrigger.COMIC_AI_CHAT_ADS_SDK_DIALOG.desc, partName = "点击看广告", moduleName = "伴侣聊天", "")
        fragment.lookAds(adGroupId, tipDialog.element)
    }

    override fun lookAdsSuccess(adEcpmInfo: AdEcpmInfo?) {
        super.lookAdsSuccess(adEcpmInfo)
        // Null companion data or null ad info turn into the text "null" through toString; for
        // example a missing adEcpmInfo sends "null" as both ecpm and adUniqueId.
        fragment.viewModel.chatRestore(
            fragment.companionData?.id.toString(),
            "ad",
            adEcpmInfo?.ecpm.toString(),
            adEcpmInfo?.adUniqueId.toString()
        )
    }

    override fun onShow(feedContainer: ViewGroup?) {
        // No container means no native ad; otherwise one tagged "free_vip" fills it, with the
        // current VIP flag.
        feedContainer?.let {
            AdShowManager.showNativeAd(
                fragment.activity,
                it,
                object : NativeAdStateDelegate(fragment.adsViewModel, "free_vip") {},
                App.isVip()
            )
        }

    }

    override fun cancel() {
        // Cancel is the route to the SDK, not a dismissal, so it is logged as userClick; only
        // close is logged as userClose.
        fragment.viewModel.behaviorAdd(BehaviorTrigger.COMIC_AI_CHAT_ADS_SDK_DIALOG.value, "other", "userClick", contentTitle = "伴侣聊天",descriptionOne = BehaviorTrigger.COMIC_AI_CHAT_ADS_SDK_DIALOG.desc, descriptionTwo = BehaviorTrigger.COMIC_AI_CHAT_ADS_SDK_DIALOG.desc, partName = "点击去sdk", moduleName = "伴侣聊天", "")
        fragment.goSDK()
    }

    override fun close() {
        fragment.viewModel.behaviorAdd(BehaviorTrigger.COMIC_AI_CHAT_ADS_SDK_DIALOG.value, "other", "userClose", contentTitle = "伴侣聊天",descriptionOne = BehaviorTrigger.COMIC_AI_CHAT_ADS_SDK_DIALOG.desc, descriptionTwo = BehaviorTrigger.COMIC_AI_CHAT_ADS_SDK_DIALOG.desc, partName = "关闭广告sdk混合弹窗", moduleName = "伴侣聊天", "")
        // After the close is logged, an interstitial tagged "dialog" is requested with the current
        // VIP flag.
        AdShowManager.showIntersAd(
            fragment.activity,
            object : IntersAdStateDelegate(fragment.adsViewModel, "dialog") {},
            App.isVip()
        )

    }

}
