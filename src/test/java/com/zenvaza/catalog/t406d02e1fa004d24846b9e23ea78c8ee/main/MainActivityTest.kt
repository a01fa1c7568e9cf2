package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.main

import android.view.View
import com.cssy.h5sdk.SdkFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.comic.ComicTest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.dialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.SpUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.AdsMainDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.CouponDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.picture.GameFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.video.VideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class MainActivityTest : ComicTest() {
    @Test
    fun eachTabShowsItsFragmentWithItsData_andTheEarnPageGetsItsRewardAd() {
        server.user("test-box").push("comicFav", "2")
        val main = open<MainActivity>()
        val shows = mapOf(
            R.id.navigation_home to "星河漫游", R.id.navigation_novel to "春日来信", R.id.navigation_video to null,
            R.id.navigation_picture to null, R.id.navigation_book to "星辰之约", R.id.navigation_ai to "小雅",
            R.id.navigation_vip to "月度会员", R.id.navigation_earn to "看广告领奖励", R.id.navigation_mine to "用户ID：10001"
        )
        for ((id, text) in shows) {
            main.findViewById<View>(id).performClick()
            val tab = main.fragments.getValue(id)
            assertSame(tab, main.getCurrentFragment())
            assertEquals(listOf(tab), main.fragments.values.filter { it.isAdded && !it.isHidden })
            text?.let { tab.requireView().assertShows(it) }
        }
        val videos = (main.fragments[R.id.navigation_video] as VideoFragment).binding.viewPager
        assertTrue(runUntil { videos.adapter?.itemCount == 2 })   // a play page per home video
        assertTrue(runUntil { (main.fragments[R.id.navigation_picture] as GameFragment).binding.img.drawable != null })

        // The earn page's bridge asks the host for a reward ad; the ad's events come back to the page
        val earn = main.fragments[R.id.navigation_earn] as SdkFragment
        main.findViewById<View>(R.id.navigation_earn).performClick()
        earn.requireView().tap("看广告领奖励")
        assertTrue(runUntil { earn.events.size == 2 })
        assertEquals(listOf("home.reward.show", "home.reward.close"), earn.events.map { it.first })
        assertTrue(earn.events[1].second.contains("\"transId\":\"") && earn.events[1].second.contains("taskId"))
    }

    // A non-VIP's start: the ads dialog until its seeded two ads are watched, then the night_comic interstitial and
    // the coupon with its native, marked as offered; closing the coupon plays the step's reward ad
    @Test
    fun theStartAdsLeadToTheCouponOnce() {
        val main = open<MainActivity>()
        val ads = dialog<AdsMainDialog>()
        for (watched in 2..3) {
            ads.findViewById<View>(R.id.sure).performClick()
            assertTrue(runUntil { SpUtil.getInt(main, "LOOK_ADS", 1) == watched })
        }
        assertTrue(runUntil { ShadowDialog.getShownDialogs().any { it is CouponDialog } })   // after the interstitial's close
        val coupon = dialog<CouponDialog>()
        assertTrue(runUntil { coupon.findViewById<View>(R.id.native_ad_view).findViewWithTag<View>("ad") != null })
        coupon.findViewById<View>(R.id.close).performClick()
        // shown: the interstitial, the native and the reward ad; closed: the interstitial and the reward ad
        assertTrue(runUntil {
            adEvents("ad_show", "night_comic") == 3 && adEvents("ad_close", "night_comic") == 2 && adEvents("ad_reward", "night_comic") == 1
        })
        assertTrue(SpUtil.getBoolean(main, "KEY_COUPON_SHOW"))   // later starts skip the gender choice
    }
}
