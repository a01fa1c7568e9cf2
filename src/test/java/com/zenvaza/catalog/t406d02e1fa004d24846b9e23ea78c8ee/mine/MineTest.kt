/*
 * Drives the mine tab, settings, refund and VIP payment flows against the stub server through
 * Robolectric. The top-level helpers are open, latestDialog and s; DecorationTest in the same
 * package uses them too. open builds the activity an intent names after asserting the intent
 * targets it. latestDialog reads Robolectric's last shown dialog, and s returns a TextView's text
 * as a String. Each test signs in first and reaches screens by clicking an entry, taking the
 * started intent from the launching activity's shadow and opening it. Activity results are handed
 * back with receiveResult, because Robolectric does not deliver them by itself. Assertions check
 * both the views and the stub server's user, orders and id lists.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.mine

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.cssky.adadapter.CsAdSdk
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.StubServerTest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.later
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.RefundPreviewData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.dialog.TipDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicCollectActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.PrivateZoneActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.*
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.vip.ComicOutActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine.RefundAdDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine.RefundAdProgressDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine.RefundDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine.RefundRetainDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.mine.MineFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.vip.VipFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.User

// Launches the screen an intent asks for, after checking the intent names it
inline fun <reified T : Activity> open(intent: Intent?): T {
    // Fails when the click started nothing or a different screen, instead of quietly building T
    // from an unrelated intent.
    assertEquals(T::class.java.name, intent?.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/**
 * Tests cast this to the dialog they expect the last click to have opened, so the cast fails if a
 * different dialog came up.
 */
val latestDialog get() = ShadowDialog.getLatestDialog()
/**
 * Short text accessor used in comparisons across these test files.
 */
val TextView.s get() = text.toString()

class MineTest : StubServerTest() {
    lateinit var user: User
    // Set by minePage and by the pay helper in vipPayOrdersWithTheChosenServerMethod; started
    // reads the intents this activity launched.
    lateinit var main: MainActivity

    @Before
    fun login() {
        // Runs before every test, so all screens ask the server as this user.
        user = signIn()
    }

    // The main screen's mine tab once it shows the server's user
    private fun minePage(): MineFragment {
        // Builds a fresh MainActivity on each call and stores it in main, so that started reads
        // from this instance.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_mine).performClick()
        val mine = main.getCurrentFragment() as MineFragment
        // The ID line matches the stub user's id only after user info has arrived, so callers
        // always get a page with loaded data.
        waitUntil("user info") { mine.binding.userid.s == "用户ID：${user.id}" }
        return mine
    }

    // Takes the next intent that main started, in order, so each call after a click returns the
    // intent that click started.
    private fun started() = shadowOf(main).nextStartedActivity

    @Test
    fun minePageShowsUserOpensEntriesAndReloadsAfterNameChange() {
        val b = minePage().binding
        // A fresh stub user shows as 游客 and is not a member: the button offers 立即开通 and the VIP
        // badge is hidden.
        assertEquals("游客", b.name.s)
        assertEquals("立即开通", b.btVip.s)
        assertFalse(b.topVIP.isVisible)
        // Each entry is clicked once and its intent read at once, so every entry must start
        // exactly the screen paired with it.
        mapOf(b.collect to ComicCollectActivity::class.java, b.order to OrderActivity::class.java,
            b.comicOut to ComicOutActivity::class.java, b.tennager to TeenagerActivity::class.java,
            b.setting to SettingActivity::class.java).forEach { (entry, screen) ->
            entry.performClick()
            assertEquals(screen.name, started().component?.className)
        }

        b.user.performClick()
        // The intent is kept so the change page's result can be sent back to main below.
        val request = started()
        val change = open<ChangeNameActivity>(request)
        waitUntil("name field") { change.binding.name.s == "游客" }
        change.binding.name.setText("小明")
        change.binding.save.performClick()
        // The page finishes only after saving, and the stub user's nickname confirms that the
        // server received the new name.
        waitUntil("name saved") { change.isFinishing }
        assertEquals("小明", user.info["nickname"].asString)
        // Delivers the change page's result code to main by hand; main then reloads the mine page,
        // which the next wait checks.
        shadowOf(main).receiveResult(request, shadowOf(change).resultCode, null)
        waitUntil("mine page reloaded") { b.name.s == "小明" }

        // vipBottom switches main's tab to the VIP fragment instead of starting an activity.
        b.vipBottom.performClick()
        assertTrue(main.getCurrentFragment() is VipFragment)
    }

