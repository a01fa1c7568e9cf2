/*
 * Tracks one non-preloaded chapter-unlock reward video and reports how it ended. A valid reward in
 * onReward sets isComplete, and onAdClose then reads that flag. The reward callback must therefore
 * come before close for the view to count as complete. On completion it logs a completion event,
 * reports the ecpm and source to the server, and dismisses the pay dialog if it is showing.
 * Otherwise it logs a quit event.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import android.os.Bundle

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.LoadingDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class LookAdsRewardDelegate(
    private val activity: ComicDetailsActivity,
    private val source: String,
    model: AdsViewModel,
    placement: String,
    dialog: LoadingDialog
) : RewardAdStateDelegate(model, placement, isPreload = false, showCount = -1, dialog = dialog) {

    /**
     * Starts false and is set to true only by a valid reward, so a view that closes without a
     * valid reward is reported as a quit.
     */
    var isComplete = false

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        if (isComplete) {

            // The detail joins comic name, chapter id and ecpm, for example "Name-12-0" when there
            // is no ecpm info.
            activity.viewModel.behaviorAdd(
                BehaviorTrigger.AD_COMPLETE_CHAPTER_UNLOCK.value, "other", "userInto",
                "漫画详情页", "ad-章节解锁广告完成", "漫画产品-章节广告解锁完成",
                "${activity.comicDetailsData?.comicInfo?.name}-" +
                        "${activity.futureChapterId}-${adEcpmInfo?.ecpm ?: 0}",
                "漫画详情页", ""
            )

            //视频激励广告上报
            activity.viewModel.serverCallback(adEcpmInfo?.ecpm.toString(), source)
            // The dialog is touched only while the activity is neither finishing nor destroyed.
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (activity.payDialog != null) {
                    if (activity.payDialog!!.isShowing) {
                        activity.payDialog?.dismiss()
                    }
                }
            }

        } else {
            // The quit detail has no ecpm, only the comic name and chapter id, for example
            // "Name-12".
            activity.viewModel.behaviorAdd(
                BehaviorTrigger.AD_QUIT_CHAPTER_UNLOCK.value, "other", "userInto",
                "漫画详情页", "ad-章节解锁广告中途退出", "漫画产品-章节广告解锁退出",
                "${activity.comicDetailsData?.comicInfo?.name}-" +
                        activity.futureChapterId, "漫画详情页", ""
            )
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
