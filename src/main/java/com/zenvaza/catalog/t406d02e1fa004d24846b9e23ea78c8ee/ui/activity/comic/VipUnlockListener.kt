/*
 * Starts the search-unlock reward ad when the VIP unlock dialog is confirmed. Each confirmation
 * builds a fresh VipUnlockRewardDelegate but hands it the same shared ad counter and dialog
 * holder. Because of that, progress adds up across views.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.dialog.VipUnlockDialog

import kotlin.jvm.internal.Ref

internal class VipUnlockListener(
    private val activity: ComicDetailsActivity,
    private val adsNum: Ref.IntRef,
    private val tipDialog: Ref.ObjectRef<VipUnlockDialog>
) :
    VipUnlockDialog.TipListener {

    override fun sure() {
        AdShowManager.showRewardAd(
            activity,
            VipUnlockRewardDelegate(
                adsNum, tipDialog, activity, activity.adsViewModel,
                AdTrigger.COMIC_SEARCH_UNLOCK.value, activity.loadingDialog
            ),
            activity.currentVip
        )
    }

    override fun close() {
    }
}
