/*
 * Responds to the late-night reserve dialog. A click records a behavior event and then hands off
 * to the fragment's reward ad. Closing shows the night_comic interstitial, and showing fills the
 * given container with the night_comic native ad.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import android.view.ViewGroup

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog.NightComicNewDialog

class NightComicNewDialogListener(private val fragment: ComicLabelFragment) :
    NightComicNewDialog.IClickListener {

    override fun onClick() {
        // Logs the reserve click before any ad starts; the string arguments are fixed labels that
        // describe this home-page event.
        fragment.viewModel.behaviorAdd(
            BehaviorTrigger.CLICK_NIGHT_RESERVE.value,
            "other",
            "userClick",
            "首页",
            "深夜预约-点击预约",
            "漫画作品-首页-深夜预约",
            "", "首页", ""
        )
        // The fragment runs the reward flow itself rather than this listener.
        fragment.showNightComicRewardAd()
    }

    override fun onClose() {
        // requireActivity throws if the fragment is already detached when the dialog closes.
        AdShowManager.showIntersAd(
            fragment.requireActivity(),
            NightComicIntersDelegate(fragment.adsViewModel), App.isVip()
        )
    }

    override fun onShow(feedContainer: ViewGroup?) {
        // A null container means no native ad is shown.
        feedContainer?.let {
            AdShowManager.showNativeAd(
                fragment.requireActivity(),
                it,
                NightComicNativeDelegate(fragment.adsViewModel), App.isComicVip()
            )
        }
    }

}
