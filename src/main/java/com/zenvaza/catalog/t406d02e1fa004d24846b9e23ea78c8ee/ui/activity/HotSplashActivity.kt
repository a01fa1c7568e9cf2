/*
 * Shows a splash ad when the app comes back to the foreground, may follow it with an interstitial,
 * and finishes itself when the ad sequence ends or fails. A 10-second fallback on the shared main
 * handler guards each stage. It is posted before the splash and again before the interstitial,
 * removed once an ad loads or shows, and otherwise finishes the activity. close is the single
 * exit: it cancels the fallback and finishes only if the activity is not already finishing or
 * destroyed, so repeated calls from callbacks and the timeout do no more.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity

import android.app.Activity
import android.view.ViewGroup

import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.IntersAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.SplashAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.mainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ActivityHotSplashBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.SplashViewModel
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * 启动页
 */
class HotSplashActivity : BaseActivity<ActivityHotSplashBinding, SplashViewModel>(){

    private val TAG = "HotSplashActivity"
    /**
     * Makes the ad and timer start only on the first onResume; later resumes of this instance do
     * nothing.
     */
    private var shown = false
    /**
     * 10,000 ms, armed separately for the splash stage and for the interstitial stage.
     */
    private val FALLBACK_TIMEOUT = 10_000L
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    /**
     * Kept as one instance so removeCallbacks can cancel exactly what postDelayed queued.
     */
    private val fallbackRunnable = Runnable { close() }

    override fun shouldShowGlobalFab(): Boolean = false
    override fun getViewBinding(): ActivityHotSplashBinding = ActivityHotSplashBinding.inflate(layoutInflater)
    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun onResume() {
        super.onResume()
        if (!shown) {
            shown = true
            // The ad request waits in the container's message queue, but the timeout is armed at
            // once.
            binding.openAds.post { showSplashAd() }
            mainHandler.postDelayed(fallbackRunnable, FALLBACK_TIMEOUT)
        }
    }

    private fun showSplashAd() {
        LogUtil.d(TAG, "showSplashAd")
        AdShowManager.showSplashAd(
            activity = this,
            container = binding.openAds,
            adsManagerDelegate = object : SplashAdStateDelegate(adsViewModel, AdTrigger.RESUME_SPLASH.value) {
                override fun onLoadSuccess(adEcpmInfo: AdEcpmInfo?) {
                    super.onLoadSuccess(adEcpmInfo)
                    LogUtil.d(TAG, "onLoadSuccess")
                    // Once loaded, the timeout is cancelled and the ad's own callbacks decide when
                    // to leave.
                    mainHandler.removeCallbacks(fallbackRunnable)
                }
                override fun onLoadFail(errMsg: String) {
                    super.onLoadFail(errMsg)
                    LogUtil.d(TAG, "onLoadFail: $errMsg")
                    close()
                }
                override fun onShowSuccess(adEcpmInfo: AdEcpmInfo?) {
                    super.onShowSuccess(adEcpmInfo)
                    LogUtil.d(TAG, "onShowSuccess")
                    mainHandler.removeCallbacks(fallbackRunnable)
                }
                override fun onShowFail(errMsg: String) {
                    super.onShowFail(errMsg)
                    LogUtil.d(TAG, "onShowFail: $errMsg")
                    close()
                }
                // Closing the splash does not finish the activity; it leads on to the interstitial
                // decision.
                override fun onAdClose(closeType: Int, adEcpmInfo: AdEcpmInfo?) {
                    super.onAdClose(closeType, adEcpmInfo)
                    LogUtil.d(TAG, "onAdClose")
                    showIntersAdOrClose()
                }
            },
        )
    }

    private fun showIntersAdOrClose() {
        // AdShowManager decides from VIP status; false leads straight to close.
        if (AdShowManager.shouldShowIntersAd(App.isVip)) {
            showIntersAd()
        } else {
            close()
        }
    }

    private fun showIntersAd() {
        LogUtil.d(TAG, "showIntersAd")
        // The splash stage cleared the timer, so it is re-armed here; if no interstitial shows
        // within 10 s, close runs.
        mainHandler.postDelayed(fallbackRunnable, FALLBACK_TIMEOUT)
        AdShowManager.showIntersAd(
            activity = this,
            intersDelegate = object : IntersAdStateDelegate(adsViewModel, AdTrigger.RESUME_INTERS.value) {
                override fun onAdShow(adInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdShow(adInfo, transId)
                    LogUtil.d(TAG, "inters onAdShow")
                    // Only a shown interstitial cancels the timeout; its close then finishes the
                    // activity.
                    mainHandler.removeCallbacks(fallbackRunnable)
                }
                override fun onAdClose(adInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdClose(adInfo, transId)
                    LogUtil.d(TAG, "inters onAdClose")
                    close()
                }
            },
            isVip = App.isVip,
        )
    }

    private fun close() {
        mainHandler.removeCallbacks(fallbackRunnable)
        if (!isFinishing && !isDestroyed) finish()
    }

    override fun onDestroy() {
        // The shared main handler may still hold the runnable, which captures this activity;
        // removing it stops a late close after destruction.
        mainHandler.removeCallbacks(fallbackRunnable)
        super.onDestroy()
    }
}
