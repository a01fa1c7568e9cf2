/*
 * Shows a centered price dialog that cannot be cancelled, with two buttons and a native feed ad.
 * Callers chain setPrice and the listener setters, then call show. show places an ad into
 * nativeAdView when both an AdsViewModel and a host Activity are available. The price string is
 * kept in a field and written to tvPrice by setupPrice, either from initData or at once when
 * setPrice is called while the dialog is showing. setupPrice also loads a bundled font and paints
 * the text with a vertical gradient once tvPrice has a height.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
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
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.RoleRechargeDialogBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * Asset path passed to Typeface.createFromAsset; if loading fails, tvPrice keeps its default
 * typeface.
 */
private const val PRICE_FONT_PATH = "DIN-BlackItalic.otf"
// 0xFFFF8F40 -> 0xFFFE482E
private const val PRICE_GRADIENT_START = -28864
private const val PRICE_GRADIENT_END = -112594

/**
 * 角色充值弹窗
 */
class RoleRechargeDialog(
    context: Context,
    private val adsViewModel: AdsViewModel? = null
) : BaseDialog<RoleRechargeDialogBinding>(context, R.style.CenterDialog), View.OnClickListener {

    /**
     * Empty until setPrice is called, so a price that is never set shows as blank text.
     */
    private var price: String = ""
    private var onExploreListener: (() -> Unit)? = null
    private var onThinkAgainListener: (() -> Unit)? = null

    /** 设置价格 */
    fun setPrice(price: String): RoleRechargeDialog {
        this.price = price
        // When the dialog is not showing, the value is only stored, and initData later applies it
        // through setupPrice.
        if (isShowing) setupPrice()
        return this
    }

    /** 设置点击「探索」的回调 */
    fun setOnExploreListener(listener: () -> Unit): RoleRechargeDialog {
        this.onExploreListener = listener
        return this
    }

    fun setOnThinkAgainListener(listener: () -> Unit): RoleRechargeDialog {
        this.onThinkAgainListener = listener
        return this
    }

    override fun getViewBinding(inflater: LayoutInflater): RoleRechargeDialogBinding {
        return RoleRechargeDialogBinding.inflate(inflater)
    }

    override fun show() {
        // The ad is requested only after super.show() has run.
        super.show()
        showFeedAd()
    }

    /** 弹出窗打开时即加载 feed 广告，展示在 nativeAdView 内 */
    private fun showFeedAd() {
        // With no view model or no Activity, the ad is skipped but the dialog still shows.
        val viewModel = adsViewModel ?: return
        val hostActivity = ownerActivity ?: findActivity(context) ?: return
        AdShowManager.showGlobalNativeAd(
            hostActivity,
            binding.nativeAdView,
            object : NativeAdStateDelegate(
                viewModel,
                AdTrigger.DIALOG_ROLE_RECHARGE_NATIVE.value
            ) {},
            App.isVip()
        )
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found, so a ContextThemeWrapper around an
     * Activity yields that Activity; a context that is neither, or a null base context, ends the
     * walk with null.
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
        // Both cancel paths are off, so back presses and outside taps do nothing and only the
        // buttons dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        setupPrice()
    }

    private fun setupPrice() {
        val tvPrice = binding.tvPrice
        tvPrice.text = price
        // 渐变文字色：上->#FF8F40；下->#FE482E
        runCatching {
            Typeface.createFromAsset(context.assets, PRICE_FONT_PATH)
        }.getOrNull()?.let { tvPrice.typeface = it }

        // The gradient spans the view's height, so it is set right away only when a finished
        // layout gives a real height.
        if (tvPrice.isLaidOut && !tvPrice.isLayoutRequested) {
            tvPrice.paint.shader = LinearGradient(
                0f, 0f, 0f, tvPrice.height.toFloat(), PRICE_GRADIENT_START, PRICE_GRADIENT_END, Shader.TileMode.CLAMP
            )
            tvPrice.invalidate()
        } else {
            // One-shot listener that removes itself on the first layout pass and then builds the
            // gradient from the new height.
            tvPrice.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    tvPrice.paint.shader = LinearGradient(
                        0f, 0f, 0f, tvPrice.height.toFloat(), PRICE_GRADIENT_START, PRICE_GRADIENT_END, Shader.TileMode.CLAMP
                    )
                    tvPrice.invalidate()
                }
            })
        }
    }

    override fun initClick() {
        binding.btnExplore.setOnClickListener(this)
        binding.btnThinkAgain.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_explore -> {
                // Explore dismisses before calling back, while think-again calls back before
                // dismissing.
                dismiss()
                onExploreListener?.invoke()
            }
            R.id.btn_think_again -> {
                onThinkAgainListener?.invoke()
                dismiss()
            }
        }
    }
}
