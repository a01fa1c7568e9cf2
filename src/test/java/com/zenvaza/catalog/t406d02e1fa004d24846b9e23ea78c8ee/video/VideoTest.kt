/*
 * Checks video list paging, the home play feed, details playback, search and favourites against
 * the stub server, signing in at the start of each test. Screens are built directly with
 * Robolectric; details are built through a helper that passes the videoId extra. The home feed is
 * hosted as a VideoFragment, whose fragments list holds one VideoPlayFragment per page. Playback
 * is checked through Robolectric's ShadowVideoView, which records each VideoView's path and state.
 * Server-side effects are checked through the stub's seed and the user's id lists.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.video

import android.content.Intent
import android.view.View
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.StubServerTest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.*
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video.VideoCollectActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video.VideoDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video.VideoListActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video.VideoSearchActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.video.VideoFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.video.VideoPlayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

class VideoTest : StubServerTest() {

    /**
     * Builds a details screen for the given videoId and returns its binding.
     */
    private fun details(videoId: String) = buildActivity(VideoDetailsActivity::class.java, Intent().putExtra("videoId", videoId)).setup().get().binding

    @Test
    fun listPagesThroughTheVideosWithAdRows() {
        signIn()
        val videos = server.seed["videos"].asJsonArray
        // Adds 17 copies of the third seeded video, with ids x0 to x16 and names 剧0 to 剧16, so the
        // list needs a second page.
        repeat(17) { i -> videos.add(videos[2].asJsonObject.deepCopy().apply { addProperty("id", "x$i"); addProperty("name", "剧$i") }) }
        val list = buildActivity(VideoListActivity::class.java).setup().get()
        val grid = list.binding.recyclerView
        waitUntil("page 1") { grid.adapter!!.itemCount == 21 }
        // A row without a name view is an ad row, one after every six videos: at positions 6, 13
        // and 20. So page 1's 21 rows hold 18 videos.
        assertEquals(listOf(6, 13, 20), (0..20).filter { grid.row(it).findViewById<View>(R.id.name) == null })
        list.binding.refreshLayout.autoLoadMore()
        // later(100) runs on every check, so the delayed load more gets time to finish; page 2
        // adds two rows, ending with 剧16.
        waitUntil("page 2") { later(100); grid.adapter!!.itemCount == 23 }
        assertEquals("剧16", grid.row(22).text(R.id.name))
        grid.row(0).tap()
        // Row 0 is still the first seeded video, v1.
        assertEquals("v1", list.started().getStringExtra("videoId"))
    }

    @Test
    fun playTheHomeFeedAndAChapter() {
        signIn()
        val feed = host(VideoFragment())
        // Ready once two play pages exist and the first has its view.
        waitUntil("feed") { feed.fragments.size == 2 && feed.fragments[0].view != null }
        val first = shadowOf((feed.fragments[0] as VideoPlayFragment).binding.videoView)
        // The first page plays media/v11.mp4 under the stub's base URL and is started.
        assertEquals(server.baseUrl + "media/v11.mp4", first.videoPath)
        assertEquals(ShadowVideoView.START, first.currentVideoState)
        // each last page asks for one more batch
        feed.binding.viewPager.setCurrentItem(1, false)
        // Reaching page 1, the last of two, adds a batch of two; reaching page 3 then asks for the
        // third batch.
        waitUntil("batch 2") { feed.fragments.size == 4 }
        feed.binding.viewPager.setCurrentItem(3, false)
        waitUntil("batch 3") { feed.fragments.size >= 6 }
        // Short sleeps and later calls let any further request arrive; the count staying at 6
        // shows page 3 fetched only one batch.
        repeat(3) { Thread.sleep(200); later(100) }
        assertEquals(6, feed.fragments.size)
        val v2 = details("v2")
        waitUntil("chapters") { v2.recyclerView.adapter!!.itemCount == 1 }
        // v2 has one chapter, and tapping it plays media/v21.mp4.
        v2.recyclerView.row(0).tap()
        waitUntil("chapter") { shadowOf(v2.videoView).videoPath != null }
        assertEquals(server.baseUrl + "media/v21.mp4", shadowOf(v2.videoView).videoPath)
    }

    @Test
    fun aLockedEpisodeDoesNotPlayForANonVip() {
        signIn()
        val v1 = details("v1")
        waitUntil("chapters") { v1.recyclerView.adapter!!.itemCount == 2 }
        v1.recyclerView.row(0).tap()
        waitUntil("episode 1") { v1.videoView.isPlaying }
        // Row 1 is a members-only episode: a non-VIP gets the toast, and the VideoView is left in
        // a state other than START.
        v1.recyclerView.row(1).tap()
        waitUntil("answer") { ShadowToast.getTextOfLatestToast() == "本集为会员专享" }
        assertNotEquals(ShadowVideoView.START, shadowOf(v1.videoView).currentVideoState)
    }

    @Test
    fun searchFindsByName() {
        signIn()
        val search = buildActivity(VideoSearchActivity::class.java).setup().get().binding
        // Spaces around the query are still matched, and the one result is 千金归来.
        search.searchEt.setText(" 千金 ")
        search.action.tap()
        waitUntil("results") { search.recyclerView.adapter!!.itemCount == 1 }
        assertEquals("千金归来", search.recyclerView.row(0).text(R.id.name))
    }

    @Test
    fun collectOnDetailsIsListedAndCleared() {
        val user = signIn()
        val v2 = details("v2")
        waitUntil("details") { v2.collect.text.toString() == "收藏" }
        v2.collect.tap()
        waitUntil("collected") { v2.collect.text.toString() == "已收藏" }
        val collect = buildActivity(VideoCollectActivity::class.java).setup().get().binding
        waitUntil("listed") { collect.recyclerView.adapter!!.itemCount == 1 }
        assertEquals("千金归来", collect.recyclerView.row(0).text(R.id.name))
        // The action clears every favourite, emptying both the list and the user's videoFav ids.
        collect.action.tap()
        waitUntil("cleared") { collect.recyclerView.adapter!!.itemCount == 0 }
        assertEquals(listOf<String>(), user.ids("videoFav"))
    }
}
