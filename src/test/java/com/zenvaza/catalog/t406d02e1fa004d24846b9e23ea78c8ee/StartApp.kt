package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.DeviceIDManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// Base for tests that run the app's screens: the app's singletons start clean and the device id is ready
abstract class AppFlowTest : StubServerTest() {
    @Before
    fun freshApp() {
        waitUntil("box id") { SpUtil.getString(App.instance, "BOX_ID").isNotEmpty() }   // this install's, not an earlier test's
    }

    @After
    fun dropListeners() = DeviceIDManager.cleanListener()

    // Runs the main looper with its clock following real time (delays and timeouts act as on a device)
    fun runUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        var last = System.currentTimeMillis()
        while (!done()) {
            val now = System.currentTimeMillis()
            if (now > end) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            Thread.sleep(10)
        }
        return true
    }

    // The next screen the app started, if any
    fun started(): Intent? = shadowOf(App.instance).nextStartedActivity

    // Waits for the screen the app opens next, tapping the waiting screen's button as a user would
    fun proceed(screen: Activity? = null, log: (String) -> Unit = {}): Intent? {
        var next: Intent? = null
        repeat(6) {
            val button = screen?.let { views(it.window.decorView, Button::class.java).firstOrNull() }
            if (runUntil(if (button == null) 10_000 else 3_000) { started()?.also { next = it } != null }) return next
            log("tap: ${button?.text ?: return null}")
            button.performClick()
        }
        return next
    }

    fun assertScreen(cls: Class<*>, intent: Intent?): Intent = intent!!.also { assertEquals(cls.name, it.component?.className) }

    // Opens the screen an intent names, as the system would
    fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    fun launchApp(): Activity = launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(App.instance, SplashActivity::class.java))

    fun <T : View> views(root: View, cls: Class<T>): List<T> = when {
        !root.isShown -> emptyList()
        cls.isInstance(root) -> listOf(cls.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), cls) }
        else -> emptyList()
    }

    // The texts a screen or dialog shows, its title first
    fun texts(root: View) = views(root, TextView::class.java).sortedBy { it.id != R.id.title }
        .map { it.text.toString().trim() }.filter { it.isNotEmpty() }
}

// The start command: runs the app from its launcher screen against the server stand-in, follows each screen it opens
// and prints what each shows (its texts, then its open dialogs), until the app rests on its main screen.
class StartApp : AppFlowTest() {
    @Test
    fun start() {
        println("server stand-in at ${server.baseUrl}")
        var screen = launchApp()
        for (step in 1..8) {
            val shown = texts(screen.window.decorView)
            var next: Intent? = null
            runUntil(1500) { started()?.also { next = it } != null }
            println("$step. ${screen.javaClass.simpleName}: " + (shown + texts(screen.window.decorView)).distinct().take(20).joinToString(" | ").ifEmpty { "(no text)" })
            ShadowDialog.getShownDialogs().filter { d -> d.isShowing && (d.context as ContextWrapper).baseContext == screen }
                .forEach { println("   dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }
            if (screen is MainActivity) break
            screen = launch(next ?: proceed(screen) { println("   $it") } ?: break)
        }
        assertEquals(MainActivity::class.java, screen.javaClass)
    }
}
