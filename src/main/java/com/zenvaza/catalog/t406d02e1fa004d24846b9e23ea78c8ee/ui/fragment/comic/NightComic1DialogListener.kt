/*
 * Responds to the first late-night dialog. A click shows a reward ad whose delegate can lead into
 * the second dialog. Closing the dialog shows an interstitial, and showing it puts a native ad
 * into the dialog's feed container. Each callback builds a new delegate that is tied to the
 * fragment's adsViewModel.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import android.view.ViewGroup

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog.NightComic1Dialog

class NightComic1DialogListener(private val fragment: ComicLabelFragment) :
    NightComic1Dialog.IClickListener {

    override fun onClick() {
        // Uses the nullable activity, so a click after the fragment has detached shows no ad.
        fragment.activity?.let {
            AdShowManager.showRewardAd(
                it,
                NightDialog1RewardDelegate(fragment, fragment.adsViewModel), App.isVip()
            )
        }
    }

    override fun onClose() {
        // requireActivity throws if the fragment is already detached when the dialog closes.
        AdShowManager.showIntersAd(
            fragment.requireActivity(),
            NightDialog1IntersDelegate(fragment.adsViewModel), App.isVip()
        )
    }

    override fun onShow(feedContainer: ViewGroup?) {
        // No native ad is requested when the dialog supplies no container.
        feedContainer?.let {
            // The native ad passes App.isComicVip(), while the reward and interstitial ads pass
            // App.isVip().
            AdShowManager.showNativeAd(
                fragment.requireActivity(),
                it,
                NightDialog1NativeDelegate(fragment.adsViewModel), App.isComicVip()
            )
        }
    }

}
