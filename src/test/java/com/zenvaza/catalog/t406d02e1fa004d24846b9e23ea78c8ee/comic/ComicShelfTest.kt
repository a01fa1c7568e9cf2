/*
 * Follows one comic from the details screen onto the bookshelf and back. The test collects comic 1
 * and reads its first chapter, then checks that the shelf tab lists it. It deletes the comic in
 * edit mode and waits for the server's favourites to empty, while history still shows it. Finally
 * it opens the history screen from the home tab and checks that tapping the comic starts a screen
 * with the String id "1".
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.comic

import android.content.Intent
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.ComicBookshelfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ComicShelfTest : ComicTest() {
    @Test
    fun collectedAndReadComicsFillTheShelf_andEditDeleteRemovesThemOnTheServer() {
        // Collect comic 1 and read its first chapter
        val details = open<ComicDetailsActivity>(Intent(App.instance, ComicDetailsActivity::class.java).putExtra("id", 1L))
        details.window.decorView.tap("收藏")
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        details.window.decorView.tap("第1话")
        // Opening a chapter adds the comic to the server's comicShelf list, which the test waits
        // for before leaving.
        assertTrue(runUntil { server.user("test-box").ids("comicShelf") == listOf("1") })

        val main = open<MainActivity>()
        main.findViewById<android.view.View>(R.id.navigation_book).performClick()
        // getValue throws if the shelf fragment is missing, so the bottom-navigation click must
        // come first.
        val shelf = main.fragments.getValue(R.id.navigation_book).requireView()
        shelf.assertShows("收藏", "星河漫游")
        shelf.tap("编辑")
        shelf.tap("星河漫游")
        shelf.tap("删除")
        assertTrue(runUntil { server.user("test-box").ids("comicFav").isEmpty() })
        // With no arguments, lists() waits until no seeded comic is left in the collection view.
        shelf.lists()
        shelf.tap("历史")
        shelf.assertShows("星河漫游")

        main.findViewById<android.view.View>(R.id.navigation_home).performClick()
        main.fragments.getValue(R.id.navigation_home).requireView().tap("历史")
        // assertScreen checks the class the intent targets, and the screen is then opened from
        // that same intent.
        val history = open<ComicBookshelfActivity>(assertScreen(ComicBookshelfActivity::class.java, lastStarted()))
        history.window.decorView.tap("星河漫游")
        assertEquals("1", lastStarted().getStringExtra("id"))
    }
}
