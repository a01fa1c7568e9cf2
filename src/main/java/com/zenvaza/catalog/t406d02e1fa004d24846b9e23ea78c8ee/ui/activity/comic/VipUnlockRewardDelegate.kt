/*
 * Counts completed reward videos toward a chapter unlock. A valid reward sets isComplete, and the
 * next close raises the shared counter and updates the dialog's remaining count. At the threshold,
 * the close dismisses the dialog and requests the chapter with the member id and "3".
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import android.os.Bundle

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.dialog.VipUnlockDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.LoadingDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

import kotlin.jvm.internal.Ref

internal class VipUnlockRewardDelegate(
    private val adsNum: Ref.IntRef,
    private val tipDialog: Ref.ObjectRef<VipUnlockDialog>,
    private val activity: ComicDetailsActivity,
    model: AdsViewModel,
    placement: String,
    dialog: LoadingDialog
) : RewardAdStateDelegate(model, placement, isPreload = false, showCount = -1, dialog = dialog) {

    var isComplete = false

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        if (isComplete) {
            // Example: with unlockValue 3 and the counter at 1, this raises it to 2 and the dialog
            // asks for 1 more ad. The next completion reaches 3 and triggers the unlock.
            adsNum.element++
            tipDialog.element.setContent("观看${activity.unlockModuleItem.unlockValue - adsNum.element}广告即可解锁章节")
            if (adsNum.element >= activity.unlockModuleItem.unlockValue) {
                tipDialog.element.dismiss()
                activity.viewModel.memberUserClicksOnChapter(
                    activity.memberBean?.id ?: "0",
                    activity.futureChapterId, "3"
                )
            }
        }
    }

    override fun onReward(
        adEcpmInfo: AdEcpmInfo?,
        transId: String?,
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?
    ) {
        super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
        if (isRewardValid) {
            isComplete = true
        }
    }
}
