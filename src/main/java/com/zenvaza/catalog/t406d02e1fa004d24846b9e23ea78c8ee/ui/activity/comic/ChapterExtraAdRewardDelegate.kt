/*
 * Handles the reward video on the fixed placement "zjfl" that unlocks a chapter's extra bonus.
 * After the inherited close handling, it goes on only if a reward arrived. It then logs a
 * completion event whose detail is the comic name and ecpm, for example "Name-0" when there is no
 * ecpm info. Last, it asks the view model to finish the extra unlock for the task token.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.LoadingDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class ChapterExtraAdRewardDelegate(
    private val activity: ComicDetailsActivity,
    private val taskToken: String,
    model: AdsViewModel,
    dialog: LoadingDialog
) : RewardAdStateDelegate(
    model,
    "zjfl",
    dialog = dialog
) {
    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        // The superclass close handling runs first, so it happens even when no reward arrived.
        super.onAdClose(adEcpmInfo, transId)
        //只有广告完播才会执行下面操作
        if (!isRewardArrived()) {
            return
        }
        //激励视频观看上报 漫画产品-章节追加福利解锁
        activity.viewModel.behaviorAdd(
            BehaviorTrigger.AD_COMPLETE_CHAPTER_EXTRA.value, "other", "userInto",
            "漫画详情页", "ad-追加福利广告完成", "漫画产品-章节追加福利解锁", "${activity.comicDetailsData?.comicInfo?.name}-${adEcpmInfo?.ecpm ?: 0}",
            "漫画详情页", ""
        )
        // taskToken goes through unchanged, and each message the view model returns is shown as a
        // toast.
        activity.viewModel.chapterUnlockExtraAdComplete(taskToken) {
            ToastUtil.showMessage(it)
        }
    }
}
