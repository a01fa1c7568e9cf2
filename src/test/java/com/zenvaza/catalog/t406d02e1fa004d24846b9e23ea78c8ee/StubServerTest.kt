package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee

import android.os.Looper
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.Config
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.IntersTimer
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.api.config.RetrofitConfig
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.UserInfoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.User

// Runs each test against a fresh in-process server stand-in that the app's base-URL setting points at,
// with the app-wide state that earlier tests leave behind set back.
@RunWith(RobolectricTestRunner::class)
abstract class StubServerTest {
    companion object {
        private var port = 0
    }

    lateinit var server: StubServer

    @Before
    fun startServer() {
        // App-wide view models keep the service made for the first server's address: serve every test there
        server = StubServer.start(port)
        port = server.baseUrl.trimEnd('/').substringAfterLast(':').toInt()
        RetrofitConfig.baseUrl = server.baseUrl
        App.updateUserInfo(UserInfoData())
        AppDataManager.systemInfoData = null
        AppDataManager.adData = null
        Config.adConfig = null
        IntersTimer.cancel()
        MainActivity.goVip = false
    }

    @After
    fun stopServer() = server.stop()

    // Signs this device in on the server and stores the token as the app's login does
    fun signIn(boxId: String = "test-box"): User {
        App.saveToken(server.login(boxId))
        return server.user(boxId)
    }

    // How many ad events of this behaviour type and trigger point reached the server
    fun adEvents(type: String, trigger: String) =
        server.adEvents.count { it["behaviorType"].asString == type && it["triggerPoint"].asString == trigger }

    // Lets the main looper and the network threads run until the condition holds (or fails after timeoutMs)
    fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
