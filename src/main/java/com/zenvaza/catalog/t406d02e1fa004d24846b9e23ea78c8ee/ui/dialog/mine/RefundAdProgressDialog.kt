/*
 * Runs a series of rewarded-video ad tasks behind a dialog that counts how many ads paid out and
 * reports that count once the target is reached. start or the go button calls watchAd, which
 * requests a reward ad through AdShowManager. The delegate's show, complete, close and error
 * callbacks feed onAdFinished, which raises doneCount and then finishes, refreshes the counter or
 * brings the dialog back. Two main-handler runnables cover callbacks that never arrive: one
 * reopens the dialog if the ad never shows, the other forces the attempt to end if close never
 * comes. The flags adInFlight, adTaskFinished and finished stop duplicate requests and double
 * counting.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.RewardAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.getMainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogRefundAdProgressBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * 依次播放激励视频任务的进度弹窗，结束后回调已完成次数。
 */
class RefundAdProgressDialog(
    context: Context,
    private val adsViewModel: AdsViewModel,
    private val taskCount: Int,
    private val onTaskFinished: (Int) -> Unit
) : BaseDialog<DialogRefundAdProgressBinding>(context, R.style.CenterDialog),
    View.OnClickListener {
    private val TAG = "RefundAdProgressDialog"
    private var doneCount: Int = 0
    private var finished: Boolean = false

    /**
     * The trigger is picked by doneCount, so 0 gives MAIN_REWARDED, 1 gives OUT_REWARDED and 2
     * gives MAIN_REWARDED again; an unrewarded attempt leaves doneCount unchanged, so the retry
     * uses the same trigger.
     */
    private val triggers = listOf(AdTrigger.MAIN_REWARDED, AdTrigger.OUT_REWARDED)
    /**
     * True from the ad request until close, an error or a fallback clears it; while true, watchAd
     * ignores further taps.
     */
    private var adInFlight: Boolean = false
    /**
     * Per-attempt latch, reset in watchAd, so only the first of onAdClose or the timeout runnable
     * is counted.
     */
    private var adTaskFinished: Boolean = false
    /**
     * Set by onAdShow; the no-show runnable reads it to tell whether the ad ever appeared.
     */
    private var adShown: Boolean = false
    private var timeoutRunnable: Runnable? = null
    private var noShowRunnable: Runnable? = null

    /**
     * A taskCount of zero or less finishes at once and reports 0 without requesting any ad.
     */
    fun start() {
        if (taskCount <= 0) {
            finishTask()
            return
        }
        watchAd()
    }

    override fun getViewBinding(inflater: LayoutInflater): DialogRefundAdProgressBinding {
        return DialogRefundAdProgressBinding.inflate(inflater)
    }

    override fun initData() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        // Outside taps are ignored, but the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        updateUI()
    }

    override fun initClick() {
        binding.btnGo.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
    }

    override fun show() {
        super.show()
        // Each show loads the native ad into nativeAdView again.
        showFeedAd()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_go -> watchAd()
            R.id.btn_cancel -> dismiss()
        }
    }

    private fun showFeedAd() {
        // If no Activity can be found, no native ad is shown and nothing is logged.
        val activity = ownerActivity ?: findActivity(context) ?: return
        AdShowManager.showGlobalNativeAd(
            activity,
            binding.nativeAdView,
            object :
                NativeAdStateDelegate(adsViewModel, AdTrigger.DIALOG_REFUND_AD_PROGRESS_NATIVE.value) {},
            App.isVip()
        )
    }

    /**
     * Both pending runnables are removed so they cannot fire later and show the dismissed dialog
     * again.
     */
    override fun dismiss() {
        cancelTimeoutFallback()
        cancelNoShowFallback()
        super.dismiss()
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity; returns null once the chain
     * ends.
     */
    private fun findActivity(ctx: Context?): Activity? {
        var currentContext = ctx
        while (currentContext != null) {
            if (currentContext is Activity) {
                return currentContext
            }
            currentContext = (currentContext as? ContextWrapper)?.baseContext
        }
        return null
    }

    private fun watchAd() {
        if (finished) return
        if (adInFlight) {
            LogUtil.d(TAG, "watchAd -> ignored, ad already in flight")
            return
        }
        val activity = ownerActivity ?: findActivity(context)
        if (activity == null) {
            LogUtil.e(TAG, "watchAd -> context is not Activity: $context")
            return
        }
        // These flags are reset before the request so state left from the previous ad cannot
        // suppress this attempt.
        adTaskFinished = false
        adShown = false
        adInFlight = true

        // This local is captured by the delegate, so each attempt starts with its own false value.
        var videoCompleted = false
        val trigger = triggers[doneCount % triggers.size]
        AdShowManager.showRewardAd(
            activity,
            object : RewardAdStateDelegate(adsViewModel, trigger.value) {
                override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdShow(adEcpmInfo, transId)
                    adShown = true
                    // Once the ad is visible, close has up to 120 s to arrive before the attempt
                    // is forced to end.
                    scheduleTimeoutFallback(AD_SHOW_TIMEOUT_MILLIS) { isAdWatched() }
                }

                override fun onVideoComplete(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onVideoComplete(adEcpmInfo, transId)
                    videoCompleted = true
                    // scheduleTimeoutFallback cancels the pending runnable first, so this shorter
                    // 10 s window replaces the 120 s one.
                    scheduleTimeoutFallback(AD_CLOSE_TIMEOUT_MILLIS) { isAdWatched() }
                }

                override fun isAdWatched(): Boolean {
                    // The attempt counts if the video played to the end or the base delegate
                    // reports the reward arrived.
                    return videoCompleted || isRewardArrived()
                }

                override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdClose(adEcpmInfo, transId)
                    onAdFinished(isAdWatched())
                }

                // A failed load clears the in-flight state and brings the dialog back for a retry,
                // leaving doneCount as it was.
                override fun onAdLoadError(errorCode: Int, errorMsg: String) {
                    super.onAdLoadError(errorCode, errorMsg)
                    cancelTimeoutFallback()
                    cancelNoShowFallback()
                    adInFlight = false
                    if (!finished && !isShowing) {
                        show()
                    }
                }

                override fun onVideoError(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onVideoError(adEcpmInfo, transId)
                    cancelTimeoutFallback()
                    adInFlight = false
                    if (!finished && !isShowing) {
                        show()
                    }
                }
            },
            App.isVip()
        )
        // Armed after the request is made. If onAdShow has not fired within 8 s, adInFlight is
        // cleared and a hidden dialog reappears, so the user can retry.
        scheduleNoShowFallback()
    }

    private fun scheduleNoShowFallback() {
        // Cancelling first keeps at most one no-show runnable pending.
        cancelNoShowFallback()
        noShowRunnable = Runnable {
            if (adShown || finished) return@Runnable
            LogUtil.e(TAG, "scheduleNoShowFallback -> ad not shown, show dialog")
            adInFlight = false
            if (!isShowing) show()
        }
        getMainHandler().postDelayed(noShowRunnable!!, AD_NO_SHOW_MILLIS)
    }

    private fun scheduleTimeoutFallback(delayMillis: Long, adRewardArrived: () -> Boolean) {
        cancelTimeoutFallback()
        timeoutRunnable = Runnable {
            // The check stops a late runnable from counting an attempt that onAdClose has already
            // ended.
            if (adTaskFinished) return@Runnable
            LogUtil.e(TAG, "scheduleTimeoutFallback -> no callback, force finish ad task")
            onAdFinished(adRewardArrived())
        }
        getMainHandler().postDelayed(timeoutRunnable!!, delayMillis)
    }

    private fun cancelTimeoutFallback() {
        timeoutRunnable?.let { getMainHandler().removeCallbacks(it) }
        timeoutRunnable = null
    }

    private fun cancelNoShowFallback() {
        noShowRunnable?.let { getMainHandler().removeCallbacks(it) }
        noShowRunnable = null
    }

    /**
     * With taskCount 3 and doneCount 2, a reward raises doneCount to 3 and finishTask runs;
     * without a reward it stays 2 and the dialog is updated or shown again.
     */
    private fun onAdFinished(rewardArrived: Boolean) {
        if (adTaskFinished || finished) return
        adTaskFinished = true
        adInFlight = false
        cancelTimeoutFallback()
        cancelNoShowFallback()

        if (rewardArrived) {
            doneCount++
        }

        LogUtil.d(
            TAG,
            "onAdFinished -> rewardArrived=$rewardArrived, doneCount=$doneCount, taskCount=$taskCount"
        )

        if (doneCount >= taskCount) {
            finishTask()
        } else if (isShowing) {
            updateUI()
        } else {
            show()
        }
    }

    private fun finishTask() {
        // finished is set before dismiss and the callback, so later ad callbacks and watchAd do
        // nothing. Dismissing through the cancel button never reaches this method, so
        // onTaskFinished is not called then.
        if (finished) return
        finished = true
        adInFlight = false
        cancelTimeoutFallback()
        cancelNoShowFallback()
        if (isShowing) {
            dismiss()
        }
        onTaskFinished.invoke(doneCount)
    }

    private fun updateUI() {
        // With doneCount 1 and taskCount 3 this shows 第1/3 个.
        binding.tvCount.text = "第$doneCount/$taskCount 个"
    }

    companion object {
        /**
         * Limits: 120 s from show to close, 10 s from video completion to close, 8 s from request
         * to show.
         */
        private const val AD_SHOW_TIMEOUT_MILLIS = 120_000L
        private const val AD_CLOSE_TIMEOUT_MILLIS = 10_000L
        private const val AD_NO_SHOW_MILLIS = 8_000L
    }
}
