package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad

import android.app.Activity
import android.view.ViewGroup

import com.cssky.adadapter.CsAdSdk
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.BannerAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.SplashAdStateDelegate

/**
 * Loads and shows every ad through the SDK. A VIP sees no interstitial, native or banner ad: those
 * calls do nothing, and so does a call without an activity. The delegate reports the request
 * before the SDK loads.
 */
object AdShowManager {

    fun showSplashAd(activity: Activity, container: ViewGroup, adsManagerDelegate: SplashAdStateDelegate) {
        adsManagerDelegate.onAdRequest()
        CsAdSdk.showSplash(activity, Config.splashAdId, container, adsManagerDelegate)
    }

    // Whether an interstitial may follow the resume splash ad: a non-VIP with a configured placement.
    fun shouldShowIntersAd(isVip: Boolean) = !isVip && Config.intersAdId.isNotEmpty()

    fun showIntersAd(activity: Activity?, intersDelegate: IntersAdStateDelegate, isVip: Boolean) {
        if (isVip || activity == null) return
        intersDelegate.onAdRequest()
        CsAdSdk.showInters(activity, Config.intersAdId, intersDelegate)
    }

    fun showNativeAd(activity: Activity?, viewGroup: ViewGroup, delegate: NativeAdStateDelegate, isVip: Boolean) =
        showNative(activity, viewGroup, delegate, isVip, Config.nativeAdId)

    // Native ads inside dialogs use their own placement.
    fun showGlobalNativeAd(activity: Activity, container: ViewGroup, delegate: NativeAdStateDelegate, isVip: Boolean) =
        showNative(activity, container, delegate, isVip, Config.globalNativeAdId)

    private fun showNative(activity: Activity?, container: ViewGroup, delegate: NativeAdStateDelegate, isVip: Boolean, placementId: String) {
        if (isVip || activity == null) return
        delegate.onAdRequest(placementId)
        CsAdSdk.showNative(activity, placementId, container, delegate)
    }

    fun showBannerAd(activity: Activity, viewGroup: ViewGroup, delegate: BannerAdStateDelegate, isVip: Boolean) {
        if (isVip) return
        delegate.onAdRequest()
        CsAdSdk.showBanner(activity, Config.bannerAdId, viewGroup, delegate)
    }

    /**
     * A rewarded ad is one the user asks for, and its callers wait for the reward (a VIP's refund
     * tasks included), so it shows whatever isVip says.
     */
    @Suppress("UNUSED_PARAMETER")
    fun showRewardAd(activity: Activity, delegate: RewardAdStateDelegate, isVip: Boolean) {
        delegate.onAdRequest()
        CsAdSdk.showReward(activity, Config.rewardAdId, delegate)
    }

    fun preRewardAd(activity: Activity) = CsAdSdk.preloadReward(activity, Config.rewardAdId)

    fun preIntersAd(activity: Activity) = CsAdSdk.preloadInters(activity, Config.intersAdId)
}
