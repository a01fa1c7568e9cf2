/*
 * Reacts to the buttons of an AITipDialog that offers a rewarded ad in the partner chat. A submit
 * starts the ad through the fragment. A reported ad success asks the view model to restore the
 * chat. Closing the dialog shows an interstitial ad. The fragment supplies the view models, the
 * activity and the ad entry point, and submit and close are also recorded through behaviorAdd.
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
 * tipDialog is a shared mutable holder, so each callback reads the dialog it holds at that moment,
 * and the dialog can be stored into it after this listener is built.
 */
class AdsTipListener(
    private val fragment: PartnerPageFragment,
    private val adGroupId: String,
    private val tipDialog: Ref.ObjectRef<AITipDialog>
) : AITipDialog.AITipListener {
    override fun submit() {
        super.submit()
        // The ad is started before the click is logged, and lookAds gets the dialog held at click
        // time.
        fragment.lookAds(adGroupId, tipDialog.element)
        fragment.viewModel.behaviorAdd(BehaviorTrigger.COMIC_AI_CHAT_ADS_DIALOG.value, "other", "userClick", contentTitle = "伴侣聊天",descriptionOne = BehaviorTrigger.COMIC_AI_CHAT_ADS_DIALOG.desc, descriptionTwo = BehaviorTrigger.COMIC_AI_CHAT_ADS_DIALOG.desc, partName = "点击看广告", moduleName = "伴侣聊天", "")
    }

    override fun lookAdsSuccess(adEcpmInfo: AdEcpmInfo?) {
        super.lookAdsSuccess(adEcpmInfo)
        // Each argument goes through toString, so a missing companion or missing ad info is sent
        // as the text "null" rather than failing; for example a null adEcpmInfo gives "null" for
        // both ecpm and adUniqueId.
        fragment.viewModel.chatRestore(
            fragment.companionData?.id.toString(),
            "ad",
            adEcpmInfo?.ecpm.toString(),
            adEcpmInfo?.adUniqueId.toString()
        )
    }

    override fun onShow(feedContainer: ViewGroup?) {
        // With no container nothing is shown; otherwise a native ad fills it, tagged "free_vip"
        // and given the current VIP flag.
        feedContainer?.let {
            AdShowManager.showNativeAd(
                fragment.activity,
                it,
                object : NativeAdStateDelegate(fragment.adsViewModel, "free_vip") {},
                App.isVip()
            )
        }
    }

    override fun sure() {
        super.sure()
    }

    override fun cancel() {
        super.cancel()
    }

    override fun close() {
        fragment.viewModel.behaviorAdd(BehaviorTrigger.COMIC_AI_CHAT_ADS_DIALOG.value, "other", "userClick", contentTitle = "伴侣聊天",descriptionOne = BehaviorTrigger.COMIC_AI_CHAT_ADS_DIALOG.desc, descriptionTwo = BehaviorTrigger.COMIC_AI_CHAT_ADS_DIALOG.desc, partName = "关闭广告", moduleName = "伴侣聊天", "")
        // The close is logged first, then an interstitial tagged "dialog" is requested with the
        // current VIP flag.
        AdShowManager.showIntersAd(
            fragment.activity,
            object : IntersAdStateDelegate(fragment.adsViewModel, "dialog") {},
            App.isVip()
        )
    }
}
