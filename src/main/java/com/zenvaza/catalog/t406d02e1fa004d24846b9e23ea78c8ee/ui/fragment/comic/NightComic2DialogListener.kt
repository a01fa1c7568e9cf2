/*
 * Responds to the second late-night dialog. A click flags MainActivity to go to VIP and starts it.
 * Closing shows the night_dialog2 interstitial, and showing loads the night_dialog2 native ad into
 * the dialog's container.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import android.content.Intent
import android.view.ViewGroup

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog.NightComic2Dialog

class NightComic2DialogListener(private val fragment: ComicLabelFragment) :
    NightComic2Dialog.IClickListener {

    override fun onClick() {
        // The flag is set before startActivity, so it is already in place when MainActivity is
        // launched.
        MainActivity.setGoVip(true)
        // Skipped silently if the fragment has no activity.
        fragment.activity?.let {
            it.startActivity(Intent(it, MainActivity::class.java))
        }
    }

    override fun onClose() {
        // requireActivity throws if the fragment is detached by the time the dialog closes.
        AdShowManager.showIntersAd(
            fragment.requireActivity(),
            NightDialog2IntersDelegate(fragment.adsViewModel), App.isVip()
        )
    }

    override fun onShow(feedContainer: ViewGroup?) {
        // No native ad when feedContainer is null.
        feedContainer?.let {
            AdShowManager.showNativeAd(
                fragment.requireActivity(),
                it,
                NightDialog2NativeDelegate(fragment.adsViewModel), App.isComicVip()
            )
        }
    }


}
