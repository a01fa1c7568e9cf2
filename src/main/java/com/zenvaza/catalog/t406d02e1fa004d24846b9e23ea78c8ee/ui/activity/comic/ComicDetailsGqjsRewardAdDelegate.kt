/*
 * Runs one step of a chain of rewarded ads for the "gqjs" trigger, and each instance carries how
 * many ads were already completed. When an ad closes, the result is checked after a 300 ms wait on
 * the main handler. If the reward arrived, the delegate either shows the final message or, after
 * another 600 ms, asks the activity to show the next ad with the raised count.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.mainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

class ComicDetailsGqjsRewardAdDelegate(private val completedCount: Int, private val activity: ComicDetailsActivity, model: AdsViewModel) :
    RewardAdStateDelegate(model, "gqjs") {
    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        // Three rewarded views in a row unlock HD reading; otherwise the next ad is chained.
        mainHandler.postDelayed({
            if (isRewardArrived()) {
                val newCount = completedCount + 1
                // Example: a completedCount of 2 gives a newCount of 3, so the final message shows
                // and nothing more is chained. A completedCount of 0 gives 1, so the progress
                // shows as 1/3 and a new ad follows.
                if (newCount >= 3) {
                    ToastUtil.showMessage("\u9ad8\u6e05\u753b\u8d28\u6743\u9650\u89e3\u9501\u6210\u529f\uff01")
                } else {
                    ToastUtil.showMessage("\u5b8c\u6210\u5e7f\u544a\u5373\u53ef\u83b7\u53d6 $newCount/3")
                    mainHandler.postDelayed({
                        // The activity may have finished during the delays, so the next ad is
                        // requested only while the activity is neither finishing nor destroyed.
                        // Otherwise the chain stops without a message.
                        activity.takeIf { !it.isFinishing && !it.isDestroyed }?.showGqjsRewardAd(newCount)
                    }, 600)
                }
            } else {
                ToastUtil.showMessage("\u5e7f\u544a\u672a\u770b\u5b8c\uff0c\u5b8c\u6574\u89c2\u770b\u540e\u89e3\u9501\u9ad8\u6e05\u9605\u8bfb\u3002")
            }
        }, 300)
    }
}
