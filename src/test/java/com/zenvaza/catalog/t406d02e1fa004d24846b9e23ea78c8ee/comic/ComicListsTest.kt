/*
 * Exercises the comic list screens: home channels, ranking tabs, search, the 国漫 list and the
 * member zone. Each screen is opened with ComicTest's open() and tapped by visible text. lists()
 * and assertShows() wait until the seeded comic names appear, in order. Some tests grow the
 * server's seed before opening a screen, through addComics() or by editing server.seed directly,
 * to make paging happen. Adapter item counts include ad rows mixed in with the comics. The refresh
 * footer's text tells whether another page can be loaded.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.comic

import com.google.gson.JsonObject
import com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing
import com.scwang.smart.refresh.footer.classics.R.string.srl_footer_pulling
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.UserInfoData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicDetailsActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicRankingActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.ComicSearchActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.comic.OtherComicActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.video.VideoListActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.vip.MemberComicClassActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.comic.ComicRankingPagerAdapter
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic.ComicFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic.ComicLabelFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.comic.ComicRankingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

class ComicListsTest : ComicTest() {
    @Test
    fun homeChannelsShowTheirBannerAndComics_andEachEntryOpensItsScreen() {
        // MainActivity's fragments map is keyed by navigation id, and the home tab is
        // ComicFragment.
        val home = open<MainActivity>().fragments[R.id.navigation_home] as ComicFragment
        // A lambda, so each call re-reads the child fragments. Channel pages are added only as
        // they are shown.
        val pages = { home.childFragmentManager.fragments.filterIsInstance<ComicLabelFragment>() }
        runUntil { pages().isNotEmpty() }
        // At first only the girls' channel page exists.
        val girl = pages().single()
        girl.requireView().lists("星河漫游", "星辰之约", "首尔恋曲")
        girl.binding.banner.getChildAt(0).performClick()
        // The banner starts a screen with a Long "id" extra, so the expected value is written 1L.
        assertEquals(1L, lastStarted().extras!!["id"])
        girl.requireView().tap("星辰之约")
        val details = lastStarted()
        // Tapping a comic starts ComicDetailsActivity with that comic's Long id.
        assertEquals(ComicDetailsActivity::class.java.name to 2L, details.component!!.className to details.extras!!["id"])
        home.requireView().tap("男生")
        runUntil { pages().size == 2 }
        // After switching to 男生, the new page is found by identity against the girls' page.
        val boy = pages().first { it !== girl }
        boy.requireView().lists("少年剑客", "机甲时代")
        boy.binding.banner.getChildAt(0).performClick()
        assertEquals(3L, lastStarted().extras!!["id"])
        // Each home entry is tapped in turn, and the class of the screen it started last must
        // match.
        mapOf("搜索" to ComicSearchActivity::class, "排行榜" to ComicRankingActivity::class, "国漫" to OtherComicActivity::class,
            "会员专区" to MemberComicClassActivity::class, "全网短剧" to VideoListActivity::class).forEach { (entry, screen) ->
            home.requireView().tap(entry)
            assertEquals(screen.java.name, lastStarted().component!!.className)
        }
    }

    @Test
    fun rankingTabsAndSortsShowTheServersLists() {
        val ranking = open<ComicRankingActivity>()
        val pages = ranking.binding.viewPager.adapter as ComicRankingPagerAdapter
        // The pager creates page fragments lazily, so page() waits for the fragment's view before
        // requireView().
        fun page(i: Int) = pages.getItem(i).also { runUntil { it.view != null } }.requireView()
        // With the default tab and sort, the first tab lists these three comics.
        page(0).lists("少年剑客", "星辰之约", "星河漫游")   // danman, zong
        ranking.window.decorView.tap("日榜")
        page(0).lists("星河漫游", "少年剑客", "星辰之约")
        // Rows show their rank as a label such as "日榜 第1名".
        page(0).assertShows("日榜 第1名")
        ranking.window.decorView.tap("韩漫排行榜")
        page(1).lists("首尔恋曲", "机甲时代")               // hanman, ri
        ranking.window.decorView.tap("月榜")
        // The 韩漫 monthly list holds a single comic, so its page is short.
        page(1).lists("机甲时代")
        // after that short page, a full one offers the next page again
        server.seed["rankings"].asJsonObject["hanman"].asJsonObject["yue"].asJsonArray.apply { repeat(19) { add(4) } }
        ranking.window.decorView.tap("月榜")
        (pages.getItem(1) as ComicRankingFragment).binding.classicsFooter.assertShows(ranking.getString(srl_footer_pulling))
    }

    @Test
    fun searchShowsHotSearchesAndMatches_andRefusesAnEmptyKeyword() {
        // comicVip = 1 makes the user a VIP, so this search is not held behind the ad rule of the
        // next test.
        App.updateUserInfo(UserInfoData(comicVip = 1))
        val search = open<ComicSearchActivity>()
        val root = search.window.decorView
        root.assertShows("星河", "剑客", "恋曲")
        root.tap("搜索")
        // An empty keyword is refused with a toast, and no result list is shown.
        assertEquals("请输入至少两个关键字", ShadowToast.getTextOfLatestToast())
        assertFalse(search.binding.recyclerView.isShown)
        search.binding.searchEt.setText("星河")
        root.tap("搜索")
        root.lists("星河漫游")
        // Once results are listed, the hot-search block is hidden.
        assertFalse(search.binding.hotLayout.isShown)
    }

    // Rule: a non-VIP's keyword costs one ad, watched to the end, and then shows its matches
    @Test
    fun aNonVipKeywordCostsAnAd_andThenSearches() {
        val search = open<ComicSearchActivity>()
        search.binding.searchEt.setText("星河")
        search.window.decorView.tap("搜索")
        search.window.decorView.lists("星河漫游")
        // For a non-VIP the matches appear only after a rewarded ad, logged once as
        // comic_search_unlock.
        assertTrue(runUntil { adEvents("ad_reward", "comic_search_unlock") == 1 })
        // The server's hot-search counter for 星河 reflects this single search.
        assertEquals(121, server.list("hotSearches").first { it["searchKeyword"].asString == "星河" }["searchCount"].asInt)   // one search
    }

    @Test
    fun guomanListPagesOnAndEndsAtTheLastPage() {
        // Seeds comics 国漫0 to 国漫16, each with classType 国漫, alongside the comics already in the
        // seed.
        addComics(17, "国漫", "classType", "国漫")
        val list = open<OtherComicActivity>()
        list.window.decorView.assertShows("星河漫游", "国漫14")
        assertEquals(18 + 3, list.binding.recyclerView.adapter!!.itemCount)   // a full page with its 3 ad rows
        // 国漫15 is not on the first page, so paging is needed to reach it.
        assertFalse("国漫15" in texts(list.window.decorView))
        // autoLoadMore() asks the refresh layout to load the next page, as a scroll to the end
        // would.
        list.binding.refreshLayout.autoLoadMore()
        list.window.decorView.assertShows("国漫15", "国漫16")
        assertEquals(21 + 2, list.binding.recyclerView.adapter!!.itemCount)
        // The footer's "nothing more" text marks the last page.
        list.binding.classicsFooter.assertShows(list.getString(srl_footer_nothing))
    }

    // Rule: the member zone's next page is appended to the first (its ad rows counted), and a short page ends it
    @Test
    fun memberZoneAppendsItsNextPage() {
        // Seeds member comics 会员0 to 会员17.
        addComics(18, "会员", "member", 1)
        val zone = open<MemberComicClassActivity>()
        zone.window.decorView.assertShows("星河漫游", "会员15")
        zone.binding.refreshLayout.autoLoadMore()
        // 星河漫游 from the first page is still listed, so the next page was appended rather than
        // replacing the list.
        zone.window.decorView.assertShows("会员16", "会员17", "星河漫游")
        assertEquals(20 + 3, zone.binding.recyclerView.adapter!!.itemCount)
        zone.binding.classicsFooter.assertShows(zone.getString(srl_footer_nothing))
        // Tapping 全部 reloads the first page. Because it is full again, the footer offers another
        // page.
        zone.window.decorView.tap("全部")   // a full first page again offers the next
        zone.binding.classicsFooter.assertShows(zone.getString(srl_footer_pulling))
    }

    @Test
    fun memberZoneShowsClassLabelsAndMemberComics_andFiltersThem() {
        val root = open<MemberComicClassActivity>().window.decorView
        // The zone shows its class labels and, at first, the first class's comics.
        root.assertShows("恋爱", "冒险")
        root.lists("星河漫游", "首尔恋曲")   // the first class
        // The 完结 filter leaves only 首尔恋曲.
        root.tap("完结")
        root.lists("首尔恋曲")
        root.tap("全部")
        // The 冒险 class is checked after the filter is put back to 全部.
        root.tap("冒险")
        root.lists("少年剑客")
    }

    // Adds n comics named prefix0.. (class 1) to the server's list, each with key = value
    private fun addComics(n: Int, prefix: String, key: String, value: Any) = repeat(n) { i ->
        server.seed["comics"].asJsonArray.add(JsonObject().apply {
            // Ids start at 100, and classId is the string "1". The extra key's value goes through
            // GSON, so both Int and String values can be given.
            addProperty("id", 100 + i)
            addProperty("name", "$prefix$i")
            addProperty("classId", "1")
            add(key, StubServer.GSON.toJsonTree(value))
        })
    }
}
