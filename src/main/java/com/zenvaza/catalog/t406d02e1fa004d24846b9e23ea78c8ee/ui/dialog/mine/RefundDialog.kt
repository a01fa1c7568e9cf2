/*
 * Shows a bottom-sheet refund confirmation built from a server-supplied RefundPreviewData, using
 * fixed Chinese strings wherever a preview field is null. initData fills the title, subtitle,
 * amount, calculation row, channel, arrival time and order number. show() then asks AdShowManager
 * to render a native ad, but only when an AdsViewModel was passed in. The "是" button fires the
 * think-again callback and closes. The "否" button runs onDeclineRefund, which may route through
 * RefundAdDialog before it fires the submit callback.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.view.isVisible
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdShowManager
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.AdTrigger
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad.adaction.NativeAdStateDelegate
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.data.model.remote.RefundPreviewData
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogRefundBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel
import java.math.BigDecimal

/**
 * 申请退款前确认弹窗
 *
 * 展示服务端返回的退款预览信息（金额明细、测算过程、到账时间等），
 * 用户确认后执行退款申请流程。
 * 底部容器内含原生信息流广告。
 * Controller 通过构造 [preview] 传入数据，通过 [setOnSubmitListener] 响应「否」操作。
 */
class RefundDialog(
    context: Context,
    private val preview: RefundPreviewData,
    private val adsViewModel: AdsViewModel? = null,
    private val loadingDialog: Dialog? = null,
    private val adEnabled: Boolean = false,
    private val adCount: Int = 0
) : BaseDialog<DialogRefundBinding>(context, R.style.BottomDialog) {

    private val TAG = "RefundDialog"
    private var onSubmitListener: (() -> Unit)? = null
    private var onThinkAgainListener: (() -> Unit)? = null

    /**
     * Back presses and outside taps cannot close this dialog, so it closes only through its button
     * handlers.
     */
    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getViewBinding(inflater: LayoutInflater) = DialogRefundBinding.inflate(inflater)

    override fun initData() {
        setupBottomWindow()

        // refundType 1 is the "no benefits used" case: it selects the full-refund subtitle and
        // hides the calculation row. Any other value gets the pro-rated wording and may show the
        // row.
        val isUnused = preview.refundType == 1

        // title
        binding.tvTitle.text = preview.dialogTitle ?: "退款申请"

        // subtitle
        binding.tvSubtitle.text = preview.dialogSubTitle ?: if (isUnused) {
            "检测到您未使用任何会员权益，如确认退款，退款金额将全部退回，是否继续享受会员权益？"
        } else {
            "您已使用会员权益，如确认退款，退款金额将按未使用天数计算，是否继续享受会员权益？"
        }

        // refundAmount
        binding.tvAmount.text = "¥${preview.refundAmount.formatMoney()}"

        // 未使用天数（refundType=1）时，隐藏 calcDetail 整行
        if (isUnused) {
            binding.rowCalc.isVisible = false
        } else {
            val calcDetail = buildCalcDetail(preview)
            // The row is shown only when buildCalcDetail produced text; for example, totalDays
            // null, usedDays 0 and dailyPrice null give "", so the row stays hidden.
            if (calcDetail.isNotEmpty()) {
                binding.tvCalcDetail.text = calcDetail
                binding.rowCalc.isVisible = true
            } else {
                binding.rowCalc.isVisible = false
            }
        }

        binding.btnSubmit.text = "是"
        binding.btnThinkAgain.text = "否"

        binding.tvRefundMethod.text = preview.refundChannelTips ?: "原路退回（微信）"
        binding.tvArrivalTime.text = preview.arrivalTips ?: "审核后1-2工作日"

        // A missing order number leaves the field empty rather than showing a placeholder.
        binding.tvOrderNo.text = preview.orderNo ?: ""

    }

    override fun initClick() {
        // The "是" button invokes onThinkAgainListener, not onSubmitListener, and then closes the
        // dialog.
        binding.btnSubmit.setOnClickListener {
            onThinkAgainListener?.invoke()
            dismiss()
        }
        binding.btnThinkAgain.setOnClickListener {
            onDeclineRefund()
        }
    }

    override fun show() {
        // The ad is requested only after super.show() has run.
        super.show()
        showFeedAd()
    }

    private fun showFeedAd() {
        // Without a view model or a resolvable Activity, the ad is skipped and the dialog works as
        // usual.
        val vm = adsViewModel ?: return
        val activity = ownerActivity ?: findActivity(context) ?: return
        AdShowManager.showGlobalNativeAd(
            activity,
            binding.nativeAdView,
            object : NativeAdStateDelegate(vm, AdTrigger.DIALOG_REFUND_NATIVE.value) {},
            App.isVip(),
        )
    }

    /**
     * Unwraps ContextWrapper layers through baseContext until it meets an Activity; a context that
     * is neither ends the loop with null.
     */
    private fun findActivity(ctx: Context?): Activity? {
        var ctxref = ctx
        while (ctxref != null) {
            if (ctxref is Activity) return ctxref
            ctxref = if (ctxref is ContextWrapper) ctxref.baseContext else null
        }
        return null
    }

    private fun onDeclineRefund() {
        // A zero or negative amount stops here with a toast: no callback runs and the dialog stays
        // open.
        if (preview.refundAmount <= 0) {
            Toast.makeText(context, "您的权益已使用完毕，无剩余可退金额。若有疑问，可联系客服咨询。", Toast.LENGTH_LONG).show()
            return
        }

        // All four conditions must hold; for example, adEnabled true with adCount 0 skips the ad
        // and goes straight to the submit callback.
        val showAdTask = adsViewModel != null && adEnabled && adCount > 0 && App.isNoRisk()
        if (showAdTask) {
            // In this branch onSubmitListener fires, and this dialog closes, only from
            // RefundAdDialog's after-ad listener.
            RefundAdDialog(context, adsViewModel!!, loadingDialog, adCount)
                .setOnSubmitAfterAdListener {
                    onSubmitListener?.invoke()
                    dismiss()
                }
                .show()
            return
        }
        LogUtil.d(TAG, "onDeclineRefund -> skip ad task, showAdTask=$showAdTask")
        onSubmitListener?.invoke()
        dismiss()
    }

    /**
     * 构建测算过程，如拼接为一段可读文本。
     */
    private fun buildCalcDetail(preview: RefundPreviewData): String {
        // Each part after the first is joined with "，"; for example, totalDays 30, usedDays 10 and
        // dailyPrice 0.5 give "会员总天数 30天，已使用 10天，日均价 ¥0.5".
        val sb = StringBuilder()

        preview.totalDays?.let { sb.append("会员总天数 ${it}天") }
        if (preview.usedDays > 0) sb.append("，已使用 ${preview.usedDays}天")

        preview.dailyPrice?.let {
            sb.append("，日均价 ¥${it.formatMoney()}")
        }

        return sb.toString()
    }

    /**
     * 点击「否」后的回调。
     */
    fun setOnSubmitListener(listener: () -> Unit) {
        onSubmitListener = listener
    }


    /**
     * 点击「是」后的回调。
     */
    fun setOnThinkAgainListener(listener: () -> Unit) {
        onThinkAgainListener = listener
    }
}

/**
 * Null becomes ""; otherwise trailing zeros are dropped without scientific notation, so 12.50
 * gives "12.5" and 100.0 gives "100".
 */
private fun Double?.formatMoney(): String {
    if (this == null) return ""
    return BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()
}
