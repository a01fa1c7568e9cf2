/*
 * Handles the two buttons of the pay failed dialog. close dismisses the dialog, and look starts a
 * rewarded ad through ComicDetailsPayFailedRewardAdDelegate. The dialog is held in a
 * Ref.ObjectRef, so this listener and that delegate reach the same instance.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.PayFailedDialog

import kotlin.jvm.internal.Ref

class ComicDetailsPayFailedTipListener(
    private val payFailedDialog: Ref.ObjectRef<PayFailedDialog>, private val activity: ComicDetailsActivity
) : PayFailedDialog.TipListener {
    override fun close() {
        payFailedDialog.element.dismiss()
    }

    override fun look() {
        // Private zone readers get no rewarded ad, and the dialog stays open.
        if (activity.isPrivateZoneReader)
            return

        activity.apply {
            AdShowManager.showRewardAd(
                activity, ComicDetailsPayFailedRewardAdDelegate(
                    activity, payFailedDialog, adsViewModel, AdTrigger.OUT_REWARDED.value, loadingDialog
                ), activity.currentVip
            )
        }
    }
}
