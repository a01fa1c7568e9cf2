/*
 * Shows a centered unlock dialog that cannot be cancelled. Its main button can show task progress,
 * and it also has a think-again button and a native feed ad. Callers set the done count, the
 * progress flag and the callbacks, then call show. show places an ad in nativeAdView when an
 * AdsViewModel and a host Activity are available. initData turns doneCount, taskCount and
 * showProgress into the button label, and the click handler routes each button to its callback and
 * dismisses.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.RoleUnlockDialogBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

class RoleUnlockDialog(
    context: Context,
    private val taskCount: Int = 3,
    private val adsViewModel: AdsViewModel? = null
) : BaseDialog<RoleUnlockDialogBinding>(context, R.style.CenterDialog), View.OnClickListener {

    private var onUnlockListener: (() -> Unit)? = null
    private var onThinkAgainListener: (() -> Unit)? = null
    /**
     * Not checked against taskCount, so any value is printed as given.
     */
    private var doneCount: Int = 0
    private var showProgress: Boolean = true

    /** 设置已完成任务数 */
    fun setDoneCount(count: Int): RoleUnlockDialog {
        // Only read by initData, so a change made after the label is built does not update the
        // button.
        this.doneCount = count
        return this
    }

    /** 是否显示任务进度文字 */
    fun setShowProgress(show: Boolean): RoleUnlockDialog {
        this.showProgress = show
        return this
    }

    /** 点击「立即解锁」的回调 */
    fun setOnUnlockListener(listener: () -> Unit): RoleUnlockDialog {
        this.onUnlockListener = listener
        return this
    }

    /** 点击「再想想」的回调 */
    fun setOnThinkAgainListener(listener: () -> Unit): RoleUnlockDialog {
        this.onThinkAgainListener = listener
        return this
    }

    override fun getViewBinding(inflater: LayoutInflater): RoleUnlockDialogBinding {
        return RoleUnlockDialogBinding.inflate(inflater)
    }

    override fun show() {
        super.show()
        showFeedAd()
    }

    /** 弹出窗打开时即加载 feed 广告，展示在 nativeAdView 内 */
    private fun showFeedAd() {
        val viewModel = adsViewModel ?: return
        // Without an Activity from ownerActivity or from the context chain, no ad is shown.
        val hostActivity = ownerActivity ?: findActivity(context) ?: return
        AdShowManager.showGlobalNativeAd(
            hostActivity,
            binding.nativeAdView,
            object : NativeAdStateDelegate(
                viewModel,
                AdTrigger.DIALOG_ROLE_UNLOCK_NATIVE.value
            ) {},
            App.isVip()
        )
    }

    /**
     * Follows baseContext through ContextWrapper layers to the first Activity; any other context
     * type ends the walk with null.
     */
    private fun findActivity(context: Context?): Activity? {
        var ctx = context
        while (ctx != null) {
            when (ctx) {
                is Activity -> return ctx
                is ContextWrapper -> ctx = ctx.baseContext
                else -> return null
            }
        }
        return null
    }

    override fun initData() {
        window?.run {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
        }
        // Back presses and outside taps are ignored, so the two buttons are the only way out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // With showProgress true, doneCount 1 and taskCount 3, the label reads "立即解锁 1/3"; with
        // showProgress false, it reads only "立即解锁".
        binding.btnUnlock.text = if (showProgress) {
            "立即解锁 $doneCount/$taskCount"
        } else {
            "立即解锁"
        }
    }

    override fun initClick() {
        binding.btnUnlock.setOnClickListener(this)
        binding.btnThinkAgain.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_unlock -> {
                // Unlock dismisses before its callback, while think-again runs its callback first.
                dismiss()
                onUnlockListener?.invoke()
            }
            R.id.btn_think_again -> {
                onThinkAgainListener?.invoke()
                dismiss()
            }
        }
    }
}
