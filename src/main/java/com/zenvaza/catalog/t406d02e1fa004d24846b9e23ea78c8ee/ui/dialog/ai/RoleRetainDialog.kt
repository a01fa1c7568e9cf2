/*
 * Shows a centered retention dialog that cannot be cancelled, with a background image, an enter
 * button, a close button and a native feed ad. Callers set the enter and close callbacks and call
 * show, which places an ad in nativeAdView when an AdsViewModel and a host Activity are available.
 * Taps on the image or the enter button only report to the enter callback. Only the close button
 * dismisses the dialog itself.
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
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.RoleRetainDialogBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

class RoleRetainDialog(
    context: Context,
    private val adsViewModel: AdsViewModel? = null
) : BaseDialog<RoleRetainDialogBinding>(context, R.style.CenterDialog), View.OnClickListener {

    private var onEnterListener: (() -> Unit)? = null
    private var onCloseListener: (() -> Unit)? = null

    /** 点击背景图或进入按钮的回调 */
    fun setOnEnterListener(listener: () -> Unit): RoleRetainDialog {
        this.onEnterListener = listener
        return this
    }

    /** 点击关闭按钮的回调 */
    fun setOnCloseListener(listener: () -> Unit): RoleRetainDialog {
        this.onCloseListener = listener
        return this
    }

    override fun getViewBinding(inflater: LayoutInflater): RoleRetainDialogBinding {
        return RoleRetainDialogBinding.inflate(inflater)
    }

    override fun show() {
        super.show()
        showFeedAd()
    }

    /** 弹出窗打开时即加载 feed 广告，展示在 nativeAdView 内 */
    private fun showFeedAd() {
        val viewModel = adsViewModel ?: return
        // ownerActivity is tried first; otherwise the Activity is found by unwrapping the dialog's
        // context, and without one the ad is skipped.
        val hostActivity = ownerActivity ?: findActivity(context) ?: return
        AdShowManager.showGlobalNativeAd(
            hostActivity,
            binding.nativeAdView,
            object : NativeAdStateDelegate(
                viewModel,
                AdTrigger.DIALOG_ROLE_RETAIN_NATIVE.value
            ) {},
            App.isVip()
        )
    }
    /**
     * Follows baseContext links through ContextWrapper layers and returns the first Activity, or
     * null once a context is neither an Activity nor a wrapper.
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
        // With both cancel paths off, back presses and outside taps cannot close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun initClick() {
        binding.imgBg.setOnClickListener(this)
        binding.btnEnter.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // There is no dismiss here, so the dialog stays open after the enter callback unless
            // that callback closes it.
            R.id.img_bg,R.id.btn_enter -> {
                onEnterListener?.invoke()
            }
            R.id.btn_close -> {
                // The close callback runs before dismiss.
                onCloseListener?.invoke()
                dismiss()
            }
        }
    }
}
