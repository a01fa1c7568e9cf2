/*
 * Runs a single countdown whose length in seconds comes from system config for the current VIP
 * state, then shows an interstitial when it ends. In global mode the ad is requested at once,
 * unless the VIP tab is on screen. In page mode the timer only sets adShowReadied and calls
 * showAd. showAd can be called again later, so a pending show waits until a screen whose category
 * the config allows. start arms or replaces the timer, and cancel clears both the timer and the
 * pending flag.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad

import android.os.CountDownTimer

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.config.AppDataManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.vip.VipFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

object IntersTimer {

    /**
     * Resolved lazily, so App.adsViewModel is read on the first ad show rather than when the
     * object loads.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    private var countDownTimer: CountDownTimer? = null

    private const val TAG = "IntersTimer"

    /**
     * Stays true after a page-mode expiry until showAd actually requests an ad or cancel runs,
     * which lets later showAd calls retry.
     */
    var adShowReadied = false

    fun start() {
        // Missing config gives 0, and any value of 0 or less starts no timer. For example, 30
        // seconds becomes a 30000 ms countdown with 1000 ms ticks.
        var time =
            AppDataManager.getSystemInfoData()?.getIntersSeconds(App.isVip) ?: 0L
        LogUtil.d(TAG, "start -> time: $time")
        if (time > 0) {
            // Any running countdown is dropped first, so a second start restarts the wait instead
            // of running two timers.
            countDownTimer?.cancel()
            countDownTimer = object : CountDownTimer(time * 1000, 1000) {
                override fun onFinish() {
                    LogUtil.d(TAG, "onFinish")
                    // The global path never touches adShowReadied, so no show is left pending if
                    // the VIP tab blocks it.
                    if (AppDataManager.isGlobalIntersMode(App.isVip)) {
                        if (AppDataManager.globalIntersEnable(App.isVip) && !isVipTabShowing()) {
                            AdShowManager.showIntersAd(App.currentActivity, object : IntersAdStateDelegate(adsViewModel, AdTrigger.GLOBAL_TIME.value, isTimerTrigger = true) {}, App.isVip)
                        }
                    } else {
                        adShowReadied = true
                        showAd()
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    LogUtil.d(TAG, "onTick: $millisUntilFinished")
                }
            }
            countDownTimer?.start()
        }
    }

    fun cancel() {
        adShowReadied = false
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * True only when the current activity is MainActivity and its current fragment is a
     * VipFragment.
     */
    private fun isVipTabShowing(): Boolean {
        val currentActivity = App.currentActivity
        if(currentActivity is MainActivity
                && currentActivity.getCurrentFragment() is VipFragment) {
            return true
        }
        return false
    }

    fun showAd() {

        if(!adShowReadied) {
            return
        }

        // The category stays empty when the class name matches no branch, and that empty value is
        // still passed to shouldShowIntersAd. For example, ComicDetailsActivity gives "detail".
        var category = ""
        val currentActivity = App.currentActivity
        currentActivity?.javaClass?.simpleName?.let { className ->
            LogUtil.d(TAG, "className: $className")
            if (className.contains("ComicClassActivity") || className.contains(
                    "NovelClassActivity"
                )
            ) {
                category = "category"
            } else if (className.contains("ComicDetailsActivity") || className.contains("NovelDetailsActivity")) {
                category = "detail"
            } else if (className.contains("ReadingNovelActivity")) {
                category = "read"
            } else if (className.contains("MainActivity")) {
                LogUtil.d(TAG, "MainActivity")
                val mainActivity = currentActivity as MainActivity
                mainActivity.getCurrentFragment()?.let {
                    if (it::class.java.simpleName?.contains("ComicFragment") == true) {
                        category = "home"
                    }
                }
                // This check is separate from the ComicFragment check, so only the fragment on
                // screen can set the category here.
                mainActivity.getCurrentFragment()?.let {
                    if (it::class.java.simpleName?.contains("MineFragment") == true) {
                        category = "profile"
                    }
                }
            } else if (className.contains("NovelSearchActivity")
                || className.contains("ComicSearchActivity")
                || className.contains("VideoSearchActivity")
            ) {
                category = "search"
            }
        }

        if(AppDataManager.shouldShowIntersAd(category, App.isVip)) {
            // The flag is cleared before the request, so one expiry yields at most one page-mode
            // show. If the config refuses, the flag stays set for the next call.
            adShowReadied = false
            AdShowManager.showIntersAd(App.currentActivity, object : IntersAdStateDelegate(adsViewModel, AdTrigger.PAGE_TIME.value, isTimerTrigger = true) {}, App.isVip)
        }
    }
}
