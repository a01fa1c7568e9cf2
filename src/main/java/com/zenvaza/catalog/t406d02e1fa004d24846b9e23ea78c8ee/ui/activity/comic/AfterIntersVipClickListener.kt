/*
 * Reports what the user does in the dialog shown after an interstitial, and fills that dialog's
 * feed container with a native ad. onClick and onClose each send one behavior event to the
 * activity's view model with a fixed set of labels. Each event also carries the comic's name, or
 * an empty string when the details data or its comic info is null.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic

import android.view.ViewGroup

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.AfterIntersVipDialog

class AfterIntersVipClickListener(private val activity: ComicDetailsActivity) : AfterIntersVipDialog.IClickListener {
    override fun onClick() {
        activity.viewModel.behaviorAdd(
            BehaviorTrigger.COMIC_FIRST_READ_VIP_DIALOG_CLICK.value,
            "other",
            "userInto",
            "\u5e7f\u544a\u9875",
            "ad-\u5e7f\u544a",
            "",
            activity.comicDetailsData?.comicInfo?.name ?: "",
            "\u8be6\u60c5\u9875",
            ""
        )
    }

    override fun onClose() {
        activity.viewModel.behaviorAdd(
            BehaviorTrigger.COMIC_FIRST_READ_VIP_DIALOG_CLOSE.value,
            "other",
            "userInto",
            "\u4f18\u60e0\u5f39\u7a97\u9875",
            "ad-\u9996\u6b21\u8fdb\u5165\u4f18\u60e0\u5f39\u7a97\u5173\u95ed",
            "",
            activity.comicDetailsData?.comicInfo?.name ?: "",
            "\u8be6\u60c5\u9875",
            ""
        )
    }

    /**
     * Nothing is shown when the container is null. Otherwise the ad goes through a delegate bound
     * to the dialog VIP native trigger, and the activity's currentVip value is handed to the ad
     * manager.
     */
    override fun onShow(feedContainer: ViewGroup?) {
        feedContainer?.let {
            AdShowManager.showGlobalNativeAd(
                activity, it, ComicDetailsVipDialogNativeAdDelegate(activity.adsViewModel, AdTrigger.DIALOG_VIP_NATIVE.value), activity.currentVip
            )
        }
    }
}
