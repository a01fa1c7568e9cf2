/*
 * Checks how the comic details screen locks chapters, against the server's records. Opening a
 * chapter from the 国漫 list shows either the reader or a lock prompt. The tests go through ad
 * unlocks, the bonus after a chapter and an unpaid purchase. They then assert the reader's page
 * count and the server's unlocked set, unlock counts, shelf and orders. Every test starts from
 * ComicTest's signed-in non-VIP setup.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.comic

import androidx.appcompat.app.AlertDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.OtherComicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ComicDetailsTest : ComicTest() {
    // Opens the comic as the 国漫 list does and taps the chapter
    private fun chapter(comic: String, chapter: String): ComicDetailsActivity {
        // Taps the comic on the 国漫 list, then opens the details intent that tap started and taps
        // the chapter there.
        open<OtherComicActivity>().window.decorView.tap(comic)
        return (open<ComicDetailsActivity>(lastStarted())).apply { window.decorView.tap(chapter) }
    }

    /**
     * Passes only when the reader is visible and holds exactly that many pages before runUntil
     * gives up.
     */
    private fun ComicDetailsActivity.reads(pages: Int) =
        assertTrue(runUntil { binding.reader.isShown && binding.pages.childCount == pages })

    @Test
    fun aLockedChapterWatchedByAnAdBecomesReadable_andTheServerCountsTheUnlock() {
        val details = chapter("星辰之约", "第2话")
        // The chapter list under the details still marks 第2话 with "未解锁", and the reader stays
        // hidden while the lock prompt is open.
        details.binding.details.assertShows("星辰之约", "一场跨越星辰的约定。", "第1话", "未解锁")
        assertFalse(details.binding.reader.isShown)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The lock prompt's positive button unlocks through an ad. After it, the reader shows the
        // chapter's three pages with its title on top.
        details.reads(3)
        details.binding.topView.title.assertShows("第2话")
        val user = server.user("test-box")
        // The server counted one unlock for chapter 22 and added it to the unlocked set. Reading
        // the chapter put comic 2 on the shelf.
        assertEquals(1, user.counts["chapter:22"])
        assertTrue("chapter:22" in user.unlocked && user.ids("comicShelf") == listOf("2"))
        // back on the list 第2话 has lost its label; 第3话 needs two ads, and the first one says so
        details.onBackPressed()
        // After going back, the only "未解锁" label left follows 第3话.
        assertTrue(runUntil { texts(details.binding.chapters) == listOf("第1话", "第2话", "第3话", "未解锁") })
        details.window.decorView.tap("第3话")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // 第3话 needs two ads, so one watched ad is answered with a toast asking for one more.
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "还需观看1个广告" })
    }

    @Test
    fun theBonusAfterAChapterUnlocksTheNextLockedOne() {
        val details = chapter("星辰之约", "第1话")
        details.reads(3)
        details.binding.bonus.performClick()
        // Reading 第1话 to the end offers the bonus. Claiming it unlocks the next locked chapter,
        // 22, and nothing else on the server.
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "福利已到账，下一章已解锁" })
        assertEquals(setOf("chapter:22"), server.user("test-box").unlocked)
        details.onBackPressed()
        assertTrue(runUntil { texts(details.binding.chapters) == listOf("第1话", "第2话", "第3话", "未解锁") })
        details.window.decorView.tap("第2话")
        details.reads(3)
    }

    @Test
    fun aMemberChapterOpensOnlyAfterItsConfiguredNumberOfAds() {
        val details = chapter("星河漫游", "第3话")
        // The member chapter's prompt counts down as ads are watched: 2 first, then 1 after the
        // first ad.
        dialogShows("观看2广告即可解锁章节")
        dialog().tap("看广告")
        dialogShows("观看1广告即可解锁章节")
        // With one ad of two watched, the reader stays hidden and the server has not unlocked
        // chapter 13.
        assertFalse(details.binding.reader.isShown || "chapter:13" in server.user("test-box").unlocked)
        dialog().tap("看广告")
        details.reads(3)
        assertTrue("chapter:13" in server.user("test-box").unlocked)
    }

    @Test
    fun aChapterPurchaseAnsweredUnpaidOffersTheAdUnlock() {
        val details = chapter("星辰之约", "第2话")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The negative button starts a purchase that comes back unpaid. The server holds exactly
        // one order, with status UNPAID.
        dialogShows("支付失败")
        assertEquals("UNPAID", server.orders.values.single()["status"].asString)
        assertFalse(details.binding.reader.isShown)
        // The failure dialog offers the ad unlock. Taking it opens the reader, and no dialog is
        // left showing.
        dialog().tap("看广告解锁")
        details.reads(3)
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
    }
}
