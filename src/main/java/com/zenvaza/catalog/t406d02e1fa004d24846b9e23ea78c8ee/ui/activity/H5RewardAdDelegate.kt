/*
 * Rewarded ad delegate for pages in the earn tab's SdkFragment, which it notifies of ad events. An
 * activityType starting with "normal" gets a single event named after the type, sent on close and
 * only when a reward arrived. Any other type gets fixed show and close events. If the fragment is
 * not an SdkFragment, no event is sent.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import com.cssy.h5sdk.SdkFragment
import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.LoadingDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

import org.json.JSONObject

internal class H5RewardAdDelegate(
    placement: String,
    private val activityType: String,
    private val activity: MainActivity,
    private val payload: JSONObject,
    model: AdsViewModel,
    dialog: LoadingDialog,
) : RewardAdStateDelegate(
    model,
    placement,
    "0",
    autoFinish = false,
    -1,
    dialog
) {
    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdShow(adEcpmInfo, transId)
        // For "normal" types, showing the ad sends nothing to the page.
        if (!activityType.startsWith("normal")) {
            val fragment = activity.fragments.get(R.id.navigation_earn) as? SdkFragment
            fragment?.emitToH5("home.reward.show", payload)
        }
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        val fragment = activity.fragments.get(R.id.navigation_earn) as? SdkFragment
        if (activityType.startsWith("normal")) {
            if (isRewardArrived()) {
                fragment?.emitToH5(activityType, payload)
            }
        } else {
            // This writes transId into the caller's payload object itself, so the caller sees the
            // change.
            payload.put("transId", transId)
            fragment?.emitToH5("home.reward.close", payload)
        }
    }

}
