/*
 * Reacts to GqjsDialog events. A click starts the activity's reward ad with argument 0, and
 * showing the dialog fills its feed container with a native ad.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import android.view.ViewGroup

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog.GqjsDialog

internal class GqjsDialogListener(private val activity: ComicDetailsActivity) : GqjsDialog.IClickListener {

    override fun onClick() {
        activity.showGqjsRewardAd(0)
    }

    override fun onShow(feedContainer: ViewGroup?) {
        // A null container skips the native ad entirely, and the activity's current VIP state is
        // passed along to the ad manager.
        feedContainer?.let {
            AdShowManager.showNativeAd(
                activity,
                it,
                GqjsNativeAdDelegate(activity.adsViewModel),
                activity.currentVip
            )
        }
    }

    override fun onClose() {
    }
}
