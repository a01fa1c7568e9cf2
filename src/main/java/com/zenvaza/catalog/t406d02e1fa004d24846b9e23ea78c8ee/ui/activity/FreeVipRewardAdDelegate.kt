/*
 * Drives a chain of rewarded ads on the "no_ad" placement toward free VIP, one ad per delegate. On
 * close, it checks the reward, shows a progress or result toast, and starts the next ad with a
 * higher completed count.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.mainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

internal class FreeVipRewardAdDelegate(
    private val completedCount: Int,
    private val total: Int,
    private val activity: MainActivity,
    model: AdsViewModel
) :
    RewardAdStateDelegate(model, "no_ad") {
    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        // Waits 300 ms after the base close handling before checking whether the reward arrived.
        mainHandler.postDelayed({
            if (isRewardArrived()) {
                // Example: with completedCount 1 and total 3, next is 2, so the progress toast
                // shows 2/3 and another ad follows. With completedCount 2, next is 3, which
                // reaches the total, so the chain ends with the final toast.
                val next = completedCount + 1
                if (next >= total) {
                    ToastUtil.showMessage("今日免费会员已全部领完，明日再来碰碰运气~")
                } else {
                    ToastUtil.showMessage("完成广告即可获取Vip资格 $next/$total")
                    mainHandler.postDelayed({
                        // The call 600 ms later is skipped if the activity is finishing or
                        // destroyed by then.
                        if (!activity.isFinishing && !activity.isDestroyed)
                            activity.showFreeVipRewardAd(next, total)
                    }, 600)
                }
            } else {
                ToastUtil.showMessage("需看完全部广告，才能解锁免费会员资格")
            }
        }, 300)

    }
}
