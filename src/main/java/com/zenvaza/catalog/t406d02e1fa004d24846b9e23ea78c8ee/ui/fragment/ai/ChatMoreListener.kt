/*
 * Handles the choices of the partner chat's more menu: opening the chat record screen, opening a
 * feedback dialog, or cancelling. Each choice is logged through the fragment's view model before
 * it acts. The feedback path builds a new FeedBackDialog, keeps it on the fragment and wires a
 * nested listener to it. That listener submits feedback, or on cancel shows an interstitial ad,
 * and it fills the dialog's feed container with a native ad when the dialog is shown.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.ai

import android.content.Intent
import android.view.ViewGroup

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.constants.BehaviorTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.ai.ChatRecordActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai.ChatMoreDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai.FeedBackDialog

class ChatMoreListener(val fragment: PartnerPageFragment) : ChatMoreDialog.MoreListener {
    override fun chatRecord() {
        fragment.viewModel.behaviorAdd(BehaviorTrigger.COMIC_AI_CHAT_MORE_DIALOG.value, "other", "userClick", contentTitle = "伴侣聊天",descriptionOne = BehaviorTrigger.COMIC_AI_CHAT_MORE_DIALOG.desc, descriptionTwo = BehaviorTrigger.COMIC_AI_CHAT_MORE_DIALOG.desc, partName = "点击聊天记录", moduleName = "伴侣聊天", "")
        // The screen is opened through the fragment's chatRecordLauncher, so any handling of what
        // it returns lives where the fragment sets up that launcher.
        fragment.chatRecordLauncher.launch(
            Intent(
                fragment.requireActivity(),
                ChatRecordActivity::class.java
            )
        )
    }

    override fun chatFeedback() {
        fragment.viewModel.behaviorAdd(BehaviorTrigger.COMIC_AI_CHAT_MORE_DIALOG.value, "other", "userClick", contentTitle = "伴侣聊天",descriptionOne = BehaviorTrigger.COMIC_AI_CHAT_MORE_DIALOG.desc, descriptionTwo = BehaviorTrigger.COMIC_AI_CHAT_MORE_DIALOG.desc, partName = "点击反馈", moduleName = "伴侣聊天", "")
        // A fresh dialog replaces any earlier one held in fragment.feedBackDialog, so each tap
        // gets its own listener; the listener is attached before show() so it is in place before
        // the user can press anything.
        fragment.feedBackDialog = FeedBackDialog(fragment.requireActivity())
        fragment.feedBackDialog?.setFeedbackListener(object : FeedBackDialog.FeedbackListener{
            override fun submit(role: String, scene: String) {
                fragment.viewModel.behaviorAdd(BehaviorTrigger.COMIC_AI_CHAT_FEEDBACK_DIALOG.value, "other", "userClick", contentTitle = "伴侣聊天",descriptionOne = BehaviorTrigger.COMIC_AI_CHAT_FEEDBACK_DIALOG.desc, descriptionTwo = BehaviorTrigger.COMIC_AI_CHAT_FEEDBACK_DIALOG.desc, partName = "点击提交", moduleName = "伴侣聊天", "")
                // role and scene go to the view model unchanged, after the submit click has been
                // logged.
                fragment.viewModel.feedbackRole(role, scene)
            }

            override fun onShow(feedContainer: ViewGroup?) {
                // A null container skips the ad; otherwise the same "free_vip" native ad used by
                // the tip dialogs is placed in it.
                feedContainer?.let {
                    AdShowManager.showNativeAd(
                        fragment.activity,
                        it,
                        object : NativeAdStateDelegate(fragment.adsViewModel, "free_vip") {},
                        App.isVip()
                    )
                }
            }

            override fun cancel() {
                // Cancelling feedback is logged as userClose and then leads to an interstitial
                // tagged "dialog", unlike cancelling the menu itself.
                fragment.viewModel.behaviorAdd(BehaviorTrigger.COMIC_AI_CHAT_FEEDBACK_DIALOG.value, "other", "userClose", contentTitle = "伴侣聊天",descriptionOne = BehaviorTrigger.COMIC_AI_CHAT_FEEDBACK_DIALOG.desc, descriptionTwo = BehaviorTrigger.COMIC_AI_CHAT_FEEDBACK_DIALOG.desc, partName = "点击取消", moduleName = "伴侣聊天", "")
                AdShowManager.showIntersAd(
                    fragment.activity,
                    object : IntersAdStateDelegate(fragment.adsViewModel, "dialog") {},
                    App.isVip()
                )

            }

        })

        // The dialog's opening is logged only after show() has been called, so this event follows
        // the click event logged at the top of this method.
        fragment.feedBackDialog?.show()
        fragment.viewModel.behaviorAdd(BehaviorTrigger.COMIC_AI_CHAT_FEEDBACK_DIALOG.value, "other", "userClick", contentTitle = "伴侣聊天",descriptionOne = BehaviorTrigger.COMIC_AI_CHAT_FEEDBACK_DIALOG.desc, descriptionTwo = BehaviorTrigger.COMIC_AI_CHAT_FEEDBACK_DIALOG.desc, partName = "弹窗拉起", moduleName = "伴侣聊天", "")
    }

    override fun cancel() {
        // Cancelling the more menu only records the close; it shows no ad and opens nothing.
        fragment.viewModel.behaviorAdd(BehaviorTrigger.COMIC_AI_CHAT_MORE_DIALOG.value, "other", "userClose", contentTitle = "伴侣聊天",descriptionOne = BehaviorTrigger.COMIC_AI_CHAT_MORE_DIALOG.desc, descriptionTwo = BehaviorTrigger.COMIC_AI_CHAT_MORE_DIALOG.desc, partName = "点击取消", moduleName = "伴侣聊天", "")
    }

}
