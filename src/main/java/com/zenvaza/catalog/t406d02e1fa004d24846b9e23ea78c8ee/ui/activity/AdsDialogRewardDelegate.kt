/*
 * Handles a rewarded ad opened from the main activity's ads dialog, for a fixed group id and
 * watched-ad count. When the ad closes, the base close handling runs first. If a reward arrived,
 * the dialog is credited. A follow-up interstitial may then be chained, and it reuses the same
 * group id and count.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import android.os.Bundle

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.LoadingDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class AdsDialogRewardDelegate(
    private val groupId: String,
    private val lookedAdNum: Int,
    private val activity: MainActivity,
    model: AdsViewModel,
    placement: String,
    dialog: LoadingDialog,
) : RewardAdStateDelegate(
    model,
    placement,
    groupId,
    autoFinish = true,
    lookedAdNum,
    dialog
) {
    override fun onReward(
        adEcpmInfo: AdEcpmInfo?,
        transId: String?,
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?,
    ) {
        // Adds nothing here; it only forwards to the base reward handling.
        super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        // Checked after super.onAdClose, so the base class has handled the close first. The dialog
        // counter moves only when a reward arrived, and a null adsDialog skips it.
        if (isRewardArrived())
            activity.adsDialog?.addNum()
        // Runs whether or not a reward arrived. The interstitial takes the activity's own
        // adsViewModel, not the model passed to this delegate.
        if (AppDataManager.shouldShowCombineIntersAd()) {
            AdShowManager.showIntersAd(
                activity,
                IntersAdStateDelegate(
                    activity.adsViewModel,
                    AdTrigger.OUT_ADS_BACK.value,
                    groupId,
                    autoFinish = true,
                    lookedAdNum
                ),
                App.isVip()
            )
        }
    }

}
