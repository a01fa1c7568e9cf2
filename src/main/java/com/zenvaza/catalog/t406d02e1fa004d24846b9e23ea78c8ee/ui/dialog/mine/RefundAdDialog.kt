/*
 * Centered prompt that puts a refund submit behind a chain of rewarded ads. Confirming dismisses
 * it and starts a RefundAdProgressDialog for adCount ads, whose callback reports how many ads were
 * finished. Only when that count reaches adCount does it show loadingDialog and call the submit
 * listener; a lower count ends with nothing further.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogTipBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.ads.AdsViewModel

/**
 * 提交退款前的看广告任务：确认后由 RefundAdProgressDialog 依次播放 adCount 个激励视频，
 * 全部看完才回调提交；提交请求期间显示 loadingDialog。
 */
class RefundAdDialog(
    context: Context,
    private val adsViewModel: AdsViewModel,
    private val loadingDialog: Dialog?,
    private val adCount: Int
) : BaseDialog<DialogTipBinding>(context, R.style.CenterDialog) {

    private var onSubmitAfterAdListener: (() -> Unit)? = null

    /**
     * Returns this so the setter can be chained onto the constructor before show().
     */
    fun setOnSubmitAfterAdListener(listener: () -> Unit): RefundAdDialog {
        onSubmitAfterAdListener = listener
        return this
    }

    override fun getViewBinding(inflater: LayoutInflater) = DialogTipBinding.inflate(inflater)

    override fun initData() {
        setupCenterWindow()
        binding.title.text = "提交退款"
        binding.content.text = "观看${adCount}个广告后即可提交退款申请"
        binding.sure.text = "去观看"
    }

    override fun initClick() {
        binding.close.setOnClickListener { dismiss() }
        binding.sure.setOnClickListener {
            dismiss()
            RefundAdProgressDialog(context, adsViewModel, adCount) { done ->
                if (done >= adCount) {
                    loadingDialog?.show()
                    onSubmitAfterAdListener?.invoke()
                }
            }.start()
        }
    }
}
