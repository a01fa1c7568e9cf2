package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.comic

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.AppFlowTest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.repository.SystemRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

private val COMICS = listOf("星河漫游", "星辰之约", "少年剑客", "首尔恋曲", "机甲时代")

// A signed-in non-VIP with the server's config as the splash stores it, on a tall screen (lists lay out whole)
@Config(qualifiers = "w360dp-h3000dp")
abstract class ComicTest : AppFlowTest() {
    @Before
    fun signedIn() {
        ShadowChoreographer.setPaused(true)   // frames follow the clock: the picture tab's endless pulse would spin idle()
        signIn()
        runBlocking { SystemRepository().allConfiguration() }.let {
            AppDataManager.systemInfoData = it.sys
            AppDataManager.adData = it.advertisement
        }
    }

    inline fun <reified T : Activity> open(intent: Intent = Intent(App.instance, T::class.java)) = launch(intent) as T

    fun lastStarted() = generateSequence { started() }.last()

    fun dialog(): View = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView

    fun dialogShows(text: String) = assertTrue(text, runUntil(8000) { text in texts(dialog()) })

    fun View.shows(vararg want: String) = runUntil(8000) { texts(this).containsAll(want.toList()) }

    fun View.assertShows(vararg want: String) = assertTrue("${want.toList()} in ${texts(this)}", shows(*want))

    // Waits until the view lists exactly these seeded comics, in this order
    fun View.lists(vararg want: String) {
        val listed = { texts(this).filter { it in COMICS } }
        runUntil(8000) { listed() == want.toList() }
        assertEquals(want.toList(), listed())
    }

    // Clicks the shown text (or the row holding it)
    fun View.tap(text: String) {
        assertShows(text)
        views(this, TextView::class.java).filter { it.text.toString().trim() == text }
            .firstNotNullOf { generateSequence<View>(it) { v -> v.parent as? View }.firstOrNull(View::isClickable) }
            .performClick()
        runUntil(300) { false }
    }
}
