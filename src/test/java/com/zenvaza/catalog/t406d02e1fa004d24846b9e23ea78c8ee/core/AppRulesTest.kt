/*
 * Checks rules that hold across screens. When a screen's request hits an API error, the app either
 * signs in again or shows ErrorActivity. The splash is checked with no network. AppDataManager's
 * choice of front, interstitial and special interstitial ads is checked from SystemInfoData and
 * VIP state. So is the page category IntersTimer gives each screen. The error test uses gender
 * selection's submit as its request. The ad tests set AppDataManager.systemInfoData directly
 * instead of loading the config.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.core

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.AppFlowTest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.IntersTimer
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.DeviceIDManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.SystemInfoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.ErrorActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.GenderSelectActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel.NovelClassActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel.NovelDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video.VideoSearchActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.vip.MemberComicClassActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// The rules and error paths sign-in, routing and the ads rest on
class AppRulesTest : AppFlowTest() {
    /**
     * Read on each use. The !! throws if no device id has been set yet.
     */
    private val box get() = DeviceIDManager.boxId!!

    // A request from a screen: gender selection's submit
    private fun submitGender() = launch(Intent(App.instance, GenderSelectActivity::class.java)).apply {
        // Picks a gender and then submits, which sends the request the error test needs.
        findViewById<View>(R.id.girl).performClick()
        findViewById<View>(R.id.button).performClick()
    }

    @Test
    fun apiErrorsLogInAgainOrOpenErrorScreen() {
        // 5004 expired token, 5003 unknown token: the screen logs in again and keeps the new token
        for (spoil in listOf({ server.expireTokens() }, { App.saveToken("unknown") })) {
            // Each round signs in fresh and then spoils the token, either by expiring it on the
            // server or by saving an unknown one. It then submits and waits for a new token whose
            // session belongs to the same box id.
            signIn(box)
            spoil()
            val old = App.token
            submitGender()
            assertTrue(runUntil { App.token != old })
            assertEquals(box, server.session(App.token).boxId)
        }
        server.user(box).blocked = true   // 5005
        submitGender()
        // A blocked user's request ends on ErrorActivity instead of a new sign-in.
        assertScreen(ErrorActivity::class.java, proceed())
    }

    @Test
    fun networkDownAtSplashShowsToastAndStays() {
        RetrofitConfig.baseUrl = "http://127.0.0.1:1/"
        // A null active network makes the app see the device as offline.
        shadowOf(App.instance.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        launchApp()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))   // past the splash's 7 s limit
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast())
        // After the toast, nothing is started within two more seconds.
        assertFalse(runUntil(2000) { started() != null })
    }

    @Test
    fun adRulesFollowConfigAndVip() {
        // Interstitials are on only for the home and detail pages. Special interstitials fire only
        // for triggers a and b.
        AppDataManager.systemInfoData = SystemInfoData(intersTime = 30, intersSwitch = 1, intersMode = 0,
            intersPages = "home,detail", frontAdSwitch = 1, specialIntersTriggers = "a,b")
        with(AppDataManager) {
            assertTrue(isShowFrontAd(false) && shouldShowIntersAd("detail", false) && shouldShowSpecialIntersAd("b", false))
            // A page outside intersPages, an empty page name and an unknown trigger are all
            // refused.
            assertFalse(shouldShowIntersAd("search", false) || shouldShowIntersAd("", false) || shouldShowSpecialIntersAd("c", false))
            // intersMode 0 enables interstitials without global mode.
            assertTrue(globalIntersEnable(false) && !isGlobalIntersMode(false))
            // a VIP gets none of them and no countdown
            assertFalse(isShowFrontAd(true) || shouldShowIntersAd("home", true) || globalIntersEnable(true) || shouldShowSpecialIntersAd("a", true))
            // The countdown is 30 seconds for a non-VIP and 0 for a VIP.
            assertEquals(30L to 0L, systemInfoData!!.getIntersSeconds(false) to systemInfoData!!.getIntersSeconds(true))
            // With the switch off and intersMode 1, only a non-VIP gets global mode, and every
            // other ad rule is off.
            systemInfoData = SystemInfoData(intersSwitch = 0, intersMode = 1, intersPages = "home", frontAdSwitch = 0)
            assertTrue(isGlobalIntersMode(false) && !isGlobalIntersMode(true))
            assertFalse(isShowFrontAd(false) || globalIntersEnable(false) || shouldShowIntersAd("home", false))
        }
    }

    @Test
    fun intersTimerMapsScreensToCategories() {
        // The page category a ready countdown shows its interstitial on, if any
        fun category(screen: Activity) = listOf("home", "detail", "read", "category", "profile", "search").firstOrNull {
            AppDataManager.systemInfoData = SystemInfoData(intersSwitch = 1, intersMode = 0, intersPages = it)
            App.currentActivity = screen
            IntersTimer.adShowReadied = true
            IntersTimer.showAd()
            !IntersTimer.adShowReadied
        }
        // get() only builds the activity without creating it, which is enough for the category
        // lookup.
        fun of(cls: Class<out Activity>) = category(Robolectric.buildActivity(cls).get())
        assertEquals("search", of(VideoSearchActivity::class.java))
        assertEquals("detail", of(ComicDetailsActivity::class.java))
        assertEquals("detail", of(NovelDetailsActivity::class.java))
        assertEquals("category", of(NovelClassActivity::class.java))
        assertEquals("category", of(MemberComicClassActivity::class.java))
        // ErrorActivity belongs to no category, so no interstitial shows there.
        assertNull(of(ErrorActivity::class.java))
        // MainActivity needs a signed-in user. Its category follows the selected tab: home, then
        // profile for 我的, and none for the novel tab.
        signIn(box)
        val main = launch(Intent(App.instance, MainActivity::class.java))
        assertEquals("home", category(main))
        main.findViewById<View>(R.id.navigation_mine).performClick()
        assertEquals("profile", category(main))
        main.findViewById<View>(R.id.navigation_novel).performClick()
        assertNull(category(main))
    }
}