    // Permanent (over 100 × 360 days ahead), normal and lapsed membership
    @Test
    fun vipStateFollowsExpiry() {
        // For each expiry, the date is written into the stub user's info and getFindUserInfo
        // refetches it. 2999 counts as permanent and shows 权益入口, 2099 shows 立即续费, and the past
        // date 2020 shows 立即开通.
        val mine = minePage()
        for ((expiry, button) in listOf("2999-01-01 00:00:00" to "权益入口", "2099-01-01 00:00:00" to "立即续费", "2020-01-01 00:00:00" to "立即开通")) {
            user.info.addProperty("comicModuleExpiry", expiry)
            mine.viewModel.getFindUserInfo()
            waitUntil(button) { mine.binding.btVip.s == button }
            // The badge is visible for both member states and hidden only for the lapsed one.
            assertEquals(button != "立即开通", mine.binding.topVIP.isVisible)
        }
    }

    @Test
    fun settingsClearCacheAndUnbindBoundPhone() {
        minePage().binding.setting.performClick()
        val setting = open<SettingActivity>(started())
        // Clearing the cache first asks for confirmation in a TipDialog; the next line confirms
        // with its sure button.
        setting.binding.cleanCache.performClick()
        (latestDialog as TipDialog).findViewById<View>(R.id.sure)!!.performClick()
        waitUntil("cache cleared") { ShadowToast.getTextOfLatestToast() == "清理完成" }

        setting.binding.unbindPhone.performClick()
        val unbind = open<UnbindPhoneActivity>(shadowOf(setting).nextStartedActivity)
        // Sending the code makes the stub record smsCode, which the test then types into the code
        // field.
        unbind.binding.sendCode.performClick()
        waitUntil("code sent") { user.smsCode != null }
        unbind.binding.code.setText(user.smsCode)
        unbind.binding.unbind.performClick()
        waitUntil("unbound") { unbind.isFinishing }
        // Unbinding removes phone from the stub user's info.
        assertFalse(user.info.has("phone"))
    }

    // The order page's refund entry opens the recharge page
    private fun recharge(order: OrderActivity): Pair<Intent, RefundRechargeActivity> {
        // The refund button appears only once the order list holds a refundable order.
        waitUntil("refundable order") { order.binding.refund.isVisible }
        order.binding.refund.performClick()
        val request = shadowOf(order).nextStartedActivity
        // Returns both the intent, needed for receiveResult, and the opened recharge page.
        return request to open(request)
    }

