/*
 * Tracks a rewarded ad shown to unlock a companion role and, when the ad closes, logs either
 * completion or early exit. A valid reward must arrive through onReward before onAdClose for the
 * close to count as complete. isComplete carries that state between the two callbacks.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.ai

import android.os.Bundle

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.LoadingDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai.AITipDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ai.PartnerPageViewModel

class LookAdsRewardDelegate(groupId: String?, private val fragment: PartnerPageFragment, private val viewModel: PartnerPageViewModel, private val tipDialog: AITipDialog, model: AdsViewModel, triggerPoint: String?, dialog: LoadingDialog?) : RewardAdStateDelegate(model, triggerPoint, groupId, false, 0, dialog) {
    /**
     * Starts false and is only ever set to true, so once a valid reward arrives, any later close
     * on this delegate also counts as complete.
     */
    var isComplete = false

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        if (isComplete) {
            // The tag joins the companion id and a fixed marker with the ad's ecpm, using 0 when
            // the info or ecpm is missing. For example, id 7 with ecpm 12 gives
            // "7-unlock_target-chat-12".
            viewModel.behaviorAdd(BehaviorTrigger.AD_COMPLETE_ROLE_UNLOCK.value, "other", "userInto",
                "伴侣聊天", "ad-角色解锁广告完成", "AI伴侣-角色解锁广告完成", "${fragment.companionData?.id}-unlock_target-chat-${adEcpmInfo?.ecpm ?: 0}", "伴侣聊天", "")
            tipDialog.addAdsNum(adEcpmInfo)
        } else {
            viewModel.behaviorAdd(BehaviorTrigger.AD_QUIT_ROLE_UNLOCK.value, "other", "userInto",
                "伴侣聊天", "ad-角色解锁广告中途退出", "AI伴侣-角色解锁广告退出", "${fragment.companionData?.id}-unlock_target-chat", "伴侣聊天", "")
        }
    }

    override fun onReward(adEcpmInfo: AdEcpmInfo?, transId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
        if (isRewardValid){
            isComplete = true
        }
    }
}
