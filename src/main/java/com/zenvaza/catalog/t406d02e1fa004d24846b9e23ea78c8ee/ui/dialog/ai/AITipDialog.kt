/*
 * Shows a centred tip for the AI chat with an optional second button and a native ad container,
 * which is handed to the listener on show. addAdsNum is called from outside after each watched ad.
 * It advances the counter and, once the task count is reached, closes the dialog and reports
 * success.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.ai

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.cssky.adadapter.model.AdEcpmInfo
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogAiTipBinding

/**
 * Tip of the AI chat. The main button calls submit, or sure when sdk adds the go-SDK button (cancel).
 * With taskCount > 0 it counts watched ads and ends with lookAdsSuccess after the last one.
 */
class AITipDialog(
    context: Context,
    private val taskCount: Int,
    private val sdk: Boolean,
    private val listener: AITipListener
) : BaseDialog<DialogAiTipBinding>(context, R.style.CenterDialog) {

    /**
     * Number of ads watched while this dialog exists; it only grows, and only through addAdsNum.
     */
    var adsNum = 0
        private set

    override fun getViewBinding(inflater: LayoutInflater) = DialogAiTipBinding.inflate(inflater)

    override fun initData() {
        setupCenterWindow()
        binding.sdk.isVisible = sdk
        showCount()
    }

    override fun initClick() {
        binding.sure.setOnClickListener { if (sdk) listener.sure() else listener.submit() }
        binding.sdk.setOnClickListener {
            dismiss()
            listener.cancel()
        }
        binding.close.setOnClickListener {
            dismiss()
            listener.close()
        }
    }

    override fun show() {
        super.show()
        // Runs after super.show(), so the listener receives the ad container of a dialog that is
        // already showing.
        listener.onShow(binding.nativeAdView)
    }

    fun addAdsNum(adEcpmInfo: AdEcpmInfo?) {
        adsNum++
        if (adsNum < taskCount) return showCount()
        dismiss()
        listener.lookAdsSuccess(adEcpmInfo)
    }

    private fun showCount() {
        // A taskCount of zero or less blanks the counter.
        binding.count.text = if (taskCount > 0) "$adsNum/$taskCount" else ""
    }

    interface AITipListener {
        fun submit() {}
        fun lookAdsSuccess(adEcpmInfo: AdEcpmInfo?) {}
        fun sure() {}
        fun cancel() {}
        fun onShow(feedContainer: ViewGroup?) {}
        fun close() {}
    }
}