    @Test
    fun refundFromMinePageWatchesAdsAndReachesServer() {
        val mine = minePage()
        waitUntil("refund entry") { mine.binding.refund.isVisible }
        mine.binding.refund.performClick()
        val order = open<OrderActivity>(started())
        val (request, page) = recharge(order)
        // The recharge button enables once packages have loaded; only then is btnRefund pressed.
        waitUntil("packages") { page.binding.btnRecharge.isEnabled }
        page.binding.btnRefund.performClick()
        // Hands the recharge page's result and intent to the order page, which then shows a
        // RefundDialog. In that dialog, 否 leads on to a RefundAdDialog.
        shadowOf(order).receiveResult(request, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        (latestDialog as RefundDialog).binding.btnThinkAgain.performClick()
        (latestDialog as RefundAdDialog).binding.sure.performClick()
        // The refund reaches the stub server as R1001 in the user's refunded list; the order list
        // then empties and the refund entry hides.
        waitUntil("refund submitted") { "R1001" in user.ids("refunded") }
        waitUntil("order list updated") { order.binding.empty.isVisible && !order.binding.refund.isVisible }
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refundRules() {
        // Null input and a date without a time both give null. An activation 3 days and one minute
        // ago (3 × 86,400,000 ms plus 60,000 ms) gives 3, so the partial day is not counted.
        assertNull(refundUsedDaysOf(null))
        assertNull(refundUsedDaysOf("2024-01-01"))
        assertEquals(3, refundUsedDaysOf(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            .format(System.currentTimeMillis() - 3 * 86_400_000L - 60_000)))

        // Backing out of the recharge page: the retain dialog counts days from the activation, "keep" ends the refund
        val order = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
        // The order page is built directly rather than through the mine tab; recharge waits for
        // its refundable order.
        val (request, page) = recharge(order)
        // Backing out of the recharge page shows a RefundRetainDialog.
        page.onBackPressed()
        val retain = latestDialog as RefundRetainDialog
        // The expected text is computed with refundUsedDaysOf on the activation time 2024-01-01
        // 00:00:00, so it stays right on any run date.
        assertEquals("您已享受${refundUsedDaysOf("2024-01-01 00:00:00")}天会员权益，继续使用吧~", retain.binding.tvEnjoyedDays.s)
        retain.binding.btnContinueMember.performClick()
        shadowOf(order).receiveResult(request, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        // Even after the result arrives, the retain dialog is still the latest, so choosing keep
        // opened no refund dialog.
        assertSame(retain, latestDialog)

        // RefundDialog: "是" keeps the membership, "否" submits at once without an ad task, nothing to refund only says so
        var submitted = 0
        // Each call builds and shows a new RefundDialog for the order page with the given amount;
        // its submit listener counts submissions.
        fun dialog(amount: Double) = RefundDialog(order, RefundPreviewData(refundAmount = amount), App.adsViewModel, null, false, 0)
            .apply { setOnSubmitListener { submitted++ }; show() }.binding
        // 是 (btnSubmit) keeps the membership: nothing is submitted.
        dialog(5.0).btnSubmit.performClick()
        assertEquals(0, submitted)
        // 否 (btnThinkAgain) submits once, and the latest dialog is still a RefundDialog, so no ad
        // dialog came up in between.
        dialog(5.0).btnThinkAgain.performClick()
        assertEquals(1, submitted)
        assertTrue(latestDialog is RefundDialog)
        // With 0.0 to refund, 否 submits nothing and only toasts that the benefits are used up.
        dialog(0.0).btnThinkAgain.performClick()
        assertEquals(1, submitted)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的权益已使用完毕"))

        // An ad that neither shows nor fails: after 8 s the open dialog's button starts the next one
        var watched = -1
        // The callback gets the index of the ad to watch next. It starts at -1, so the wait below
        // sees the change to 1.
        val progress = RefundAdProgressDialog(order, App.adsViewModel, 1) { watched = it }.apply { show() }
        // After this click, the ad SDK's MAIN handler, read by reflection, is cleared of pending
        // callbacks, so the ad neither shows nor fails.
        progress.binding.btnGo.performClick()
        (CsAdSdk::class.java.getDeclaredField("MAIN").apply { isAccessible = true }.get(null) as Handler).removeCallbacksAndMessages(null)
        // Moves past the dialog's 8 s wait, after which its button starts the next ad.
        later(8_000)
        progress.binding.btnGo.performClick()
        waitUntil("the next ad") { watched == 1 }
    }

    @Test
    fun vipPurchaseAnsweredUnpaidKeepsPrivateZone() {
        val zone = Robolectric.buildActivity(PrivateZoneActivity::class.java, Intent().putExtra("forcePay", true)).setup().get()
        waitUntil("packages") { zone.binding.recyclerView.adapter!!.itemCount > 0 }
        zone.binding.pay.performClick()
        val request = shadowOf(zone).nextStartedActivity
        val pay = open<VIPPayActivity>(request)
        waitUntil("payment methods") { pay.binding.methods.childCount > 0 }
        pay.binding.pay.performClick()
        waitUntil("payment answer") { pay.binding.status.s.isNotEmpty() }
        // An unpaid answer shows 支付未完成, and the stub holds a single order for price z1 with status
        // UNPAID.
        assertEquals("支付未完成", pay.binding.status.s)
        assertEquals("z1" to "UNPAID", server.orders.values.single().let { it["priceId"].asString to it["status"].asString })
        assertFalse(pay.isFinishing)
        // The pay page stays open with RESULT_CANCELED. Passed back to the zone, this neither
        // finishes the zone nor starts another screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).resultCode)
        shadowOf(zone).receiveResult(request, shadowOf(pay).resultCode, null)
        assertFalse(zone.isFinishing)
        assertNull(shadowOf(zone).nextStartedActivity)
    }

    // The 会员 tab's pay screen lists the server's methods (only 支付宝 once, as the search page asks) and orders with the chosen one
    @Test
    fun vipPayOrdersWithTheChosenServerMethod() {
        // Each call builds a new MainActivity on the VIP tab and opens the pay screen from the
        // tab's pay button. It returns that screen together with its method buttons.
        fun methods(): Pair<VIPPayActivity, List<RadioButton>> {
            MainActivity.goVip = true
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val vip = main.getCurrentFragment() as VipFragment
            waitUntil("packages") { vip.binding.recycler.adapter!!.itemCount > 0 }
            vip.binding.pay.performClick()
            val pay = open<VIPPayActivity>(started())
            waitUntil("payment methods") { pay.binding.methods.childCount > 0 }
            return pay to pay.binding.methods.children.map { it as RadioButton }.toList()
        }
        // Set before the first call, which lists only 支付宝. The second call lists both methods with
        // the first checked, so the flag shapes one pay screen only.
        MainActivity.onlyAliPay = true
        assertEquals(listOf("支付宝"), methods().second.map { it.s })
        val (pay, methods) = methods()
        assertEquals(listOf("支付宝", "微信支付") to true, methods.map { it.s } to methods[0].isChecked)
        // Choosing the second method orders with it: the stub order's paymentMethod is wechat.
        methods[1].performClick()
        pay.binding.pay.performClick()
        waitUntil("payment answer") { pay.binding.status.s.isNotEmpty() }
        assertEquals("支付未完成", pay.binding.status.s)
        assertEquals("wechat" to "UNPAID", server.orders.values.single().let { it["paymentMethod"].asString to it["status"].asString })
    }
}
