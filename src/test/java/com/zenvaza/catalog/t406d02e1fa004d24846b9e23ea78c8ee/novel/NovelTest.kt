/*
 * Checks the novel home, details, bookshelf and favourites screens against the stub server. Each
 * test signs in and, where needed, seeds the user's lists with push. Screens are built directly
 * with Robolectric, or hosted as a fragment with host. The tests wait for adapter counts before
 * reading rows through row and text. Navigation is checked through the id extra of the intent a
 * tap started, and favourite changes through the user's id lists on the server.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.novel

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.StubServerTest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.*
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.dialog.TipDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel.NovelBookshelfActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel.NovelCollectActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.novel.NovelDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.novel.NovelFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric.buildActivity

class NovelTest : StubServerTest() {

    @Test
    fun homeShowsTheServersSectionsAndOpensABook() {
        signIn()
        val home = host(NovelFragment())
        val sections = home.binding.recyclerView
        waitUntil("sections") { sections.adapter!!.itemCount > 0 }
        // The first five section rows, read through their name views, follow the server's section
        // order.
        assertEquals(listOf("纯爱", "校园", "都市", "穿越", "武侠"), (0..4).map { sections.row(it).text(R.id.name) })
        // Each section row holds its own RecyclerView of books; this takes the first book of the
        // first section.
        val book = sections.row(0).findViewById<RecyclerView>(R.id.recycler_view).row(0)
        assertEquals("春日来信", book.text(R.id.name))
        book.tap()
        // Tapping a book starts a screen whose id extra is that book's id, n1.
        assertEquals("n1", home.requireActivity().started().getStringExtra("id"))
    }

    @Test
    fun detailsShowTheNovelAndCollectToggles() {
        val user = signIn()
        val details = buildActivity(NovelDetailsActivity::class.java, Intent().putExtra("id", "n1")).setup().get().binding
        // Waits for both rows; row 1 carries the chapter name 第二章 回信.
        waitUntil("details") { details.recyclerView.adapter!!.itemCount == 2 }
        assertEquals("春日来信", details.topView.title.text.toString())
        assertEquals("第二章 回信", details.recyclerView.row(1).text(R.id.name))
        // The first tap adds n1 to bookFav and shows 已收藏; the second removes it and shows 收藏
        // again.
        details.collect.tap()
        waitUntil("collected") { details.collect.text.toString() == "已收藏" }
        assertEquals(listOf("n1"), user.ids("bookFav"))
        details.collect.tap()
        waitUntil("uncollected") { details.collect.text.toString() == "收藏" }
        assertEquals(listOf<String>(), user.ids("bookFav"))
    }

    @Test
    fun shelfListsTheNovelsReadNewestFirst() {
        // n1 is pushed before n2, so newest first puts n2, 校园往事, in row 0, and tapping it opens
        // n2.
        signIn().run { push("bookShelf", "n1"); push("bookShelf", "n2") }
        val shelf = buildActivity(NovelBookshelfActivity::class.java).setup().get()
        waitUntil("shelf") { shelf.binding.recyclerView.adapter!!.itemCount == 2 }
        val first = shelf.binding.recyclerView.row(0)
        assertEquals("校园往事", first.text(R.id.name))
        first.tap()
        assertEquals("n2", shelf.started().getStringExtra("id"))
    }

    @Test
    fun collectDeletesTheSelectedFavourites() {
        // bookFav holds n1, n2 and n3 in push order; the grid shows all three and the like list
        // two.
        val user = signIn().apply { listOf("n1", "n2", "n3").forEach { push("bookFav", it) } }
        val collect = buildActivity(NovelCollectActivity::class.java).setup().get().binding
        val grid = collect.recyclerView
        waitUntil("favourites") { grid.adapter!!.itemCount == 3 && collect.likeRecyclerView.adapter!!.itemCount == 2 }
        // In edit mode, tapping row 0 selects it instead of opening it, and delete asks for
        // confirmation in a TipDialog.
        collect.edit.tap()
        grid.row(0).tap()
        collect.delete.tap()
        dialog<TipDialog>().findViewById<View>(R.id.sure)!!.tap()
        waitUntil("deleted") { grid.adapter!!.itemCount == 2 }
        // Row 0 held n3, the last pushed, so deleting it leaves n2 then n1, with n2's 校园往事 now
        // first.
        assertEquals(listOf("n2", "n1"), user.ids("bookFav"))
        assertEquals("校园往事", grid.row(0).text(R.id.name))
    }
}
