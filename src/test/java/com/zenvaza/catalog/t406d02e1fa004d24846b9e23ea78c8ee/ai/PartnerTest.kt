/*
 * Drives the partner tab in Robolectric against the test server. Each test signs in and hosts
 * PartnerPageFragment on its own through host(). It waits until the first companion has loaded,
 * then taps views and waits on chat log text, dialogs or toasts. The helpers build on each other:
 * partner() gives a ready fragment, send() types a message and taps send, and sendToLocked()
 * switches to the second companion and sends, which raises RoleUnlockDialog. Every test calls
 * signIn() before partner().
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ai

import android.app.Activity
import android.view.View
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.StubServerTest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.*
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.ai.SceneChatActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.ai.SceneListActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai.*
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.ai.PartnerPageFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PartnerTest : StubServerTest() {

    // The partner tab with its first companion open
    private fun partner() = host(PartnerPageFragment()).also { f -> waitUntil("companion") { f.companionData != null } }

    /**
     * Fills the chat input and taps send. tap() fails the test at once if performClick() returns
     * false, so a send button with no click handling shows up here and not as a later wait that
     * times out.
     */
    private fun PartnerPageFragment.send(text: String) {
        binding.chat.input.setText(text)
        binding.chat.send.tap()
    }

    // Opens the ad-locked companion and sends to it: the unlock dialog comes up
    private fun PartnerPageFragment.sendToLocked(): RoleUnlockDialog {
        // row() first lays the list out 1080 by 30000 so the second row exists. The wait on
        // companionData.id == "2" keeps the following send from reaching the first companion.
        binding.roleList.row(1).tap()
        waitUntil("阿泽") { companionData?.id == "2" }
        send("在吗")
        return dialog()
    }

    /**
     * Only the newest toast is compared, so a matching toast that another one has replaced does
     * not satisfy the wait.
     */
    private fun waitForToast(text: String) = waitUntil(text) { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun companionsAreListedAndTheOpenOneReplies() {
        signIn()
        val f = partner()
        // Reads the name of rows 0 and 1 through text(R.id.name). The order of the list is part of
        // the assertion.
        assertEquals(listOf("小雅", "阿泽"), (0..1).map { f.binding.roleList.row(it).text(R.id.name) })
        assertEquals("小雅：温柔的倾听者。", f.binding.detail.text.toString())
        f.send("你好")
        waitUntil("reply") { f.binding.chat.log.text.isNotEmpty() }
        // Each log line is "name：text" ending in a newline. The user's own line, prefixed 我, comes
        // before the companion's reply.
        assertEquals("我：你好\n小雅：（回复）收到：你好\n", f.binding.chat.log.text.toString())
    }

    @Test
    fun aLockedCompanionOpensOnceAllItsRewardAdsAreWatched() {
        signIn()
        val f = partner()
        f.sendToLocked().binding.btnUnlock.tap()
        val tip = dialog<AITipDialog>()
        // Each sure tap counts one ad toward the three needed. later(0) runs the posted work
        // without moving the clock, so after two taps the count reads "2/3".
        repeat(2) { tip.binding.sure.tap(); later(0) }
        assertEquals("2/3", tip.binding.count.text.toString())
        // Short of the count the chat stays locked, and the unlock dialog carries the progress
        tip.binding.close.tap()
        f.send("在吗")
        // Reopening the locked chat shows the progress kept at 2/3 on the unlock button. Tapping
        // it leads to the tip dialog again, where the third sure completes the count and brings
        // the "聊天已解锁" toast.
        dialog<RoleUnlockDialog>().binding.btnUnlock.run { assertEquals("立即解锁 2/3", text.toString()); tap() }
        dialog<AITipDialog>().binding.sure.tap()
        waitForToast("聊天已解锁")
        f.send("在吗")
        // Waiting on the tail of the log checks that this send was answered by 阿泽 and was not met
        // by the unlock dialog.
        waitUntil("reply") { f.binding.chat.log.text.endsWith("阿泽：（回复）收到：在吗\n") }
    }

    @Test
    fun feedbackFromTheMoreMenuReachesTheServer() {
        // The returned user is kept so its server-side records can be read at the end.
        val user = signIn()
        val f = partner()
        f.binding.more.tap()
        dialog<ChatMoreDialog>().binding.feedback.tap()
        dialog<FeedBackDialog>().binding.run { role.setText("太冷淡"); scene.setText("雨天"); submit.tap() }
        waitForToast("感谢您的反馈")
        // The server records the feedback as the role text and the scene text joined by a colon.
        assertEquals(listOf("太冷淡:雨天"), user.ids("feedback"))
    }

    @Test
    fun aSceneOfTheCompanionOpensItsChat() {
        signIn()
        val f = partner()
        f.binding.scene.tap()
        // Robolectric does not start the activities an app launches. started() takes the intent
        // the fragment's host activity launched, and buildActivity(...).setup() runs
        // SceneListActivity from it.
        val scenes = buildActivity(SceneListActivity::class.java, f.requireActivity().started()).setup().get()
        waitUntil("scenes") { scenes.binding.recyclerView.adapter!!.itemCount == 2 }
        // Taps the action view of the second scene row, which starts the scene chat.
        scenes.binding.recyclerView.row(1).findViewById<View>(R.id.tv_action).tap()
        val chat = buildActivity(SceneChatActivity::class.java, scenes.started()).setup().get().binding
        // The scene chat's title carries the companion's name, 小雅.
        assertEquals("小雅", chat.topView.title.text.toString())
        // An opening line arrives in the log before the user sends anything.
        waitUntil("opening") { chat.chat.log.text.isNotEmpty() }
        chat.chat.input.setText("你好")
        chat.chat.send.tap()
        waitUntil("reply") { chat.chat.log.text.endsWith("经验值：1\n") }
        // The full log has four lines: the opening line, the user's line, a reply without a name
        // prefix, and an experience line showing 1.
        assertEquals("嘘，小声一点。\n我：你好\n（回复）收到：你好\n经验值：1\n", chat.chat.log.text.toString())
    }

    @Test
    fun aCompanionRechargeAnsweredUnpaidShowsTheRetainDialog() {
        signIn()
        val f = partner()
        // The "think again" choice on the unlock dialog leads, through the tip dialog's sure, to
        // RoleRechargeDialog.
        f.sendToLocked().binding.btnThinkAgain.tap()
        dialog<AITipDialog>().binding.sure.tap()
        dialog<RoleRechargeDialog>().binding.run {
            assertEquals("25", tvPrice.text.toString())
            btnExplore.tap()
        }
        val host = shadowOf(f.requireActivity())
        // The pay screen was started for a result. The test reads its intent to check the price id
        // "r1" and the purchase source in one pair comparison.
        val pay = host.nextStartedActivityForResult.intent
        assertEquals("r1" to "role_companion", pay.getStringExtra("priceId") to pay.getStringExtra("purchaseSource"))
        // Answers the pay screen with RESULT_CANCELED, so the purchase comes back unpaid.
        host.receiveResult(pay, Activity.RESULT_CANCELED, null)
        // Moves the main looper's clock one second so delayed posts run before the test waits for
        // RoleRetainDialog.
        later(1000)
        dialog<RoleRetainDialog>()
    }
}
