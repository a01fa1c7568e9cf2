/*
 * Checks the picture game tab's entry for a VIP and for a non-VIP user against the stub server.
 * game hosts a GameFragment and strips the listeners from its two scale animators. For a VIP,
 * tapping the button opens PictureActivity listing entries. Tapping a row there opens
 * PictureActivity again from the started intent, now listing one entry's pictures. For a non-VIP,
 * tapping the image starts MainActivity with goVip set.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.picture

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.StubServerTest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.*
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.UserInfoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.picture.PictureActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.picture.GameFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric.buildActivity

class PictureTest : StubServerTest() {

    // The button's pulse restarts itself for ever; let it run out so the looper can go idle
    private fun game() = host(GameFragment()).apply { listOf(scaleXAnimator, reverseScaleXAnimator).forEach { it!!.removeAllListeners() } }

    @Test
    fun vipOpensTheEntriesThenAnEntrysPictures() {
        signIn()
        // Marks the local user as VIP before the fragment is hosted, so the button's tap opens the
        // entries instead of the VIP tab.
        App.updateUserInfo(UserInfoData().apply { vip = 1 })
        val game = game()
        game.binding.button.tap()
        // Both levels use the same activity class; the started intent decides whether it lists
        // entries or pictures.
        val entries = buildActivity(PictureActivity::class.java, game.requireActivity().started()).setup().get()
        waitUntil("entries") { entries.binding.recyclerView.adapter!!.itemCount == 3 }
        entries.binding.recyclerView.row(0).tap()
        val pictures = buildActivity(PictureActivity::class.java, entries.started()).setup().get().binding
        waitUntil("pictures") { pictures.recyclerView.adapter!!.itemCount == 2 }
        assertEquals("海边日落", pictures.topView.title.text.toString())
    }

    @Test
    fun nonVipIsSentToTheVipTab() {
        signIn()
        val game = game()
        game.binding.img.tap()
        assertEquals(MainActivity::class.java.name, game.requireActivity().started().component!!.className)
        // goVip makes the started MainActivity open on its VIP tab.
        assertTrue(MainActivity.goVip)
    }
}
