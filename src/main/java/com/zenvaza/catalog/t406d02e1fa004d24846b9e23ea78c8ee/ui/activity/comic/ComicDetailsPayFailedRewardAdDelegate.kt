/*
 * Handles the rewarded ad offered after a failed payment, shown with a screen lock and the given
 * loading dialog. onReward records a valid reward in isComplete. onAdClose then reports the ad's
 * eCPM to the server and dismisses both the pay dialog and the pay failed dialog.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import android.os.Bundle

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.LoadingDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.PayFailedDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

import kotlin.jvm.internal.Ref

class ComicDetailsPayFailedRewardAdDelegate(
    private val activity: ComicDetailsActivity, private val payFailedDialog: Ref.ObjectRef<PayFailedDialog>, model: AdsViewModel, triggerPoint: String, loadingDialog: LoadingDialog
) : RewardAdStateDelegate(
    model, triggerPoint, needLockScreen = true, loadingDialog = loadingDialog
) {
    /**
     * Starts false and is only ever set, never reset, so one valid reward is enough for the close
     * handling to run.
     */
    var isComplete = false

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        if (isComplete) {
            activity.viewModel.serverCallback(
                adEcpmInfo?.ecpm.toString(), "\u6f2b\u753b"
            )
            // Dialogs are dismissed only while the activity is alive, but the server report above
            // is sent either way.
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.payDialog?.takeIf { it.isShowing }?.dismiss()
                payFailedDialog.element.dismiss()
            }
        }
    }

    override fun onReward(adEcpmInfo: AdEcpmInfo?, transId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
        if (isRewardValid) {
            isComplete = true
        }
    }
}
