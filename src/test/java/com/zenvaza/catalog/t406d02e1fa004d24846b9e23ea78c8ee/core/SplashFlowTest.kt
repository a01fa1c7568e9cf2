/*
 * Runs the app's start paths from the splash screen against the test server. These cover first and
 * later starts, no network, expired tokens, a blocked account, risk routing, gender selection, a
 * warm start from the background and the timed interstitial. A test launches a screen and takes
 * the screen it started next through proceed(). It checks that screen's class with assertScreen(),
 * then launches it in turn. Finally it checks server records: sessions, users, behaviour events
 * and ad events. Setting frontAdSwitch to 0 in the seed keeps the splash from routing through
 * SplashAdsActivity.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.core

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.AppFlowTest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.DeviceIDManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.UserInfoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.ErrorActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.GenderSelectActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.HotSplashActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.SplashActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.SplashAdsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.PrivateZoneActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// Sign-in and routing from the splash, gender selection, the warm-start splash, the timed interstitial and the events
// they send, each through the app's own screens against the server stand-in
class SplashFlowTest : AppFlowTest() {
    /**
     * Read on each use. The !! throws before a device id exists.
     */
    private val box get() = DeviceIDManager.boxId!!

    @Test
    fun firstStartSignsInAndOpensGenderSelection() {
        server.seed["sys"].asJsonObject.addProperty("frontAdSwitch", 0)   // no front-ad page: the splash routes itself
        assertScreen(GenderSelectActivity::class.java, proceed(launchApp()))
        // The session behind the token the app saved belongs to this device's box id.
        assertEquals(box, server.session(App.token).boxId)
    }

    @Test
    fun withoutNetworkTheSplashWaitsAndMovesOnOnceItIsBack() {
        server.seed["sys"].asJsonObject.addProperty("frontAdSwitch", 0)
        val manager = App.instance.getSystemService(ConnectivityManager::class.java)
        // The real network info is kept so it can be restored later in the test.
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        val splash = launchApp()
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "网络未连接" })
        // While offline, the splash starts no screen.
        assertNull(started())
        // Restoring the network lets the same splash move on without a relaunch.
        connectivity.setActiveNetworkInfo(network)
        assertScreen(GenderSelectActivity::class.java, proceed(splash))
    }

    @Test
    fun laterStartWithExpiredTokenSignsInAgainAsTheSameUser() {
        server.seed["sys"].asJsonObject.addProperty("frontAdSwitch", 0)
        assertScreen(GenderSelectActivity::class.java, proceed(launchApp()))
        server.expireTokens()
        // a new process: no ids or user in memory, and the app's start runs again
        DeviceIDManager.boxId = null; DeviceIDManager.oaid = null; DeviceIDManager.umid = null
        App.updateUserInfo(UserInfoData())
        App.instance.onCreate()
        assertScreen(GenderSelectActivity::class.java, proceed(launchApp()))
        // A single user on the server shows that signing in again matched the existing account
        // instead of creating a new one.
        assertEquals(1, server.users.size)
        assertEquals(server.users.keys.single(), server.session(App.token).boxId)
        assertNotNull(App.instance.userInfo.id)
    }

    @Test
    fun blockedAccountAtStartEndsOnErrorPage() {
        server.user(box).blocked = true
        // Built with buildActivity and not launchApp, so the test keeps the controller it needs to
        // destroy the splash later.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val error = launch(assertScreen(ErrorActivity::class.java, proceed(splash.get())))
        assertTrue(splash.get().isFinishing)
        splash.pause().stop().destroy()   // the system ends a finished screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))   // past the splash's 7 s limit
        // Once the destroyed splash's time limit has passed, no second screen is started.
        assertNull(started())
        // The error screen's first text is "账号异常".
        assertEquals("账号异常", texts(error.window.decorView).first())
    }

    @Test
    fun laterStartKeepsTokenAndReachesMainThroughFrontAdPage() {
        signIn(box)
        val token = App.token
        SpUtil.putBoolean(App.instance, "KEY_COUPON_SHOW", true)   // the main screen's mark of an earlier run
        // The front-ad switch is left on, so a later start goes through SplashAdsActivity before
        // MainActivity.
        val frontAd = launch(assertScreen(SplashAdsActivity::class.java, proceed(launchApp())))
        assertScreen(MainActivity::class.java, proceed(frontAd))
        // A later start keeps the saved token instead of signing in again.
        assertEquals(token, App.token)
        // the screens' behaviour events and the ads' show/close events reached the server
        assertTrue(runUntil {
            server.behaviors.any { it["triggerPoint"].asString == "comic_home_front_show" } &&
                adEvents("ad_show", "load_splash") == 1 && adEvents("ad_close", "load_splash") == 1
        })
    }

    @Test
    fun riskUserIsSentToPrivateZone() {
        // risk=1 is routed by the splash itself, privateZoneLayer RISK by the front-ad page
        for (risk in listOf(1, 0)) {
            // Both rounds set privateZoneLayer to RISK, and only the risk flag changes between
            // them.
            server.user(box).info.apply { addProperty("risk", risk); addProperty("privateZoneLayer", "RISK") }
            var next = proceed(launchApp())
            // With risk 0 the splash opens the front-ad page first, and that page routes to the
            // private zone.
            if (risk == 0) next = proceed(launch(assertScreen(SplashAdsActivity::class.java, next)))
            // Both paths open PrivateZoneActivity with forcePay set to true.
            assertTrue(assertScreen(PrivateZoneActivity::class.java, next).getBooleanExtra("forcePay", false))
        }
        // Each round sends one risk_control_guide_shown event, so two are expected.
        assertTrue(runUntil { server.behaviors.count { it["triggerPoint"].asString == "risk_control_guide_shown" } == 2 })
    }

    @Test
    fun genderSelectionSavesGenderAndOpensMain() {
        signIn(box)
        val screen = launch(Intent(App.instance, GenderSelectActivity::class.java))
        screen.findViewById<View>(R.id.girl).performClick()
        screen.findViewById<View>(R.id.button).performClick()
        assertScreen(MainActivity::class.java, proceed(screen))
        // The chosen gender "女" is saved on the server and in the app's user info.
        assertEquals("女", server.user(box).info["gender"].asString)
        assertEquals("女", App.instance.userInfo.gender)
    }

    @Test
    fun warmStartShowsSplashAdAndCloses() {
        signIn(box)
        // ErrorActivity serves as an ordinary foreground screen that can be sent to the
        // background.
        val screen = Robolectric.buildActivity(ErrorActivity::class.java).setup()
        screen.pause().stop()
        // Going to the background starts no screen.
        assertNull(started())
        screen.restart().resume()   // back from the background
        // Coming back starts HotSplashActivity, which shows its ad and then finishes on its own.
        val hot = launch(assertScreen(HotSplashActivity::class.java, started()))
        assertTrue(runUntil { hot.isFinishing })
        assertTrue(runUntil { adEvents("ad_show", "resume_splash") == 1 && adEvents("ad_close", "resume_splash") == 1 })
    }

    @Test
    fun timedInterstitialShowsAfterIntersTime() {
        // The real config is loaded before signing in, since the timer reads
        // AppDataManager.systemInfoData.
        SplashViewModel().loadAllConfiguration()
        waitUntil("config") { AppDataManager.systemInfoData != null }
        signIn(box)
        Robolectric.buildActivity(ErrorActivity::class.java).setup()
        App.instance.initADSDK {}
        // There is no ad event by 59 seconds. After two more seconds, one global_time ad has been
        // shown and closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertFalse(runUntil(500) { server.adEvents.isNotEmpty() })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(runUntil { adEvents("ad_show", "global_time") == 1 && adEvents("ad_close", "global_time") == 1 })
    }
}
