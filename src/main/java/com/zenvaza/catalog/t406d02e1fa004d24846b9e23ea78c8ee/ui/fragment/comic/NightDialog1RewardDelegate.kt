/*
 * Reward ad delegate for the night_dialog1 placement. When the ad closes, it opens the second
 * night dialog if the reward was earned, or otherwise shows a toast telling the user to watch the
 * whole ad.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog.NightComic2Dialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

class NightDialog1RewardDelegate(
    private val fragment: ComicLabelFragment,
    adsViewModel: AdsViewModel
) :
    RewardAdStateDelegate(adsViewModel, "night_dialog1") {
    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        // The base close handling runs first, before the reward state is checked.
        super.onAdClose(adEcpmInfo, transId)
        // isRewardArrived comes from the base delegate, and only an earned reward opens the second
        // dialog, which is wired to NightComic2DialogListener.
        if (isRewardArrived()) {
            //进入2次会话
            NightComic2Dialog(
                fragment.requireContext(),
                NightComic2DialogListener(fragment)
            ).show()
        } else {
            ToastUtil.showMessage("观看完广告，即可免费申领全套资源哦~")
        }
    }
}
