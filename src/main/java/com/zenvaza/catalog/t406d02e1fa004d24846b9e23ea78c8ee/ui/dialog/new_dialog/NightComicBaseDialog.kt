/*
 * Shared body of the night-comic dialogs. Subclasses pass the message and button label, which
 * initData writes into the layout, along with a ClickListener that receives every event. The
 * button calls onClick and the close control calls onClose, each before dismiss(). show() then
 * gives the native ad container to onShow once the window is up, so an ad is requested on every
 * show.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.new_dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogNightComicBinding

/**
 * 深夜漫画弹窗：文案与按钮由子类给出；按钮 -> onClick，关闭 -> onClose，显示后广告容器交给 onShow。
 */
abstract class NightComicBaseDialog(
    context: Context,
    private val listener: ClickListener,
    private val content: String,
    private val sure: String
) : BaseDialog<DialogNightComicBinding>(context, R.style.UpdataDialog) {

    interface ClickListener {
        fun onClick()
        fun onClose()
        fun onShow(feedContainer: ViewGroup?)
    }

    override fun getViewBinding(inflater: LayoutInflater) = DialogNightComicBinding.inflate(inflater)

    override fun initData() {
        binding.content.text = content
        binding.sure.text = sure
    }

    override fun initClick() {
        binding.sure.setOnClickListener {
            listener.onClick()
            dismiss()
        }
        binding.close.setOnClickListener {
            listener.onClose()
            dismiss()
        }
    }

    override fun show() {
        super.show()
        listener.onShow(binding.nativeAdView)
    }
}
