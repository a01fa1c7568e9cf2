/*
 * Builds a tip dialog that says payment failed and offers to unlock the chapter by watching an ad;
 * both buttons are forwarded to TipListener.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog

import android.content.Context
import android.view.LayoutInflater

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogTipBinding

/**
 * 支付失败弹窗：看广告也能解锁本章。Neither button dismisses by itself; the listener decides.
 */
class PayFailedDialog(context: Context) : BaseDialog<DialogTipBinding>(context, R.style.UpdataDialog) {

    private var tipListener: TipListener? = null

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun getViewBinding(inflater: LayoutInflater) = DialogTipBinding.inflate(inflater)

    override fun initData() {
        // The three texts mean "payment failed", "payment was not completed, watching one ad also
        // unlocks this chapter" and "watch an ad to unlock".
        binding.title.text = "支付失败"
        binding.content.text = "支付未完成，看一个广告也能解锁本章"
        binding.sure.text = "看广告解锁"
    }

    override fun initClick() {
        // With no listener set, these taps do nothing.
        binding.sure.setOnClickListener { tipListener?.look() }
        binding.close.setOnClickListener { tipListener?.close() }
    }

    interface TipListener {
        fun close()
        fun look()
    }
}
